/*
 * Binds the feed_media_add layout: a RelativeLayout root with an addIcon image and a nested
 * workBenchView layout. inflate builds the tree and calls bind, which finds addIcon and then
 * workBenchView by id. bind throws NullPointerException with the first missing view's resource
 * name; on success every field is non-null and final.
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

public final class FeedMediaAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RelativeLayout workBenchView;

  private FeedMediaAddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addIcon,
      @NonNull RelativeLayout workBenchView) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.workBenchView = workBenchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMediaAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedMediaAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply LayoutParams; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.feed_media_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMediaAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      // R.id.workBenchView is also used by the feed_media_item binding; each lookup searches only
      // below the root passed in, so the two layouts do not mix.
      id = R.id.workBenchView;
      RelativeLayout workBenchView = ViewBindings.findChildViewById(rootView, id);
      if (workBenchView == null) {
        break missingId;
      }

      return new FeedMediaAddBinding((RelativeLayout) rootView, addIcon, workBenchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
