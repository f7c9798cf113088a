/*
 * Loads comments only when the collected comment list is empty, so calling it again after data has
 * arrived does not issue another request.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState

fun checkEmptyComments(
    errorContentState: ErrorContentState,
    activity: SocialDetailAct,
    swipeLazyColumnState: SwipeLazyColumnState,
    currentPage: MutableState<Int>,
    errorMsg: MutableState<String>,
    errorBtn: MutableState<String>,
    commentList: State<List<DynamicCommentItem>>,
    toastMsg: MutableState<String>
) {
    // An empty list covers both a first load and a result that came back with no comments; both
    // cases call requestComments again with the same state objects.
    if (commentList.value.isEmpty()) {
        requestComments(errorContentState, activity, swipeLazyColumnState, currentPage, errorMsg, errorBtn, commentList, toastMsg)
    }
}
