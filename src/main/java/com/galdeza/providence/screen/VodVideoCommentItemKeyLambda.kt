package com.galdeza.providence.screen

import kotlin.jvm.internal.Lambda

/**
 * 评论列表 itemsIndexed 的 key：按 index 取出评论，交给 commentKey 计算该项的 key。
 */
internal class VodVideoCommentItemKeyLambda(
    val commentKey: Function2<Int, VodVideoCommentEntity, Any>,
    val comments: List<VodVideoCommentEntity>
) : Lambda<Any?>(1), Function1<Int, Any?>  {

    /**
     * The index must be valid for comments, or this throws, so the list must match the item count.
     */
    override fun invoke(index: Int): Any? {
        return commentKey(index, comments[index])
    }
}
