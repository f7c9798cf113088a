/*
 * Text view that runs any text set on it through EmojiconParser, first demojizedText and then
 * emotifySpannable, while setEmojText sets text without conversion.
 */
package com.galdeza.libs.util.ui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored, so the previous text stays shown.
        if (text == null) return;
        CharSequence trimmedText = text;
        super.setText(EmojiconParser.emotifySpannable(EmojiconParser.demojizedText(trimmedText.toString())),type);
    }

    public void setEmojText(CharSequence text) {
        super.setText(text, BufferType.NORMAL);
    }
}
