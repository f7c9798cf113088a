/*
 * Abstract base for the media_camera_item binding: it declares no views by id and leaves all of
 * the behaviour to MediaCameraItemBindingImpl.
 */
package com.galdeza.media_picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of media_camera_item; no view of it is used by id.
 */
public abstract class MediaCameraItemBinding extends ViewDataBinding {
  protected MediaCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
