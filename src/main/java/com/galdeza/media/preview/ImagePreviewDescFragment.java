/*
 * Shows one image page with Glide, loading the preview path as a quick thumbnail under the full
 * path. A RequestListener switches the binding's loading and error views as the request ends. A
 * long press asks the hosting preview activity's view to offer saving the full image. Both paths
 * travel only through the fragment arguments that newInstance sets.
 */
package com.galdeza.media.preview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.FragmentDescImagePreviewBinding;

/**
 * One image page: the image fills the page, with a loading sign until it is shown and an error
 * sign when it fails; a long press offers to save it.
 */
public class ImagePreviewDescFragment extends Fragment {

    public FragmentDescImagePreviewBinding binding;

    /**
     * The two keys must match the ones read in onViewCreated. Without this factory, getArguments()
     * is null and the page crashes when its view is made.
     */
    public static ImagePreviewDescFragment newInstance(String imagePath, String imagePreview) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        bundle.putString("imagePreview", imagePreview);
        ImagePreviewDescFragment fragment = new ImagePreviewDescFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against the container but not attached, since the fragment
        // manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_desc_image_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imagePath = getArguments().getString("imagePath");
        String imagePreview = getArguments().getString("imagePreview");
        Glide.with(this).load(imagePath)
                .thumbnail(Glide.with(this).load(imagePreview))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.lvLoading.setVisibility(View.GONE);
                        binding.ivError.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still run its normal failure handling on
                        // photoview, instead of treating the event as handled.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.lvLoading.setVisibility(View.GONE);
                        binding.ivError.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.photoview);
        // Saving uses the full path, not the preview. The cast means this page only works inside
        // PreviewVideoAndImageActivity. Returning true keeps a click from following the long
        // press.
        binding.photoview.setOnLongClickListener(v -> {
            ((PreviewVideoAndImageActivity) requireActivity()).getMvpView().showSaveImage(getString(R.string.save_pic), imagePath);
            return true;
        });
    }
}
