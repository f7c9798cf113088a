/*
 * Holds the three views of fragment_desc_image_preview that the picker code uses by id. Each is
 * set once in the constructor from the inflating subclass.
 */
package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_desc_image_preview: the views the picker code uses, found by id.
 */
public abstract class FragmentDescImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ProgressBar lvLoading;

  @NonNull
  public final ImageView photoview;

  /**
   * ivError and photoview are both ImageViews, so swapping them in a call is not caught by the
   * compiler.
   */
  protected FragmentDescImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivError,
      ProgressBar lvLoading,
      ImageView photoview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivError = ivError;
    this.lvLoading = lvLoading;
    this.photoview = photoview;
  }
}
