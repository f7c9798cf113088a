package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.providence.repository.shopUserDynamicCommentChild

/**
 * Loads the next page of child comments for one top-level comment and reports failures through the
 * shared toast state.
 */
internal class CommentRequestAction(
    private val act: SocialDetailAct,
    private val item: DynamicCommentItem,
    private val index: Int,
    private val commentList: State<List<DynamicCommentItem>>,
    private val toastMsg: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        request()
    }

    /**
     * The next page starts after the last loaded child's id, or from an empty id when none is
     * known, including when the child list is present but empty.
     */
    private fun request() {
        act.viewModel.request(
            success = SocialDetailActOnCreateLambda1(item, index, act, commentList),
            failure = { error, message, exception: Exception ->
                songLE("错误", exception)
                toastMsg.value = if (error) "当前无网络" else message.ifEmpty { "评论内容获取失败" }
            },
            params = {
                // 评论分页
                val startIndex = item.comment_list?.list?.lastOrNull()?.id ?: ""
                val userId = UserInfoStore.id
                // 评论的id
                val commentId = item.id ?: ""
                shopUserDynamicCommentChild(startIndex, userId, commentId)
            }
        )
    }
}
