/*
 * Serves as the abstract data-binding base for the stream info layout. It exposes twenty views as
 * public final fields and keeps three bindable variables: a start-streaming flag, a click listener
 * and a top padding. Subclasses implement the setters, and the getters return the stored fields
 * directly. The static inflate and bind factories all resolve R.layout.fragment_stream_info
 * through the ViewDataBinding runtime, which creates the concrete binding. Overloads without a
 * component argument use DataBindingUtil's default component.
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

/**
 * Callers hold this abstract type, while the concrete class fills the view fields and implements
 * the setters.
 */
public abstract class FragmentStreamInfoBinding extends ViewDataBinding {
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
   * The flag is boxed, so it can be null before it is set. The getter returns it unchanged, and
   * the implementation treats null as false when computing visibility.
   */
  @Bindable
  protected Boolean mStartStreaming;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The padding is a primitive, so it reads 0 until setPaddingTop is called.
   */
  @Bindable
  protected int mPaddingTop;

  /**
   * The views arrive already cast by the subclass and are stored in parameter order. A mismatch
   * between that order and the field a subclass intends would silently attach the wrong view.
   */
  protected FragmentStreamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatRecyclerView, LinearLayout chatRoomError, LinearLayout chatRoomInfo,
      ProgressBar chatRoomLoading, TextView chatRoomRetry, TextView fansCount, ImageView inputIcon,
      LinearLayout joinChatLayout, TextView joinChatText, TextView liveRoomId,
      TextView managerNotice, RecyclerView memberAvatarRecyclerView, RelativeLayout minor,
      LinearLayout noticeLayout, TextView roomNotice, ImageView spIcon, RelativeLayout spInfo,
      TextView spName, ImageView tag, TextView viewerCount) {
    // _localFieldCount tells the base class how many observable fields to track for change
    // notifications.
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
   * Implementations must store the value and request a rebind. Assigning mStartStreaming directly
   * would skip the view update.
   */
  public abstract void setStartStreaming(@Nullable Boolean StartStreaming);

  @Nullable
  public Boolean getStartStreaming() {
    return mStartStreaming;
  }

  public abstract void setOnClick(@Nullable OnClickListener OnClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * The padding is an int, so callers going through setVariable must pass an Integer.
   */
  public abstract void setPaddingTop(int PaddingTop);

  public int getPaddingTop() {
    return mPaddingTop;
  }

  @NonNull
  public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This convenience overload supplies the default binding component and delegates to the
    // deprecated form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot behaves as in LayoutInflater: when true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_stream_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned hierarchy is detached, and the caller must
    // add its root to a parent.
    return ViewDataBinding.<FragmentStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_stream_info, null, false, component);
  }

  @NonNull
  public static FragmentStreamInfoBinding bind(@NonNull View view) {
    // Use this overload for a view already inflated from fragment_stream_info, for example one
    // produced by another inflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentStreamInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this
    // abstract type.
    return (FragmentStreamInfoBinding)bind(component, view, R.layout.fragment_stream_info);
  }
}
