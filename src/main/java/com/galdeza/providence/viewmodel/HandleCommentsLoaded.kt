/*
 * Applies one loaded page of comments: a blank lastCommentId marks the first page, which either
 * shows the empty state or replaces the list, while later pages are only appended.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.data.net.bean.PlayerVodComments
import com.galdeza.ui.components.ErrorType

/**
 * 评论数据加载成功后的处理
 */
internal fun handleCommentsLoaded(
    comments: PlayerVodComments?,
    lastCommentId: String,
    setPageState: (ErrorType, String, String) -> Unit,
    clearList: () -> Unit,
    addList: (List<PlayerVodCommentItem>, Boolean) -> Unit
) {
    // A null response counts as having no further page.
    val hasNext = comments?.hasNext ?: false
    val isFirstPage = lastCommentId.isBlank()
    
    if (isFirstPage) {
        if (comments == null || comments.comments.isNullOrEmpty()) {
            setPageState(ErrorType.EMPTY, "暂无评论内容", "")
        } else {
            setPageState(ErrorType.NONE, "", "")
            // Clearing before adding makes a first-page reload replace the old items instead of
            // appending to them.
            clearList()
            addList(comments.comments!!, hasNext)
        }
    } else if (comments != null && !comments.comments.isNullOrEmpty()) {
        // An empty later page changes nothing, so the list and page state stay as they were.
        addList(comments.comments!!, hasNext)
    }
}
