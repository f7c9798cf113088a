/*
 * Binds activity_preview_img. No variables are bound, only view references. A static table maps
 * ten view ids to slots 1 to 10, and mapBindings fills an eleven-slot array from the inflated
 * tree, with the root in slot 0. The private constructor casts each slot to its type and passes
 * slots 1 to 10 up, in the order the parent declares them. It keeps the root itself, tags the root
 * and marks the binding dirty. The dirty flag is the only state; executeBindings just clears it.
 */
package com.galdeza.media_picker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.media_picker.R;

/**
 * activity_preview_img has no variables: the root is slot 0, the views with ids slots 1 to 10.
 */
public class ActivityPreviewImgBindingImpl extends ActivityPreviewImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's slot is the index at which mapBindings stores that view. The numbers must
        // match the bindings[...] reads in the constructor; if an index moves, a cast there fails
        // or the wrong view lands in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.rl_indicator, 3);
        sViewsWithIds.put(R.id.rl_top, 4);
        sViewsWithIds.put(R.id.rl_top_desc, 5);
        sViewsWithIds.put(R.id.tv_All, 6);
        sViewsWithIds.put(R.id.tv_current, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_title_defult, 9);
        sViewsWithIds.put(R.id.vp_photos, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityPreviewImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root's slot 0 plus the ten id slots, so the highest index used, 10, fits in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that the static table gave the id. For example, R.id.vp_photos
        // maps to 10, so bindings[10] becomes the ViewPager2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ViewPager2) bindings[10]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared, and then setRootTag records this
        // binding on the root.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag starts as all ones and is set to 0x1 here. Both are non-zero, so
                // hasPendingBindings is true until executeBindings runs. The lock keeps a set on
                // one thread and a clear on another from interleaving.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, because the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
