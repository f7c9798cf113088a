/*
 * A content-type lambda that always returns null, whatever item it gets.
 */
package com.galdeza.providence.screen

internal object ShopCategoryItemsDefaultContentType : Function1<Any, Nothing?> {

    override fun invoke(item: Any): Nothing? {
        return null
    }

}
