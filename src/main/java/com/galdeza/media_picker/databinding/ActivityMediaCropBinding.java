package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.TextView;
import com.galdeza.media.ui.widget.crop.CropView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_media_crop: the views the picker code uses, found by id.
 */
public abstract class ActivityMediaCropBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCropCancel;

  @NonNull
  public final TextView btnCropConfirm;

  @NonNull
  public final CropView cvCrop;

  protected ActivityMediaCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCropCancel,
      TextView btnCropConfirm,
      CropView cvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCropCancel = btnCropCancel;
    this.btnCropConfirm = btnCropConfirm;
    this.cvCrop = cvCrop;
  }
}
