/*
 * Binds the fragment_base_stream layout; the binding holds only its FrameLayout root, since no
 * child views are looked up.
 */
package com.galdeza.providence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdeza.providence.R;

public final class FragmentBaseStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBaseStreamBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent; otherwise
    // the parent only provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_base_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStreamBinding bind(@NonNull View rootView) {
    // The only check bind makes; a root that is not a FrameLayout throws ClassCastException at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentBaseStreamBinding((FrameLayout) rootView);
  }
}
