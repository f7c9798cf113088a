/*
 * Abstract data-binding class for the activity_stream layout, exposing its stream container view.
 * Each static inflate calls ViewDataBinding.inflateInternal with the layout id, and each bind
 * calls the base bind with the layout id. Both pass DataBindingUtil's default component when the
 * caller gives none, and the result is cast to this type.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;

public abstract class ActivityStreamBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout streamContainer;

  /**
   * The base constructor receives the binding component, root view and local field count;
   * streamContainer arrives already resolved by the caller.
   */
  protected ActivityStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout streamContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.streamContainer = streamContainer;
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, through the overload that passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, null, false, component);
  }

  @NonNull
  public static ActivityStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStreamBinding)bind(component, view, R.layout.activity_stream);
  }
}
