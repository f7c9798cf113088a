/*
 * Adds one lazy-list row per comment and hands the list, launcher, context, user state and
 * delete-id state to CommentItemContent, which renders each row by index.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.net.bean.PlayerVodCommentItem

private class CommentItemsBuilder(
    private val commentList: List<PlayerVodCommentItem>,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val userInfoDelegate: State<UserInfo?>,
    private val deleteIdDelegate: MutableState<String>
): (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The key is null, so Compose keys rows by their position, and every row reports a null
        // content type; an empty list adds no rows.
        listScope.items(
            count = commentList.size,
            key = null,
            contentType = { commentList[it]; null },
            itemContent = CommentItemContent(
                commentList,
                activityResultLauncher,
                context,
                userInfoDelegate,
                deleteIdDelegate
            )
        )
    }
}
