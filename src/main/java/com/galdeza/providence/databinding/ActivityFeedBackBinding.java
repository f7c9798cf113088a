/*
 * Holds typed references to the views of the activity_feed_back layout so callers need no
 * findViewById calls. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up twelve child views by id in a fixed order, stops at the first one missing and throws
 * with that view's resource name. Once built, every reference is final and none is null, and the
 * root comes back through getRoot.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdeza.providence.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView icons;

  @NonNull
  public final EditText message;

  @NonNull
  public final LinearLayout messageSize;

  @NonNull
  public final EditText number;

  @NonNull
  public final LinearLayout picLis;

  @NonNull
  public final TextView picSize;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout telephone;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has checked each argument for null first.
   */
  private ActivityFeedBackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView icons, @NonNull EditText message, @NonNull LinearLayout messageSize,
      @NonNull EditText number, @NonNull LinearLayout picLis, @NonNull TextView picSize,
      @NonNull Button submit, @NonNull LinearLayout telephone, @NonNull TextView textNum,
      @NonNull RelativeLayout title, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.back = back;
    this.icons = icons;
    this.message = message;
    this.messageSize = messageSize;
    this.number = number;
    this.picLis = picLis;
    this.picSize = picSize;
    this.submit = submit;
    this.telephone = telephone;
    this.textNum = textNum;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view: with no parent, the inflater has no parent LayoutParams to apply to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, so the parent still supplies
    // LayoutParams for the root without the inflater adding it; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The block is left normally only through the return below, so reaching the code after it
    // means id holds the missing view's id. For example, if R.id.message is absent, back and icons
    // are found, id is set to R.id.message and the break skips every later lookup.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.icons;
      RecyclerView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_size;
      LinearLayout messageSize = ViewBindings.findChildViewById(rootView, id);
      if (messageSize == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pic_lis;
      LinearLayout picLis = ViewBindings.findChildViewById(rootView, id);
      if (picLis == null) {
        break missingId;
      }

      id = R.id.pic_size;
      TextView picSize = ViewBindings.findChildViewById(rootView, id);
      if (picSize == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.telephone;
      LinearLayout telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after all twelve children are found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityFeedBackBinding((RelativeLayout) rootView, back, icons, message,
          messageSize, number, picLis, picSize, submit, telephone, textNum, title, titleText);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "com.galdeza.providence:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a null binding, so the fields of any returned binding
    // can be used without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
