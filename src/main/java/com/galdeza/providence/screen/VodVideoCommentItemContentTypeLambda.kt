package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

/**
 * 评论列表 itemsIndexed 的 contentType：对所有 index 固定返回 null。
 */
internal class VodVideoCommentItemContentTypeLambda(
    private val comments: List<VodVideoCommentEntity>
) : Lambda<Any?>(1), Function1<Int, Any?>  {

    /**
     * The list read still checks the index bounds. Returning null puts every item in one content
     * type.
     */
    override fun invoke(index: Int): Any? {
        comments[index]
        return null
    }
}
