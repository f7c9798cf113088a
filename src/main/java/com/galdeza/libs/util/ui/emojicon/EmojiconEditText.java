/*
 * Edit text whose single input filter rewrites inserted bracketed hex codes. A six-character code
 * such as "[00E9]" becomes the char 233. Codes of any other length are rewritten only when
 * EmojiconParser.emojiMap holds them.
 */
package com.galdeza.libs.util.ui.emojicon;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {


    private static final String TAG = EmojiconEditText.class.getCanonicalName();

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private int emojiSize;

    private void init(AttributeSet attrs) {
        // Truncates the text size before scaling, so 20.7 becomes 20 and then 24.
        emojiSize = (int) ((int) getTextSize() * 1.2f);
        // setFilters replaces the whole filter array, so this is the only filter after
        // construction.
        setFilters(new InputFilter[]{inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.toString();
                // Matches only when the entire inserted text starts with [ and ends with ] and has
                // at least one char between them.
                if (text.length() > 2 && text.substring(0, 1).equals("[") && text.substring(text.length() - 1, text.length()).equals("]")) {
                    String str = text.substring(1, text.length() - 1);
                    if (text.length() == 6) {//说明是unicode编码
                        try {
                            // The returned string replaces the inserted range. A non-hex code
                            // returns null, which keeps the input as typed.
                            return Character.toString((char) Integer.parseInt(str, 16));
                        } catch (NumberFormatException e) {
                            return null;
                        }
                    } else {
                        if (EmojiconParser.emojiMap.keySet().contains(text)) {
                            return EmojiconParser.fromCodePoint(Integer.parseInt(str, 16));
                        }
                    }
                }
                return null;
            }
        }});
    }

    private InputFilter inputFilter;
}
