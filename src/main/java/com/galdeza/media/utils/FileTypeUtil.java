/*
 * Checks for a GIF by its first four bytes. A short file or any read error gives false.
 */
package com.galdeza.media.utils;

import java.io.FileInputStream;
import java.io.InputStream;

public class FileTypeUtil {
    /** True when the file starts with the GIF signature ("GIF8"). */
    public static boolean isGif(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (Exception e) {
            return false;
        }
    }
}
