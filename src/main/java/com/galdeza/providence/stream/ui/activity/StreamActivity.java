/*
 * Hosts the live-streaming screen. The static launchers pack the push URL, operator details,
 * chat-room IDs, notices and mirror flags into intent extras. onCreate keeps the screen on,
 * registers a StreamingReceiver for connectivity and phone-state broadcasts, copies the extras
 * into fields, then checks permissions. Once the presenter reports success, either at once or in
 * onRequestPermissionsResult, addFragment places a VideoStreamInfoFragment built from those fields
 * into the container. onDestroy dismisses any dialog and unregisters the receiver, and
 * updateChatRoom forwards chat-room events to the shared group-assistant observable.
 */
package com.galdeza.providence.stream.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.galdeza.data.net.bean.LiveStreamItem;
import com.galdeza.media.mosby3.mvp.MvpActivity;
import com.galdeza.media.utils.AlertUtil;
import com.galdeza.providence.R;
import com.galdeza.providence.databinding.ActivityStreamBinding;
import com.galdeza.providence.stream.frame.presenter.StreamPresenter;
import com.galdeza.providence.stream.frame.view.StreamView;
import com.galdeza.providence.stream.observable.ChatRoomGroupAssistantObservable;
import com.galdeza.providence.stream.ui.fragment.VideoStreamInfoFragment;
import com.galdeza.providence.stream.util.StreamStringUtil;
import com.galdeza.providence.stream.util.StreamingReceiver;

/**
 * 直播
 */

public class StreamActivity extends MvpActivity<StreamView,StreamPresenter> {

    //直播地址
    public static final String PUBLISH_URL = "publishUrl";
    //运营商ID
    public static final String SP_ID = "spId";
    //运营商名称
    public static final String SP_NAME = "spName";
    //运营商图标
    public static final String SP_ICON = "spIcon";
    //运营商粉丝数
    public static final String SP_FANS = "spFans";
    //activityId
    public static final String ACTIVITY_ID = "activityId";
    //聊天室房间号
    public static final String ROOM_ID = "roomId";
    //房间公告
    public static final String ROOM_NOTICE = "roomNotice";
    //房间内运营商公告
    public static final String SP_NOTICE = "spNotice";
    //聊天室编号
    public static final String CHAT_ROOM_NUM = "chatRoomNum";
    //镜像反转
    public static final String MIRROR = "mirror";
    //预览镜像反转
    public static final String PREVIEW_MIRROR = "preview_mirror";

    /**
     * startStreamActivity
     *
     * @param activity
     * @param publishUrl       直播推流地址，为空时不启动
     * @param spId             运营商ID
     * @param spName           运营商名称
     * @param spIcon           运营商图标
     * @param spFans           粉丝数
     * @param activityId       activityId
     * @param roomId           聊天室房间号
     * @param roomNotice       房间公告
     * @param spNotice         房间里运营商发布的公告
     * @param chatRoomNum      聊天室编号
     * @param mirror           是否镜像反转
     * @param previewMirror    是否预览镜像反转
     */
    public static void startStreamActivity(Activity activity, String publishUrl, String spId, String spName, String spIcon, String spFans, String activityId, String roomId,  String roomNotice, String spNotice, String chatRoomNum, boolean mirror, boolean previewMirror) {
        // Returns without an intent or any message, unlike startStream, which shows a toast for
        // the same empty URL.
        if (TextUtils.isEmpty(publishUrl)) {
            return;
        }
        Intent intent = new Intent(activity, StreamActivity.class);
        intent.putExtra(PUBLISH_URL, publishUrl);
        intent.putExtra(SP_ID, spId);
        intent.putExtra(SP_ICON, spIcon);
        intent.putExtra(SP_NAME, spName);
        intent.putExtra(SP_FANS, spFans);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(ROOM_NOTICE, roomNotice);
        intent.putExtra(SP_NOTICE, spNotice);
        intent.putExtra(CHAT_ROOM_NUM, chatRoomNum);
        intent.putExtra(MIRROR, mirror);
        intent.putExtra(PREVIEW_MIRROR, previewMirror);
        // Request code 1000 routes this screen's result back to the launching activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * startStreamActivity
     *
     * @param activity
     * @param item             直播item
     */
    public static void startStream(Activity activity, LiveStreamItem item) {
        // Short-circuit order matters here: a null item stops evaluation before getLiveBean is
        // called, and a null bean stops it before getStreamLocation.
        if (item == null||item.getLiveBean()==null||TextUtils.isEmpty(item.getLiveBean().getStreamLocation())) {
            AlertUtil.showDeftToast(activity, "直播信息无效");
            return;
        }
        // Every text field passes through StreamStringUtil.getEffectiveStr, and this path always
        // asks for mirroring on and preview mirroring off.
        startStreamActivity(activity, //
                item.getLiveBean().getStreamLocation(), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getSpId()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getSpName()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getSpIcon()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getFansNum()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getActivityId()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getChatRoomId()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getAppLiveNotice()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getSpLiveNotice()), //
                StreamStringUtil.getEffectiveStr(item.getLiveBean().getChatRoomNum()), true, false);
    }


