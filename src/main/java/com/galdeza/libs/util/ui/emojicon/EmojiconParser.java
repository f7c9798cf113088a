/*
 * Converts between emoji characters and bracketed hex tokens using one fixed table of 80 entries,
 * built once when the class loads. demojizedText walks the text by code point and swaps in a token
 * only for code points in the table. emotifySpannable finds every token by regex and swaps in its
 * emoji, leaving tokens outside the table as they are.
 */
package com.galdeza.libs.util.ui.emojicon;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji tokens: "[hex code point]" (e.g. "[1f600]") stands for that emoji. demojizedText turns the
 * emoji of a text into tokens, emotifySpannable turns the tokens back into emoji.
 */
public class EmojiconParser {

    /** token -> emoji, for the emoticons block U+1F600..U+1F64F */
    public static final Map<String, String> emojiMap = new LinkedHashMap<>();

    /**
     * Lowercase hex only, to match Integer.toHexString, so "[1F600]" is never converted.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[0-9a-f]+\\]");

    static {
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojiMap.put("[" + Integer.toHexString(codePoint) + "]", fromCodePoint(codePoint));
        }
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String demojizedText(String text) {
        StringBuilder result = new StringBuilder();
        // Steps by code point rather than char, because these emoji are surrogate pairs: U+1F600
        // spans two chars and charCount returns 2.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String token = "[" + Integer.toHexString(codePoint) + "]";
            result.append(emojiMap.containsKey(token) ? token : new String(Character.toChars(codePoint)));
            i += Character.charCount(codePoint);
        }
        return result.toString();
    }

    public static Spannable emotifySpannable(String text) {
        StringBuffer result = new StringBuffer();
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            String emoji = emojiMap.get(matcher.group());
            // quoteReplacement keeps a "$" or "\" in the replacement from being read as a group
            // reference; a token outside the table is written back unchanged.
            matcher.appendReplacement(result, Matcher.quoteReplacement(emoji != null ? emoji : matcher.group()));
        }
        matcher.appendTail(result);
        return new SpannableString(result);
    }
}
