/*
 * Implements the stream info binding by mapping a 21-slot array of views and wiring three
 * variables to them. The start-streaming flag controls the visibility of the chat info area and
 * the input icon. The padding value sets the root's top padding, and the click listener goes to
 * the retry text and the input icon. Each setter sets its own dirty bit, while invalidateAll sets
 * a fourth bit that every update block accepts. executeBindings consumes the bits atomically and
 * applies only the affected blocks.
 */
package com.galdeza.providence.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.providence.R;

public class FragmentStreamInfoBindingImpl extends FragmentStreamInfoBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seventeen id-only views fill slots 4 to 20. Slot 0 is the root, and slots 1 to 3 are the
        // chat info layout, the retry text and the input icon, the only views with expressions.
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
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentStreamInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 21 covers slots 0 to 20. Adding an id at a higher slot requires raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentStreamInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bindings[17] comes first as chatRecyclerView, and bindings[1] comes third as
        // chatRoomInfo.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared only on the three expression views and the root, since only those
        // carried binding tags that mapBindings needed.
        this.chatRoomInfo.setTag(null);
        this.chatRoomRetry.setTag(null);
        this.inputIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 intersects every mask used in executeBindings: 0x8 & 0x9, 0x8 & 0xc and
                // 0x8 & 0xa are all 0x8. A full invalidate therefore reapplies visibility,
                // listeners and padding.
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
        // Variable ids 4, 2 and 1 match the ids notified by the setters. For id 2, the (int) cast
        // unboxes an Integer, so a null value throws NullPointerException and a non-Integer value
        // throws ClassCastException.
        if (4 == variableId) {
            setStartStreaming((Boolean) variable);
        }
        else if (2 == variableId) {
            setPaddingTop((int) variable);
        }
        else if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStartStreaming(@Nullable Boolean StartStreaming) {
        this.mStartStreaming = StartStreaming;
        synchronized(this) {
            // Bit 0x1 feeds the 0x9 mask, which recomputes visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPaddingTop(int PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            // Bit 0x2 feeds the 0xa mask, which reapplies the root's top padding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x4 feeds the 0xc mask, which reattaches the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and reset together under the lock, so a concurrent setter's bit
            // lands in the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean startStreaming = mStartStreaming;
        int startStreamingChatRoomInfoAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int paddingTop = mPaddingTop;
        android.view.View.OnClickListener onClick = mOnClick;

        // The mask 0x9 covers a flag change or a full invalidate. A null flag unboxes to false and
        // gives GONE, while true gives VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(startStreaming) ? View.VISIBLE : View.GONE
                startStreamingChatRoomInfoAndroidViewViewVISIBLEAndroidViewViewGONE = ((ViewDataBinding.safeUnbox(startStreaming)) ? (View.VISIBLE) : (View.GONE));
        }
        // The retry text and the input icon share one listener, so it must distinguish them by the
        // View argument.
        if ((dirtyFlags & 0xcL) != 0) {

                this.chatRoomRetry.setOnClickListener(onClick);
                this.inputIcon.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The adapter changes only the top padding and keeps the current left, right and
            // bottom values. With no setter call, it applies 0.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, paddingTop);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The chat info area and the input icon appear and disappear together on the same
            // computed value.
            this.chatRoomInfo.setVisibility(startStreamingChatRoomInfoAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.inputIcon.setVisibility(startStreamingChatRoomInfoAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startStreaming
        flag 1 (0x2L): paddingTop
        flag 2 (0x4L): onClick
        flag 3 (0x8L): null
    flag mapping end*/
}
