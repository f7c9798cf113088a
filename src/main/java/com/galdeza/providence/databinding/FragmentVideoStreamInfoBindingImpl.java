/*
 * Implements the stream info binding. It keeps three variables (startStreaming, paddingTop,
 * onClick), each tracked by its own bit in a dirty mask, with bit 0x8 meaning a full rebind. The
 * constructor casts 21 mapped slots into the base class's fields, clears the tags of the bound
 * views and requests a full rebind. Setters set their bit and request a rebind. executeBindings
 * then reads the mask and updates only the views whose masks overlap it. The views are the chat
 * room info visibility, the input icon's listener and visibility, the retry listener and the
 * root's top padding.
 */
package com.galdeza.providence.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.providence.R;

public class FragmentVideoStreamInfoBindingImpl extends FragmentVideoStreamInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 20 hold views that have ids but no bound values. Slots 0 to 3 are the root,
        // chatRoomInfo, chatRoomRetry and inputIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sp_info, 4);
        sViewsWithIds.put(R.id.sp_icon, 5);
        sViewsWithIds.put(R.id.tag, 6);
        sViewsWithIds.put(R.id.sp_name, 7);
        sViewsWithIds.put(R.id.viewer_count, 8);
        sViewsWithIds.put(R.id.fans_count, 9);
        sViewsWithIds.put(R.id.member_avatar_recycler_view, 10);
        sViewsWithIds.put(R.id.live_room_id, 11);
        sViewsWithIds.put(R.id.join_chat_layout, 12);
        sViewsWithIds.put(R.id.join_chat_text, 13);
        sViewsWithIds.put(R.id.notice_layout, 14);
        sViewsWithIds.put(R.id.manager_notice, 15);
        sViewsWithIds.put(R.id.room_notice, 16);
        sViewsWithIds.put(R.id.chat_recycler_view, 17);
        sViewsWithIds.put(R.id.chat_room_error, 18);
        sViewsWithIds.put(R.id.chat_room_loading, 19);
        sViewsWithIds.put(R.id.minor, 20);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentVideoStreamInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 21 covers slot indices 0 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentVideoStreamInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order. For example, chatRecyclerView comes from slot 17 and
        // chatRoomInfo from slot 1. Each cast must match the view at its slot.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[19]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            , (RecyclerView) bindings[10]
            , (RelativeLayout) bindings[20]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[16]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[8]
            );
        // Only the four views that receive bound values have their lookup tags cleared.
        this.chatRoomInfo.setTag(null);
        this.chatRoomRetry.setTag(null);
        this.inputIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask tested in executeBindings (0x9, 0xc and 0xa), so a
                // full rebind updates every bound view.
                mDirtyFlags = 0x8L;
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
        // Ids: 4 is startStreaming, 2 is paddingTop, 1 is onClick. For paddingTop, a null Integer
        // throws NullPointerException when it is unboxed for the int parameter.
        if (4 == variableId) {
            setStartStreaming((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setPaddingTop((java.lang.Integer) variable);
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
    public void setStartStreaming(@Nullable java.lang.Boolean StartStreaming) {
        this.mStartStreaming = StartStreaming;
        synchronized(this) {
            // Bit 0x1 is startStreaming. It is tested by mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPaddingTop(int PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            // Bit 0x2 is paddingTop. It is tested by mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x4 is onClick. It is tested by mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock so that bits set by a concurrent setter are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean startStreaming = mStartStreaming;
        int paddingTop = mPaddingTop;
        View.OnClickListener onClick = mOnClick;
        int startStreamingViewVISIBLEViewGONE = 0;
        boolean startStreamingUnboxed = false;

        // Example: after setStartStreaming(true), the flags are 0x1 and 0x1 & 0x9 is non-zero, so
        // the value unboxes to true and gives VISIBLE. False or null gives GONE. This is the
        // reverse of the start controls in the video stream fragment.
        if ((dirtyFlags & 0x9L) != 0) {
                // read startStreaming
                startStreamingUnboxed = ViewDataBinding.safeUnbox(startStreaming);
            if((dirtyFlags & 0x9L) != 0) {
                if(startStreamingUnboxed) {
                        // Bits 0x20 and 0x10 record the chosen branch in the local copy only.
                        // Nothing later in the method reads them.
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read startStreaming ? VISIBLE : GONE
            startStreamingViewVISIBLEViewGONE = ((startStreamingUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.chatRoomRetry.setOnClickListener(onClick);
            this.inputIcon.setOnClickListener(onClick);
        }
        // ViewBindingAdapter.setPaddingTop changes only the top padding of the root and keeps its
        // left, right and bottom padding.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setPaddingTop(this.mboundView0, paddingTop);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.chatRoomInfo.setVisibility(startStreamingViewVISIBLEViewGONE);
            // inputIcon receives both the listener and this visibility. Its listener stays set
            // while it is GONE.
            this.inputIcon.setVisibility(startStreamingViewVISIBLEViewGONE);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    // dirty flag: bit 0 startStreaming, bit 1 paddingTop, bit 2 onClick, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
