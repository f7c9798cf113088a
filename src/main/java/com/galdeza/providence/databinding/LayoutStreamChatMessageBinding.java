/*
 * Gives typed access to the four views of the chat message row layout: an icon inside its own
 * container and two text views. It also provides factories that inflate the layout or bind an
 * existing view. Overloads without a component pass the default component, and every path ends in
 * inflateInternal or bind with layout_stream_chat_message. No bindable variables or setters are
 * declared, so callers fill the views directly through these fields.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;

public abstract class LayoutStreamChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final RelativeLayout chatIconLayout;

  @NonNull
  public final TextView chatMessage;

  @NonNull
  public final TextView chatTag;

  /**
   * The order of the view arguments must match the order a subclass passes them. Two TextViews
   * swapped in position would compile and bind the wrong view.
   */
  protected LayoutStreamChatMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chatIcon, RelativeLayout chatIconLayout,
      TextView chatMessage, TextView chatTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatIcon = chatIcon;
    this.chatIconLayout = chatIconLayout;
    this.chatMessage = chatMessage;
    this.chatTag = chatTag;
  }

  @NonNull
  public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutStreamChatMessageBinding>inflateInternal(inflater, R.layout.layout_stream_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutStreamChatMessageBinding>inflateInternal(inflater, R.layout.layout_stream_chat_message, null, false, component);
  }

  /**
   * The view must be the root of a layout_stream_chat_message layout for the cast to hold.
   */
  public static LayoutStreamChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStreamChatMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by bind.
    return (LayoutStreamChatMessageBinding)bind(component, view, R.layout.layout_stream_chat_message);
  }
}
