/*
 * Gives null as the content type for every item, whatever the item is.
 */
package com.galdeza.providence.screen

object NullContentTypeFunction : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