    /**
     * The array is chosen once, when the class loads, from the running API level. API 33 and up
     * gets camera, microphone and the three media-read permissions (5 entries). API 28 to 32 gets
     * camera, microphone and external-storage read (3). Below 28 also adds external-storage write
     * (4). The same array is passed on the first request and on a re-request.
     */
    public static String[] permissionsReadAndCamera = Build.VERSION.SDK_INT >= 33
            ? new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    } : Build.VERSION.SDK_INT >= 28
            ? new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    }
            : new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityStreamBinding binding;
    /**
     * Obtained in onCreate before checkPermission, because addFragment may run while onCreate is
     * still executing.
     */
    private FragmentManager fragmentManager;

    private String publishUrl;
    private String spName;
    private String spId;
    private String spIcon;
    private String spFans;
    private String activityId;
    private String roomId;
    private String roomNotice;
    private String spNotice;
    private String chatRoomNum;

    /**
     * Registered in onCreate and unregistered in onDestroy; hasRemoveReceiver limits the
     * unregister call to one per activity instance.
     */
    private StreamingReceiver streamingReceiver;
    private boolean hasRemoveReceiver;

    private boolean mirror;
    private boolean previewMirror;
    public boolean isNeverAsk;
    public Dialog dialog;
    //权限弹框
    public Dialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so the view tree exists when a fragment transaction later
        // targets R.id.stream_container.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stream);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Listens for connectivity and phone-state changes; registering here pairs with the
        // unregister in onDestroy.
        streamingReceiver = new StreamingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(streamingReceiver, filter);
        fragmentManager = getSupportFragmentManager();
        // initData must run before checkPermission: when permissions are already granted,
        // addFragment runs immediately and reads the fields initData fills.
        initData(getIntent());

        checkPermission(this);
    }

    private void initData(Intent intent) {
        // Each string extra goes through StreamStringUtil.getEffectiveStr, and the two booleans
        // default to false when their extras are absent.
        publishUrl = StreamStringUtil.getEffectiveStr(intent.getStringExtra(PUBLISH_URL));
        spName = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_NAME));
        spId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_ID));
        spIcon = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_ICON));
        spFans = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_FANS));
        activityId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ACTIVITY_ID));
        roomId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ROOM_ID));
        roomNotice = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ROOM_NOTICE));
        spNotice = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_NOTICE));
        chatRoomNum = StreamStringUtil.getEffectiveStr(intent.getStringExtra(CHAT_ROOM_NUM));
        mirror = intent.getBooleanExtra(MIRROR, false);
        previewMirror = intent.getBooleanExtra(PREVIEW_MIRROR, false);
    }


    /**
     * 检查权限
     *
     * @param activity
     */
    public void checkPermission(Activity activity) {
        // 权限已全部授予时继续
        if (getPresenter().checkPermissions(activity, permissionsReadAndCamera, 1112, getResources().getString(com.galdeza.media_picker.R.string.dialog_imagepicker_permission_sdcard_nerver_ask_message), true)) {
            // Runs only when checkPermissions returns true. Otherwise addFragment can still run
            // later from onRequestPermissionsResult, once code 1112 comes back with the first
            // result flag set.
            addFragment();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 更新权限
        boolean[] permissionResult = getPresenter().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // 拍照和麦克风权限
        switch (requestCode) {
            // Must match the request code passed to checkPermissions; any other code leaves the
            // switch without action.
            case 1112:
                // Index 0 of the presenter's result decides whether the stream screen opens. Index
                // 1 picks between showPermissionPerpetual and showPermission, and the latter
                // passes permissionsReadAndCamera again.
                if (permissionResult[0]) {
                    addFragment();
                } else {
                    if (permissionResult[1]) {
                        // The storage wording appears only below API 33, where
                        // permissionsReadAndCamera includes external-storage permissions.
                        getMvpView().showPermissionPerpetual(requestCode, Build.VERSION.SDK_INT < 33 ? "应用程序需要获取[拍照][麦克风][存储]权限，否则无法正常使用直播功能" : "应用程序需要获取[拍照][麦克风]权限，否则无法正常使用直播功能", false);
                    } else {
                        getMvpView().showPermission(permissionsReadAndCamera, requestCode, Build.VERSION.SDK_INT < 33 ? "应用程序需要获取[拍照][麦克风][存储]权限，否则无法正常使用直播功能" : "应用程序需要获取[拍照][麦克风]权限，否则无法正常使用直播功能", false);
                    }
                }
                break;

        }
    }

    private void addFragment() {
        // Uses replace rather than add, so a second call swaps the container's fragment instead of
        // stacking another. commitAllowingStateLoss lets the commit go through even after the
        // activity's state is saved, such as when a permission result arrives late. The cost is
        // that this change may be missing from a restored state.
        fragmentManager.beginTransaction()
                .replace(R.id.stream_container, VideoStreamInfoFragment.newInstance(spId, spName, spIcon, spFans, activityId, roomId, roomNotice, spNotice, chatRoomNum))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if one was assigned, so it does not outlive the window.
        if (dialog != null)dialog.dismiss();

        // The flag keeps unregisterReceiver to one call, since unregistering the same receiver
        // twice throws IllegalArgumentException.
        if (!hasRemoveReceiver) {
            unregisterReceiver(streamingReceiver);
            hasRemoveReceiver = true;
        }
    }

    @Override
    public StreamPresenter createPresenter() {
        return new StreamPresenter();
    }

    /**
     * Built lazily on the first getMvpView call and reused afterwards, so every call returns the
     * same StreamView bound to this activity.
     */
    private StreamView streamView;
    @Override
    public StreamView getMvpView() {
       if(streamView==null){
           streamView = new StreamView(this);
       }
        return streamView;
    }

    public void updateChatRoom(int type, Object t, Object t1, Object t2 ) {
        // Goes to the process-wide singleton, so every registered observer of
        // ChatRoomGroupAssistantObservable receives the UpdateStatus, not only views in this
        // screen.
        ChatRoomGroupAssistantObservable.getInstance().update(type, t, t1, t2 );
    }
}
