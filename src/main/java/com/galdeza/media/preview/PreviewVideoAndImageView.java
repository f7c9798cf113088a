/*
 * Drives the preview screen of PreviewVideoAndImageActivity: it styles the top bar, turns a list
 * of image and video items into pager fragments, and keeps the title and current index in step
 * with swipes. The activity owns the binding and fragment list, and this class writes fragmentList
 * and currentVideoPath on it directly. Saving is a chain. showSaveImage opens a reused bottom
 * sheet, and its save button shows a loading dialog and calls saveImage. saveImage loads the file
 * through Glide on an io thread and passes it to saveImageToGallery on the main thread, whose
 * callbacks close the dialog.
 */
package com.galdeza.media.preview;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.galdeza.libs.util.NetUtil;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.galdeza.media.utils.AlertDialogUtils;
import com.galdeza.media.utils.AlertUtil;
import com.galdeza.media.utils.DensityUtils;
import com.galdeza.media.utils.StatusBarUtil2;
import com.galdeza.media.utils.album.AlbumProcessUtil;
import com.galdeza.media.utils.album.OnSaveCallback;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.ActivityPreviewImgBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PreviewVideoAndImageView implements MvpView {
    List<PreviewVideoAndImageInfo> infos;
    PreviewVideoAndImageActivity mActivity;
    private PreviewDescAdapter mAdapter;
    /**
     * Index of the page last shown. It is set from the clamped start index and then by each
     * page-selected callback once its posted runnable runs.
     */
    int mCurrent = 0;
    private BottomSheetDialog saveImageDialog;
    private Dialog loadingDialog;
    private String saveImagePath;

    public interface TextViewExpand {
        boolean onExpanded();
    }


    public PreviewVideoAndImageView(PreviewVideoAndImageActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Needs the activity's binding to be ready. ViewPager2 holds its pages in an inner
     * RecyclerView at child 0, and turning off that view's overscroll removes the edge effect. If
     * child 0 is missing, the early return leaves the whole method, so the top-bar padding and
     * back button are not set up either.
     */
    public void initView() {
        try {
            View childAt = ((ActivityPreviewImgBinding) this.mActivity.binding).vpPhotos.getChildAt(0);
            if (childAt == null) {
                return;
            }

            if (childAt instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childAt;
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (Exception e) {
        }


        // Pads the top bar by the status bar height and sets its height to the 50 dp bar plus that
        // height, so the bar content sits below the status bar. For example, if dp2px returns 150
        // and the status bar is 72 px, the bar becomes 222 px tall.
        int statusBarHeight = StatusBarUtil2.getStatusBarHeight(mActivity);
        ((ActivityPreviewImgBinding) mActivity.binding).rlTop.setPadding(0, statusBarHeight, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ActivityPreviewImgBinding) mActivity.binding).rlTop.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(mActivity, 50) + statusBarHeight;
        ((ActivityPreviewImgBinding) mActivity.binding).rlTop.setLayoutParams(layoutParams);
        ((ActivityPreviewImgBinding) mActivity.binding).ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    public void showMessage(String msg) {
        if (mActivity == null) {
            return;
        }
        AlertUtil.showDeftToast(mActivity, msg);
    }

    /**
     * Entry point for the data; a null or empty list closes the screen at once. Items whose
     * mediaType is neither "0" nor "1" get no fragment. The page callbacks index infos by pager
     * position, so positions line up with infos only while every item has one of those two types.
     */
    public void processDataImgAndVideo(List<PreviewVideoAndImageInfo> infos, int current) {
        if (infos == null || infos.size() == 0) {
            mActivity.finish();
            return;
        }

        this.infos = infos;
        // 初始化View显示
        ((ActivityPreviewImgBinding) mActivity.binding).rlTop.setVisibility(View.VISIBLE);
        ((ActivityPreviewImgBinding) mActivity.binding).tvTitleDefult.setVisibility(View.GONE);
        ((ActivityPreviewImgBinding) mActivity.binding).llTitle.setVisibility(View.VISIBLE);
        ((ActivityPreviewImgBinding) mActivity.binding).rlIndicator.setVisibility(View.GONE);
        mActivity.fragmentList = new ArrayList<>();


        //创建Fragment并加入集合里
        List<Integer> datas = new ArrayList<>();
        for (PreviewVideoAndImageInfo info : infos) {
            if (info.getMediaType().equals("0")) {
                ImagePreviewDescFragment fragment = ImagePreviewDescFragment.newInstance(info.getImagePath(), info.getImagePreview());
                datas.add(fragment.hashCode());
                mActivity.fragmentList.add(fragment);
            } else if (info.getMediaType().equals("1")) {
                VideoPreviewDescFragment fragment = VideoPreviewDescFragment.newInstance(info.getVideoPath(), info.getVideoCover());
                datas.add(fragment.hashCode());
                mActivity.fragmentList.add(fragment);
            }
        }

        // When no item had a known type, the fragment list is empty, so the screen shows a toast
        // and closes instead of showing an empty pager.
        if (mActivity.fragmentList == null || mActivity.fragmentList.size() <= 0) {
            showMessage("\u6570\u636e\u5f02\u5e38");
            mActivity.finish();
            return;
        }
        mAdapter = new PreviewDescAdapter(mActivity, mActivity.fragmentList, datas);
        ((ActivityPreviewImgBinding) mActivity.binding).vpPhotos.setAdapter(mAdapter);
        ((ActivityPreviewImgBinding) mActivity.binding).vpPhotos.setOffscreenPageLimit(mActivity.fragmentList.size());
        ((ActivityPreviewImgBinding) mActivity.binding).vpPhotos.setSaveEnabled(false);
        ((ActivityPreviewImgBinding) mActivity.binding).vpPhotos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Closes the screen if the selected position is outside the adapter's range or its
                // item is null.
                if (mAdapter.getItemCount() == 0 || position >= mAdapter.getItemCount() ||
                        infos.get(position) == null) {
                    mActivity.finish();
                    return;
                }

                ((ActivityPreviewImgBinding) mActivity.binding).rlTopDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        PreviewVideoAndImageInfo info = infos.get(position);
                        ((ActivityPreviewImgBinding) mActivity.binding).tvTitle.setVisibility(View.VISIBLE);
                        // The counters run from 1 against the fragment count; for example,
                        // position 2 of 5 pages fills in 3 and 5. This code runs later through
                        // rlTopDesc's post queue, so mCurrent changes only when the runnable
                        // executes.
                        String title = String.format("\u9884\u89c8 (%d / %d)", position + 1, mActivity.fragmentList.size());
                        ((ActivityPreviewImgBinding) mActivity.binding).tvTitle.setText(title);
                        mCurrent = position;
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Clamps the start index to 0..size-1 of fragmentList and otherwise falls back to 0. For
        // example, current 7 with 5 pages opens page 0.
        if (current >= 0 && (mActivity.fragmentList.size() - 1) >= current) {
            this.mCurrent = current;
        } else {
            this.mCurrent = 0;
            current = 0;
        }

        ((ActivityPreviewImgBinding) mActivity.binding).vpPhotos.setCurrentItem(current, false);

        // Publishes the starting item's videoPath to the activity; an image item built by
        // createImage gives an empty string here.
        if (current < infos.size()) {
            mActivity.currentVideoPath.setValue(infos.get(current).getVideoPath());
        }
    }


    /**
     * Fills the counter views with a 1-based position and the total; for example, (0, 4) shows 1
     * and 4.
     */
    public void setIndicator(int position, int count) {
        if (mActivity == null) {
            return;
        }
        ((ActivityPreviewImgBinding) mActivity.binding).tvCurrent.setText(((position + 1) + ""));
        ((ActivityPreviewImgBinding) mActivity.binding).tvAll.setText((count + ""));
    }


    /**
     * The sheet is built once and reused. Its save button uses the imagePath from the latest
     * call.
     */
    public void showSaveImage(String title, String imagePath) {
        // The sheet, its view and its two listeners are built only on the first call; later calls
        // only update saveImagePath and show the sheet.
        if (saveImageDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_save_image, null, false);
            TextView saveImage = view.findViewById(R.id.save_image);
            TextView cancel = view.findViewById(R.id.cancel);
            saveImageDialog = new BottomSheetDialog(mActivity, R.style.BottomSheetDialogStyle);
            saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is shown here and dismissed by the gallery
                    // callbacks or when saveImage fails.
                    if (loadingDialog == null) {
                        loadingDialog = AlertDialogUtils.showLoadingDialog(mActivity);
                    }
                    loadingDialog.show();
                    saveImage(saveImagePath);
                    // The sheet closes right after saveImage starts. saveImage returns before the
                    // file arrives because the download is subscribed asynchronously.
                    saveImageDialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImageDialog.dismiss();
                }
            });
            saveImageDialog.setCanceledOnTouchOutside(true);
            saveImageDialog.setContentView(view);
        }

        saveImagePath = imagePath;
        saveImageDialog.show();
    }

    /**
     * Checks run in order: empty url, no network, then a url without "http". Each failing check
     * dismisses the loading dialog and shows a toast, so a local path such as /sdcard/a.jpg is
     * rejected here.
     */
    public void saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            dismissLoadingDialog();
            AlertUtil.showDeftToast(mActivity, "\u975e\u6cd5\u56fe\u7247\u5730\u5740");
            return;
        }

        if (!NetUtil.isConnectInternet(mActivity)) {
            dismissLoadingDialog();
            AlertUtil.showDeftToast(mActivity, "\u7f51\u7edc\u5f02\u5e38");
            return;
        }

        if (!url.contains("http")) {
            dismissLoadingDialog();
            AlertUtil.showDeftToast(mActivity, "\u975e\u6cd5\u56fe\u7247\u5730\u5740");
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on an io thread and blocks for up to 15 seconds while Glide loads the url
                // into a file. A timeout or load failure throws, and Observable.create routes that
                // exception to onError.
                File file = Glide.with(mActivity).asFile().load(url).submit().get(15, TimeUnit.SECONDS);
                // A missing or zero-length file is also treated as a failure and sent to onError.
                if (file != null && file.exists() && file.length() > 0) {
                    emitter.onNext(file.getAbsolutePath());
                } else {
                    emitter.onError(new Throwable("\u975e\u6cd5\u56fe\u7247\u5730\u5740"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            saveImageToGallery(new File(result));
                        } else {
                            AlertUtil.showDeftToast(mActivity, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        AlertUtil.showDeftToast(mActivity, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Checks for null because the loading dialog is created lazily on the first save click, and
     * saveImage can be reached before that.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 照片保存至相册
     */
    private void saveImageToGallery(File imageFile) {
        // Both callbacks close the loading dialog and show a toast, which ends the save flow
        // started in showSaveImage.
        AlbumProcessUtil.saveImageToGallery(mActivity, imageFile, new OnSaveCallback() {
            @Override
            public void onSuccess(String filePath) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                AlertUtil.showSuccessToast(mActivity, "\u56fe\u7247\u4fdd\u5b58\u6210\u529f");
            }

            @Override
            public void onFail(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                AlertUtil.showDeftToast(mActivity, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
            }
        });
    }

}
