/*
 * Extracts a file name's extension. A dot that sits in a folder name, as in "a.b/c", or at the
 * very end gives "".
 */
package com.galdeza.media.utils;

public class FileUtils {
    /** The text after the last dot of a file name, or "" when it has none, e.g. "a/b.jpg" -> "jpg". */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < fileName.lastIndexOf('/') || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
