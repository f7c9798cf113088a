/*
 * Holds the ten views of activity_preview_img that the picker code uses by id, as public final
 * fields. Each field is set once in the constructor from the views that the inflating subclass
 * found. The root and the count of observed fields go on to ViewDataBinding.
 */
package com.galdeza.media_picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_preview_img: the views the picker code uses, found by id.
 */
public abstract class ActivityPreviewImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout rlIndicator;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTopDesc;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDefult;

  @NonNull
  public final ViewPager2 vpPhotos;

  /**
   * Views must be passed in the order the parameters are declared. Several share a type (two
   * LinearLayouts, two RelativeLayouts, four TextViews), so the compiler cannot catch a swap
   * between them.
   */
  protected ActivityPreviewImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      LinearLayout llTitle,
      LinearLayout rlIndicator,
      RelativeLayout rlTop,
      RelativeLayout rlTopDesc,
      TextView tvAll,
      TextView tvCurrent,
      TextView tvTitle,
      TextView tvTitleDefult,
      ViewPager2 vpPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llTitle = llTitle;
    this.rlIndicator = rlIndicator;
    this.rlTop = rlTop;
    this.rlTopDesc = rlTopDesc;
    this.tvAll = tvAll;
    this.tvCurrent = tvCurrent;
    this.tvTitle = tvTitle;
    this.tvTitleDefult = tvTitleDefult;
    this.vpPhotos = vpPhotos;
  }
}
