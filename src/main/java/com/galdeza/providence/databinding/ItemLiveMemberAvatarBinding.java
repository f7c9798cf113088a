/*
 * Holds the single ImageView of the member avatar item layout and provides factories that inflate
 * or bind that layout. The overloads without a component argument use the default component, and
 * each one ends in inflateInternal or bind with item_live_member_avatar. This layout has no
 * bindable variables, so the binding only gives typed access to the image view.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;

public abstract class ItemLiveMemberAvatarBinding extends ViewDataBinding {
  /**
   * The shown subclass takes this view from slot 0, so the image view is also the layout's root.
   */
  @NonNull
  public final ImageView faceImg;

  protected ItemLiveMemberAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView faceImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceImg = faceImg;
  }

  @NonNull
  public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMemberAvatarBinding>inflateInternal(inflater, R.layout.item_live_member_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root image gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveMemberAvatarBinding>inflateInternal(inflater, R.layout.item_live_member_avatar, null, false, component);
  }

  /**
   * The view must be the root of an item_live_member_avatar layout for the cast to succeed.
   */
  public static ItemLiveMemberAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveMemberAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemLiveMemberAvatarBinding)bind(component, view, R.layout.item_live_member_avatar);
  }
}
