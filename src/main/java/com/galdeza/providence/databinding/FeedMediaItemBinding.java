/*
 * Binds the feed_media_item layout, a RelativeLayout root holding a delete image, an icon image
 * and a nested workBenchView layout. inflate builds the tree and hands the root to bind, which
 * resolves item_delete, item_icon and workBenchView in that order. bind stops at the first one
 * missing and throws NullPointerException naming it; otherwise it returns a binding whose fields
 * are all non-null.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;

public final class FeedMediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final RelativeLayout workBenchView;

  private FeedMediaItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemDelete,
      @NonNull ImageView itemIcon, @NonNull RelativeLayout workBenchView) {
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.itemIcon = itemIcon;
    this.workBenchView = workBenchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; when attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMediaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.workBenchView;
      RelativeLayout workBenchView = ViewBindings.findChildViewById(rootView, id);
      if (workBenchView == null) {
        break missingId;
      }

      // Reached only after all three views are found; the cast throws ClassCastException unless
      // the root is a RelativeLayout.
      return new FeedMediaItemBinding((RelativeLayout) rootView, itemDelete, itemIcon,
          workBenchView);
    }
    // If item_icon is missing, id holds R.id.item_icon here and the message ends in id/item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
