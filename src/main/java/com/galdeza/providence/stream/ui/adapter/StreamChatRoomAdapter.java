/*
 * Holds chat room messages for a RecyclerView and keeps at most MAX_ITEM of them. The view type of
 * each row is the message's own type value; six listed type values share one data-bound message
 * layout, and binding hands the whole message item to that layout's chat item view. Adding past
 * the cap trims the oldest rows from the top.
 */
package com.galdeza.providence.stream.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.providence.R;
import com.galdeza.providence.databinding.ItemStreamChatMessageBinding;
import com.galdeza.providence.stream.data.StreamChatMessageItem;
import com.galdeza.providence.stream.ui.adapter.holder.DataBindingViewHolder;

public class StreamChatRoomAdapter extends DataBindingAdapter<StreamChatMessageItem> {

    /**
     * Upper bound on rows kept; addItem enforces it after each insert.
     */
    public static final int MAX_ITEM = 100;

    public StreamChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder holder;
        // Only the six listed type values get a view; every other value reaches the default branch
        // with no holder.
        switch (viewType){
            case 4097:
            case 4098:
            case 4100:
            case 4101:
            case 4102:
            case 4103:
                ItemStreamChatMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_stream_chat_message, parent, false);
                holder = new DataBindingViewHolder(binding.getRoot());
                ((DataBindingViewHolder)holder).setBinding(binding);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type value as onCreateViewHolder, so the binding cast below matches the
        // layout inflated for that row.
        switch (getItemViewType(position)){
            case 4097:
            case 4098:
            case 4100:
            case 4101:
            case 4102:
            case 4103:
                ItemStreamChatMessageBinding binding = (ItemStreamChatMessageBinding) ((DataBindingViewHolder)holder).getBinding();
                binding.streamChatItem.setData(getItem(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the message data, so the switch cases above depend on
        // those type values.
        return getItem(position).getType();
    }

    @Override
    public void addItem(StreamChatMessageItem info) {
        // The item is appended first, so the size check sees the new count: with 100 rows, adding
        // one gives 101 and the top row is removed.
        super.addItem(info);
        if (mItems.size() > MAX_ITEM){
            // Removing the surplus from the top drops the oldest messages and keeps the newest.
            removeItemsFromTop(mItems.size() - MAX_ITEM);
        }
    }
}
