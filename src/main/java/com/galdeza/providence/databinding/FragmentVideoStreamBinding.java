/*
 * Serves as the abstract data-binding base for the video stream layout, exposing seven views as
 * public final fields. It keeps two bindable variables, a Boolean start-stream flag and a shared
 * click listener. Subclasses implement the setters, and the getters return the stored fields
 * directly. The static inflate and bind factories resolve R.layout.fragment_video_stream through
 * the ViewDataBinding runtime. Overloads without a component fall back to DataBindingUtil's
 * default component.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public abstract class FragmentVideoStreamBinding extends ViewDataBinding {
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
   * The flag is boxed and may be null until a setter runs, and the getter returns it unchanged.
   */
  @Bindable
  protected Boolean mStartStream;

  /**
   * A single listener serves every view it is attached to, so it must identify the clicked view
   * itself.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The views are stored exactly in parameter order, so the subclass must pass each cast view in
   * the matching position.
   */
  protected FragmentVideoStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations must store the value and schedule a rebind, or the views will not reflect the
   * change.
   */
  public abstract void setStartStream(@Nullable Boolean StartStream);

  @Nullable
  public Boolean getStartStream() {
    return mStartStream;
  }

  public abstract void setOnClick(@Nullable OnClickListener OnClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the default binding component and delegates to the deprecated form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root, as with LayoutInflater.
    return ViewDataBinding.<FragmentVideoStreamBinding>inflateInternal(inflater, R.layout.fragment_video_stream, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the result is detached, and the caller adds its root to a
    // container.
    return ViewDataBinding.<FragmentVideoStreamBinding>inflateInternal(inflater, R.layout.fragment_video_stream, null, false, component);
  }

  @NonNull
  public static FragmentVideoStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id, and the result is cast to
    // this abstract type.
    return (FragmentVideoStreamBinding)bind(component, view, R.layout.fragment_video_stream);
  }
}
