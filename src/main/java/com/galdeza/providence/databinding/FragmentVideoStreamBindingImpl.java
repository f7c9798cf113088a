/*
 * Binds the video stream fragment's layout to two variables: a Boolean that shows or hides the
 * start controls, and one click listener shared by three buttons. The constructor maps the
 * inflated view tree into an array indexed by slot and passes the typed views to the base class.
 * It then marks a full rebind. Each setter stores its value, sets one dirty bit, notifies
 * observers and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and writes only the changed values to the views.
 */
package com.galdeza.providence.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;
import com.galdeza.providence.stream.ui.widget.CameraPreviewFrameView;

public class FragmentVideoStreamBindingImpl extends FragmentVideoStreamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound values get fixed slots 5 to 7. Slots 0 to 4 hold the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview_surfaceView, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.error_text, 7);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentVideoStreamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slot indices 0 through 7. A slot index of 8 or more would be out of
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVideoStreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no observable fields, so
        // onFieldChange has nothing to handle. The casts must match the view type at each slot.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (CameraPreviewFrameView) bindings[5]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        // setTag(null) clears the tag that was used to find each bound view during mapping,
        // leaving the views' tag free.
        this.anchorSigningAgreement.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startStream.setTag(null);
        this.stopStream.setTag(null);
        this.switchCamera.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass applies both variables even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 alone is enough. Every mask in
                // executeBindings (0x5 and 0x6) contains 0x4, so all views get updated.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Id 3 is startStream and id 1 is onClick. Any other id returns false, which tells the
        // caller this layout has no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setStartStream((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setOnClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStartStream(@Nullable java.lang.Boolean StartStream) {
        this.mStartStream = StartStream;
        synchronized(this) {
            // Bit 0x1 marks startStream as changed. The 0x5 masks in executeBindings test this
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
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
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean startStream = mStartStream;
        View.OnClickListener onClick = mOnClick;
        int startStreamViewGONEViewVISIBLE = 0;
        boolean startStreamUnboxed = false;

        // Example: after setStartStream(true), the flags are 0x1 and 0x1 & 0x5 is non-zero, so the
        // value is unboxed to true and both views become GONE. A null Boolean unboxes to false,
        // which gives VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                // read startStream
                startStreamUnboxed = ViewDataBinding.safeUnbox(startStream);
            if((dirtyFlags & 0x5L) != 0) {
                if(startStreamUnboxed) {
                        // Bits 0x10 and 0x8 only record the chosen branch in this local copy.
                        // Nothing later in the method reads them.
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read startStream ? GONE : VISIBLE
            startStreamViewGONEViewVISIBLE = ((startStreamUnboxed) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.anchorSigningAgreement.setVisibility(startStreamViewGONEViewVISIBLE);
            this.startStream.setVisibility(startStreamViewGONEViewVISIBLE);
        }
        // Mask 0x6 means the onClick bit or the full-rebind bit. All three buttons share one
        // listener, so the listener must tell them apart by the view it receives. A null listener
        // leaves them with no handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.startStream.setOnClickListener(onClick);
            this.stopStream.setOnClickListener(onClick);
            this.switchCamera.setOnClickListener(onClick);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    // dirty flag: bit 0 startStream, bit 1 onClick, bit 2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
