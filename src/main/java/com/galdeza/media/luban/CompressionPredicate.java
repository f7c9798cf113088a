/*
 * If apply returns false, Luban hands back the file at that path unchanged.
 */
package com.galdeza.media.luban;

/** Decides from its path whether an image is compressed at all. */
public interface CompressionPredicate {
    boolean apply(String path);
}
