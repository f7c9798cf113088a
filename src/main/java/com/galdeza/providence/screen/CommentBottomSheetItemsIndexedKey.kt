/*
 * Adapts an index-and-comment key function to an index-only key by reading items[index].
 */
package com.galdeza.providence.screen

class CommentBottomSheetItemsIndexedKey(
    private val key: Function2<Int, Comment, Any>,
    private val items: List<Comment>
): Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
