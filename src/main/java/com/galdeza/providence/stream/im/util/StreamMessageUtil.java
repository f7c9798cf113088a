/*
 * Turns raw custom-message bytes into a StreamCustomBaseMessageData with Gson, returning null for
 * null, empty or unparseable input, and picks a display name from nickname, alias and account.
 */
package com.galdeza.providence.stream.im.util;

import android.text.TextUtils;

import com.galdeza.providence.stream.im.data.StreamCustomBaseMessageData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class StreamMessageUtil {

    public static StreamCustomBaseMessageData getCustomMsgData ( byte[] data) {
        if(data == null || data.length <= 0) {
            return null;
        } else {
            // The bytes are decoded with the platform default charset, and isJson screens the text
            // before Gson maps it.
            String content = new String(data);
            if (isJson(content)) {
                try {
                    Gson gson = new Gson();
                    return gson.fromJson(content, StreamCustomBaseMessageData.class);
                } catch (JsonParseException e) {
                    return null;
                }
            }

            return null;
        }
    }
    public static boolean isJson(String content) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(content);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static String getName(String account, String nick, String alias) {
        // A blank nick (null or only spaces) falls back to alias, then to account: nick "  ",
        // alias "" and account "a1" give "a1". A non-blank nick is returned untrimmed.
        if(TextUtils.isEmpty(nick == null?"":nick.trim())) {
            return TextUtils.isEmpty(alias)?account:alias;
        } else {
            return nick;
        }
    }
}
