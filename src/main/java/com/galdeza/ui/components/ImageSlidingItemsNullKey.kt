/*
 * A function that ignores its argument and always returns null.
 */
package com.galdeza.ui.components

class ImageSlidingItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
