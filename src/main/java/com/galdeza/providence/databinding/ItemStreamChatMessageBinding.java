/*
 * Holds the single StreamChatItemView at the root of the chat message item layout and offers
 * factories that inflate or bind it. The overloads without a component pass the default component,
 * and each one ends in inflateInternal or bind with item_stream_chat_message. No bindable
 * variables are declared, so the binding only gives typed access to the custom item view.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;
import com.galdeza.providence.stream.ui.widget.StreamChatItemView;

public abstract class ItemStreamChatMessageBinding extends ViewDataBinding {
  /**
   * The shown subclass reads this from slot 0, so the custom view is the layout's root.
   */
  @NonNull
  public final StreamChatItemView streamChatItem;

  /**
   * The local field count passed here is 0 in the shown subclass, so no observable fields are
   * tracked.
   */
  protected ItemStreamChatMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StreamChatItemView streamChatItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.streamChatItem = streamChatItem;
  }

  @NonNull
  public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters for the new item
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStreamChatMessageBinding>inflateInternal(inflater, R.layout.item_stream_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStreamChatMessageBinding>inflateInternal(inflater, R.layout.item_stream_chat_message, null, false, component);
  }

  /**
   * The view passed in must be the root of an item_stream_chat_message layout.
   */
  public static ItemStreamChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStreamChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStreamChatMessageBinding)bind(component, view, R.layout.item_stream_chat_message);
  }
}
