/*
 * Binds the activity_personal_image layout to typed fields. inflate builds the view and passes it
 * to bind, which finds the back, ivIcon and toMedia views by id in that order and throws on the
 * first one missing. A successful bind yields final, non-null references with a RelativeLayout
 * root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;

public final class ActivityPersonalImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView toMedia;

  private ActivityPersonalImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivIcon, @NonNull TextView toMedia) {
    this.rootView = rootView;
    this.back = back;
    this.ivIcon = ivIcon;
    this.toMedia = toMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.to_media;
      TextView toMedia = ViewBindings.findChildViewById(rootView, id);
      if (toMedia == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException for
      // any root that is not a RelativeLayout.
      return new ActivityPersonalImageBinding((RelativeLayout) rootView, back, ivIcon, toMedia);
    }
    // Names the missing view by resource name; for example, a missing to_media view yields a
    // message ending in id/to_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
