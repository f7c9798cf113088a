/*
 * Shows live room members as circular avatars in a RecyclerView. Each row is inflated through data
 * binding and kept on a DataBindingViewHolder, and binding a row loads the member's face URL with
 * Glide, cropped to a circle, with a default drawable on error.
 */
package com.galdeza.providence.stream.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdeza.providence.R;
import com.galdeza.providence.databinding.ItemLiveMemberAvatarBinding;
import com.galdeza.providence.stream.data.LiveMemberInfo;
import com.galdeza.providence.stream.ui.adapter.holder.DataBindingViewHolder;

public class LiveMemberAvatarAdapter extends BaseRecyclerAdapter<LiveMemberInfo> {

    public LiveMemberAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        ItemLiveMemberAvatarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_live_member_avatar, parent, false);
        DataBindingViewHolder holder = new DataBindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        LiveMemberInfo info = getItem(position);
        // The cast is valid because onCreateViewHolder always wraps this layout's binding in a
        // DataBindingViewHolder.
        ItemLiveMemberAvatarBinding binding = (ItemLiveMemberAvatarBinding) ((DataBindingViewHolder)holder).getBinding();
        // A null item or a blank face URL becomes an empty model string rather than a null info
        // dereference, so the row still binds and the error drawable takes the avatar's place.
        Glide.with(mContext)
                .load(info == null || TextUtils.isEmpty(info.getFaceUrl()) ? "" : info.getFaceUrl())
                .error(R.drawable.touxiang_circle)
                .circleCrop()
                .into(binding.faceImg);
    }

    @Override
    public void removeItemNotRange(int position) {
        // Removes exactly one item and notifies a one-item range, so later rows shift by animation
        // instead of the whole list redrawing; position must be a valid index.
        mItems.remove(position);
        notifyItemRangeRemoved(position, 1);
    }
}
