/*
 * Holds the four views of fragment_desc_video_preview that the picker code uses by id. Each is set
 * once in the constructor from the inflating subclass.
 */
package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_desc_video_preview: the views the picker code uses, found by id.
 */
public abstract class FragmentDescVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar loading;

  /**
   * image and ivPlay are both ImageViews, so passing them in the wrong order compiles and leaves
   * each field pointing at the other view.
   */
  protected FragmentDescVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText,
      ImageView image,
      ImageView ivPlay,
      ProgressBar loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.image = image;
    this.ivPlay = ivPlay;
    this.loading = loading;
  }
}
