/*
 * Calls requestComments with the same state objects, plus one extra argument derived from the
 * current page counter, for retrying a comment load.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState

fun retryComments(
    errorContentState: ErrorContentState,
    activity: SocialDetailAct,
    swipeLazyColumnState: SwipeLazyColumnState,
    currentPage: MutableState<Int>,
    errorMsg: MutableState<String>,
    errorBtn: MutableState<String>,
    commentList: State<List<DynamicCommentItem>>,
    toastMsg: MutableState<String>
) {
    // The extra argument is one past the stored page value, so with currentPage at 2 this passes
    // 3.
    requestComments(errorContentState, activity, swipeLazyColumnState, currentPage, errorMsg, errorBtn, commentList, toastMsg, currentPage.value + 1)
}
