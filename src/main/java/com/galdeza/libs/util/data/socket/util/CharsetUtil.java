/*
 * Converts between strings and bytes using a named charset. Both directions return null for null
 * input or an unsupported charset name, printing the stack trace instead of throwing.
 */
package com.galdeza.libs.util.data.socket.util;

import java.io.UnsupportedEncodingException;

public class CharsetUtil {
    final CharsetUtil self = this;
    public static final String UTF_8 = "UTF-8";

    public static byte[] stringToData(String content, String charset) {
        // Stays null when content is null or encoding fails, so callers must check the result.
        byte[] data = null;

        if (content != null) {
            try {
                data = content.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static String dataToString(byte[] data, String charset) {
        String content = null;

        if (data != null) {
            try {
                content = new String(data, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return content;
    }
}
