package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_media: the views the picker code uses, found by id.
 */
public abstract class ActivityMediaBinding extends ViewDataBinding {
  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView rv;

  protected ActivityMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barTitle,
      ImageView btnBack,
      TextView done,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnBack = btnBack;
    this.done = done;
    this.rv = rv;
  }
}
