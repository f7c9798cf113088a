/*
 * Builds a random id by stripping the hyphens from a random UUID, turning 36 characters into 32.
 */
package com.galdeza.media.utils;

import java.util.UUID;

public class IDUtils {
    /** A new random id of 32 hex digits, used in upload object keys. */
    public static String createID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
