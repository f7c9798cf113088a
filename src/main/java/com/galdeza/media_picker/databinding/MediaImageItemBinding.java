/*
 * Holds the five views of media_image_item that the picker code reaches by field rather than by
 * lookup: two ImageViews, a plain View, a TextView and a LinearLayout. MediaImageItemBindingImpl
 * finds them by id and hands them to the constructor, which stores each one once in a final field.
 */
package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of media_image_item: the views the picker code uses, found by id.
 */
public abstract class MediaImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final TextView textViewSize;

  @NonNull
  public final LinearLayout videoInfo;

  /**
   * The views come in already found through the subclass's mapBindings slots 1 to 5, in the order
   * of the fields.
   */
  protected MediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage,
      View maskView,
      ImageView mediaImage,
      TextView textViewSize,
      LinearLayout videoInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.maskView = maskView;
    this.mediaImage = mediaImage;
    this.textViewSize = textViewSize;
    this.videoInfo = videoInfo;
  }
}
