package com.galdeza.media_picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_preview_image; no view of it is used by id.
 */
public abstract class ActivityPreviewImageBinding extends ViewDataBinding {
  protected ActivityPreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
