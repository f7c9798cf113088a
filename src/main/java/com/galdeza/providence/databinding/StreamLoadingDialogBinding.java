/*
 * View binding for the stream loading dialog: inflate builds the tree from stream_loading_dialog
 * and passes it to bind, which finds the progress bar and the text view and wraps them with the
 * RelativeLayout root. The progress bar is looked up first, so when both views are missing the
 * error names loadingLocal.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;

public final class StreamLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingLocal;

  @NonNull
  public final TextView streamLoadingText;

  private StreamLoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingLocal, @NonNull TextView streamLoadingText) {
    this.rootView = rootView;
    this.loadingLocal = loadingLocal;
    this.streamLoadingText = streamLoadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that root stays the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.stream_loading_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLoadingDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves the id of the missing view.
    int id;
    missingId: {
      id = R.id.loadingLocal;
      ProgressBar loadingLocal = ViewBindings.findChildViewById(rootView, id);
      if (loadingLocal == null) {
        break missingId;
      }

      id = R.id.stream_loading_text;
      TextView streamLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (streamLoadingText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a RelativeLayout.
      return new StreamLoadingDialogBinding((RelativeLayout) rootView, loadingLocal,
          streamLoadingText);
    }
    // Resolves the numeric id to its resource name so the message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
