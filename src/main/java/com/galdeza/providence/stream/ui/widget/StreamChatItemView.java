/*
 * Shows one chat message in a FrameLayout whose layout is inflated once and bound to it. setData
 * fills the view from an item and can be called again for each new item.
 */
package com.galdeza.providence.stream.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.galdeza.providence.R;
import com.galdeza.providence.databinding.LayoutStreamChatMessageBinding;
import com.galdeza.providence.stream.data.StreamChatMessageItem;

/**
 * 直播聊天室一条消息
 */
public class StreamChatItemView extends FrameLayout {

    private final LayoutStreamChatMessageBinding binding;

    public StreamChatItemView(Context context) {
        this(context, null);
    }

    public StreamChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the binding's views are its children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_stream_chat_message, this, true);
    }

    public void setData(StreamChatMessageItem item) {
        if (item == null) {
            return;
        }
        // An empty or null nickname hides both the avatar and the tag and clears the tag text.
        boolean hasUser = !TextUtils.isEmpty(item.getNickName());
        binding.chatIconLayout.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        binding.chatTag.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        binding.chatTag.setText(hasUser ? item.getNickName() : "");
        if (hasUser) {
            // The avatar is cropped to a circle, and a failed load shows touxiang_circle.
            Glide.with(getContext()).load(TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar())
                    .error(R.drawable.touxiang_circle).circleCrop().into(binding.chatIcon);
        }
        String content = TextUtils.isEmpty(item.getMessageContent()) ? "" : item.getMessageContent();
        // Join messages show a fixed line in place of their content.
        binding.chatMessage.setText(item.getType() == StreamChatMessageItem.TYPE_JOIN ? "进入直播间" : content);
    }
}
