/*
 * Binds media items to grid cells. Each bind loads the thumbnail URI with Glide, marks the cell
 * when selects contains the item, and shows a mm:ss length for videos. Clicks report the item and
 * its current adapter position to one listener. The adapter only reads selects, so changes made
 * elsewhere appear on the next bind.
 */
package com.galdeza.media.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdeza.media.frame.view.BaseRecyclerAdapter;
import com.galdeza.media.media.entity.Media;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.MediaImageItemBinding;

import java.util.List;
import java.util.Locale;

/**
 * The picker's grid: a thumbnail per media, a check mark on the picked ones and a video's length.
 */
public class MediaAdapter extends BaseRecyclerAdapter<Media> {

    public interface OnMediaClickListener {
        void onMediaClick(Media media, int position);
    }

    /**
     * This is the caller's list, not a copy.
     */
    private final List<Media> selects;
    private final OnMediaClickListener listener;

    public MediaAdapter(Context context, List<Media> selects, OnMediaClickListener listener) {
        super(context);
        this.selects = selects;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaImageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.media_image_item, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Media media = list.get(position);
        MediaImageItemBinding binding = ((Holder) holder).binding;
        Glide.with(mContext).load(media.fileUri).into(binding.mediaImage);
        boolean picked = selects.contains(media);
        binding.checkImage.setImageResource(picked ? R.mipmap.xc_xuanzhong : R.mipmap.xc_weixuan);
        // The mask and the check mark follow the same contains test, which relies on Media's
        // equality.
        binding.maskView.setVisibility(picked ? View.VISIBLE : View.GONE);
        binding.videoInfo.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
        if (media.isVideo()) {
            // time is treated as milliseconds. For example, 125000 gives 125 s, shown as 02:05.
            // Minutes are not capped at 59, so 6000 s shows as 100:00. Locale.US keeps the digits
            // ASCII.
            long seconds = media.time / 1000;
            binding.textViewSize.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        // The position is read at click time because the bound position goes stale when items
        // move. It is NO_POSITION (-1) if the item is gone.
        binding.getRoot().setOnClickListener(v -> listener.onMediaClick(media, holder.getBindingAdapterPosition()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MediaImageItemBinding binding;

        Holder(MediaImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
