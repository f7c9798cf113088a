/*
 * A content-type lambda that ignores its item and always returns null.
 */
package com.galdeza.providence.screen

internal object GoodListItemsDefaultContentType : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? {
        return null
    }

}
