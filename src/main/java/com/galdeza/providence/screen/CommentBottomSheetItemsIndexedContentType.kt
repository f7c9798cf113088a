/*
 * Maps each comment index to a null content type for lazy list items.
 */
package com.galdeza.providence.screen

class CommentBottomSheetItemsIndexedContentType(
    private val items: List<Comment>
): Function1<Int, Any?> {

    // 默认内容类型为 null，仍按下标读取以保留越界检查
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
