/*
 * Binds the stream layout's views to two variables: a Boolean start-stream flag and a click
 * listener. The public constructor maps the inflated hierarchy into an eight-slot array and passes
 * the typed views to the superclass. It then clears their tags and marks everything dirty. Each
 * setter stores its value, sets one dirty bit under the object lock and requests a rebind.
 * executeBindings later takes and clears the bits and updates only the views whose inputs changed.
 */
package com.galdeza.providence.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;

public class FragmentStreamBindingImpl extends FragmentStreamBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 5 to 7. Slot 0 is the root and
        // slots 1 to 4 hold the views the constructor reads as expression targets, so the eight
        // slots run from 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview_surfaceView, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.error_text, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentStreamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 must be at least the largest slot index plus one. An entry in
        // sViewsWithIds at 8 or more would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so only the two setters and invalidateAll
        // can mark this binding dirty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.galdeza.providence.stream.ui.widget.CameraPreviewFrameView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The tags that mapBindings read to find these views are cleared, so each bound view has
        // no tag afterward.
        this.anchorSigningAgreement.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startStream.setTag(null);
        this.stopStream.setTag(null);
        this.switchCamera.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first executeBindings apply every expression,
        // even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not OR-ed, and bit 0x4 overlaps both masks tested later.
                // For example, 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so both update blocks run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 bit from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 1 match the values the setters pass to notifyPropertyChanged. Any other id
        // returns false and changes nothing. A value of the wrong type throws ClassCastException
        // from the cast.
        if (3 == variableId) {
            setStartStream((Boolean) variable);
        }
        else if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStartStream(@Nullable Boolean StartStream) {
        this.mStartStream = StartStream;
        synchronized(this) {
            // Bit 0x1 is what makes executeBindings recompute visibility. Without it, a new flag
            // value would not reach the views until a full invalidate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A setter running during the
            // update then sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean startStream = mStartStream;
        int startStreamAnchorSigningAgreementAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        android.view.View.OnClickListener onClick = mOnClick;

        // The mask 0x5 covers a flag change (0x1) or a full invalidate (0x4). safeUnbox turns null
        // into false, so a null flag gives VISIBLE and true gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(startStream) ? View.GONE : View.VISIBLE
                startStreamAnchorSigningAgreementAndroidViewViewGONEAndroidViewViewVISIBLE = ((ViewDataBinding.safeUnbox(startStream)) ? (View.GONE) : (View.VISIBLE));
        }
        // The mask 0x6 covers a listener change or a full invalidate. One listener is shared by
        // all three buttons, so it must tell them apart by the View it receives. A null listener
        // is passed through as is.
        if ((dirtyFlags & 0x6L) != 0) {

                this.startStream.setOnClickListener(onClick);
                this.stopStream.setOnClickListener(onClick);
                this.switchCamera.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The agreement text and the start button hide and show together, both driven by the
            // single value computed above.
            this.anchorSigningAgreement.setVisibility(startStreamAnchorSigningAgreementAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.startStream.setVisibility(startStreamAnchorSigningAgreementAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startStream
        flag 1 (0x2L): onClick
        flag 2 (0x4L): null
    flag mapping end*/
}
