/*
 * Provides plain view binding, with no variables or rebinding, for the stream input layout, whose
 * root is a LinearLayout. inflate always inflates without attaching and then adds the root to the
 * parent itself when asked. It ends by calling bind, which looks up each required child by id in a
 * fixed order. The first view not found stops the lookup and throws with that view's resource
 * name, so a binding is returned only when every view exists.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;
import com.galdeza.providence.stream.ui.input.StreamInputLayout;

public final class FragmentStreamInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StreamInputLayout anchorInputParentLayout;

  @NonNull
  public final EditText chatEditText;

  @NonNull
  public final TextView chatSend;

  @NonNull
  public final View clickView;

  @NonNull
  public final FrameLayout emojicons;

  @NonNull
  public final ImageView emoticonsButton;

  @NonNull
  public final RelativeLayout inputLayout;

  /**
   * layout_2 is the root LinearLayout itself, not a separate child, and refers to the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RelativeLayout postButtonLayout;

  private FragmentStreamInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull StreamInputLayout anchorInputParentLayout, @NonNull EditText chatEditText,
      @NonNull TextView chatSend, @NonNull View clickView, @NonNull FrameLayout emojicons,
      @NonNull ImageView emoticonsButton, @NonNull RelativeLayout inputLayout,
      @NonNull LinearLayout layout2, @NonNull RelativeLayout postButtonLayout) {
    this.rootView = rootView;
    this.anchorInputParentLayout = anchorInputParentLayout;
    this.chatEditText = chatEditText;
    this.chatSend = chatSend;
    this.clickView = clickView;
    this.emojicons = emojicons;
    this.emoticonsButton = emoticonsButton;
    this.inputLayout = inputLayout;
    this.layout_2 = layout2;
    this.postButtonLayout = postButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. Attachment
    // is done separately below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stream_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamInputViewBinding bind(@NonNull View rootView) {
    // id always holds the most recent id looked up, so when a lookup fails it names exactly the
    // missing view in the error.
    int id;
    // The labeled block acts as a shared failure exit: every break jumps past the return straight
    // to the exception.
    missingId: {
      id = R.id.anchorInputParentLayout;
      StreamInputLayout anchorInputParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorInputParentLayout == null) {
        break missingId;
      }

      id = R.id.chatEditText;
      EditText chatEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatEditText == null) {
        break missingId;
      }

      id = R.id.chatSend;
      TextView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.emojicons;
      FrameLayout emojicons = ViewBindings.findChildViewById(rootView, id);
      if (emojicons == null) {
        break missingId;
      }

      id = R.id.emoticons_button;
      ImageView emoticonsButton = ViewBindings.findChildViewById(rootView, id);
      if (emoticonsButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.post_button_layout;
      RelativeLayout postButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (postButtonLayout == null) {
        break missingId;
      }

      return new FragmentStreamInputViewBinding((LinearLayout) rootView, anchorInputParentLayout,
          chatEditText, chatSend, clickView, emojicons, emoticonsButton, inputLayout, layout2,
          postButtonLayout);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
