/*
 * Exposes typed references to the stream info layout's views and three bindable values: a Boolean,
 * a top padding and a click listener. It also offers static factories that inflate the layout or
 * bind it to an existing view. Overloads without a component argument pass the default component.
 * Every factory ends in inflateInternal or bind with the fragment_video_stream_info layout, which
 * yields the concrete subclass. The setters are abstract so the subclass can set dirty bits and
 * schedule a rebind. The getters only read the protected fields.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.providence.R;

public abstract class FragmentVideoStreamInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final LinearLayout chatRoomError;

  @NonNull
  public final LinearLayout chatRoomInfo;

  @NonNull
  public final ProgressBar chatRoomLoading;

  @NonNull
  public final TextView chatRoomRetry;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final LinearLayout joinChatLayout;

  @NonNull
  public final TextView joinChatText;

  @NonNull
  public final TextView liveRoomId;

  @NonNull
  public final TextView managerNotice;

  @NonNull
  public final RecyclerView memberAvatarRecyclerView;

  @NonNull
  public final RelativeLayout minor;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView roomNotice;

  @NonNull
  public final ImageView spIcon;

  @NonNull
  public final RelativeLayout spInfo;

  @NonNull
  public final TextView spName;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView viewerCount;

  /**
   * May be null. The shown subclass unboxes null as false, which hides the views whose visibility
   * depends on it.
   */
  @Bindable
  protected Boolean mStartStreaming;

  /**
   * A primitive, so it reads 0 until it is set. The shown subclass applies it as the root view's
   * top padding.
   */
  @Bindable
  protected int mPaddingTop;

  /**
   * The shown subclass gives this one listener to both the retry text and the input icon.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The order of the view arguments must match the order the subclass casts them from its bindings
   * array. A swap between two views of the same type would compile and silently bind the wrong
   * view.
   */
  protected FragmentVideoStreamInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView chatRecyclerView, LinearLayout chatRoomError,
      LinearLayout chatRoomInfo, ProgressBar chatRoomLoading, TextView chatRoomRetry,
      TextView fansCount, ImageView inputIcon, LinearLayout joinChatLayout, TextView joinChatText,
      TextView liveRoomId, TextView managerNotice, RecyclerView memberAvatarRecyclerView,
      RelativeLayout minor, LinearLayout noticeLayout, TextView roomNotice, ImageView spIcon,
      RelativeLayout spInfo, TextView spName, ImageView tag, TextView viewerCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRecyclerView = chatRecyclerView;
    this.chatRoomError = chatRoomError;
    this.chatRoomInfo = chatRoomInfo;
    this.chatRoomLoading = chatRoomLoading;
    this.chatRoomRetry = chatRoomRetry;
    this.fansCount = fansCount;
    this.inputIcon = inputIcon;
    this.joinChatLayout = joinChatLayout;
    this.joinChatText = joinChatText;
    this.liveRoomId = liveRoomId;
    this.managerNotice = managerNotice;
    this.memberAvatarRecyclerView = memberAvatarRecyclerView;
    this.minor = minor;
    this.noticeLayout = noticeLayout;
    this.roomNotice = roomNotice;
    this.spIcon = spIcon;
    this.spInfo = spInfo;
    this.spName = spName;
    this.tag = tag;
    this.viewerCount = viewerCount;
  }

  /**
   * Implementations must store the value and trigger a rebind. Assigning the field directly would
   * not update any view.
   */
  public abstract void setStartStreaming(@Nullable Boolean startStreaming);

  @Nullable
  public Boolean getStartStreaming() {
    return mStartStreaming;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setPaddingTop(int paddingTop);

  public int getPaddingTop() {
    return mPaddingTop;
  }

  @NonNull
  public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_video_stream_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_video_stream_info, null, false, component);
  }

  /**
   * The view must be the root of a fragment_video_stream_info layout. Otherwise the binding lookup
   * does not produce this type.
   */
  public static FragmentVideoStreamInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoStreamInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns.
    return (FragmentVideoStreamInfoBinding)bind(component, view, R.layout.fragment_video_stream_info);
  }
}
