/*
 * Abstract data-binding class for the fragment_stream layout, holding seven final view references
 * and two bindable variables, mStartStream and mOnClick. Subclasses pass the views in through the
 * constructor and must implement the setters, while the getters here just return the stored
 * fields. The static inflate and bind methods route through ViewDataBinding with
 * R.layout.fragment_stream and cast the result to this type. They use DataBindingUtil's default
 * component unless one is passed.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;
import com.galdeza.providence.stream.ui.widget.CameraPreviewFrameView;

public abstract class FragmentStreamBinding extends ViewDataBinding {
  @NonNull
  public final TextView anchorSigningAgreement;

  @NonNull
  public final CameraPreviewFrameView cameraPreviewSurfaceView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView startStream;

  @NonNull
  public final ImageView stopStream;

  @NonNull
  public final ImageView switchCamera;

  /**
   * Boxed Boolean, so it can be null before any value is set; getStartStream returns it as is.
   */
  @Bindable
  protected Boolean mStartStream;

  /**
   * Null until a subclass's setOnClick stores a listener; getOnClick returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  protected FragmentStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView anchorSigningAgreement, CameraPreviewFrameView cameraPreviewSurfaceView,
      FrameLayout container, TextView errorText, TextView startStream, ImageView stopStream,
      ImageView switchCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorSigningAgreement = anchorSigningAgreement;
    this.cameraPreviewSurfaceView = cameraPreviewSurfaceView;
    this.container = container;
    this.errorText = errorText;
    this.startStream = startStream;
    this.stopStream = stopStream;
    this.switchCamera = switchCamera;
  }

  /**
   * Abstract, so each subclass decides how a new value is stored and whether it schedules a
   * rebind.
   */
  public abstract void setStartStream(@Nullable Boolean startStream);

  @Nullable
  public Boolean getStartStream() {
    return mStartStream;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to inflateInternal, which both inflates
    // R.layout.fragment_stream and builds the binding.
    return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, null, false, component);
  }

  @NonNull
  public static FragmentStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_stream; the base bind picks the binding
    // class by this layout id.
    return (FragmentStreamBinding)bind(component, view, R.layout.fragment_stream);
  }
}
