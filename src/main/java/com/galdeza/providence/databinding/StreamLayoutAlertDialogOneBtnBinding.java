/*
 * View binding for the one-button alert dialog layout: inflate builds the tree from
 * stream_layout_alert_dialog_one_btn and passes it to bind, which finds the button, the divider
 * view and the title and wraps them with the LinearLayout root. Lookups run in a fixed order and
 * the first missing id ends binding with an exception.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;

public final class StreamLayoutAlertDialogOneBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView title;

  private StreamLayoutAlertDialogOneBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull View line1, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.line1 = line1;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLayoutAlertDialogOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutAlertDialogOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching on the next line keeps the returned
    // view the layout root.
    View root = inflater.inflate(R.layout.stream_layout_alert_dialog_one_btn, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutAlertDialogOneBtnBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so a break leaves the missing view's id for the
    // message below.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new StreamLayoutAlertDialogOneBtnBinding((LinearLayout) rootView, btn, line1, title);
    }
    // Only reached through a break, and the message carries the resource name of the first view
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
