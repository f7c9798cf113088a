/*
 * Builds the lazy list for a social post detail screen. The rows are a banner, the post text, an
 * optional linked goods row, an input bar, and then either an error row or one row per comment.
 * Screen state is held in fields and passed on to whichever rows need it.
 */
package com.galdeza.providence.activity

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState

import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are the caller's own instances, so values that the rows write are seen
 * by the caller.
 */
class SocialDetailItems(
    private val selectItem: RelevanceGoodsDataBean,
    private val bannerState: PagerState,
    private val bannerList: List<MediaItem>,
    private val act: SocialDetailAct,
    private val contentText: String,
    private val context: Context,
    private val toastMsg: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val visibility: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val commentList: State<List<DynamicCommentItem>>,
    private val errorContentState: ErrorContentState,
    private val currentPage: MutableState<Int>,
    private val errorMsg: MutableState<String>,
    private val errorBtn: MutableState<String>,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val bottomContent: MutableState<String>,
    private val deleteId: MutableState<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inputData: MutableState<SocialDetailAct.InputData>,
) : (LazyListScope) -> Unit {
    /**
     * The rows are added in a fixed order: banner at 0, text at 1, goods at 2 if present, and the
     * input bar at 2 or 3. Comments therefore start at index 3 without the goods row, or 4 with
     * it.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            BannerItem(
                bannerState = bannerState,
                bannerList = bannerList,
                act = act,
            )
        }

        scope.item {
            ContentTextItem(contentText)
        }

        // The goods row is added only when the selected item's id is non-null and contains a
        // non-whitespace character.
        if (selectItem.id.isNullOrBlank().not()) {
            scope.item {
                GoodsItem(
                    act = act,
                    context = context,
                    toastMsg = toastMsg,
                    selectItem = selectItem
                )
            }
        }

        scope.item {
            InputBarItem(
                act = act,
                coroutineScope = coroutineScope,
                visibility = visibility,
                snackbarHostState = snackbarHostState
            )
        }

        // The current comment list decides which rows are added. When it is empty, ErrorItem takes
        // the place of the comments and is given the list state, the page counter and the error
        // texts.
        if (commentList.value.isEmpty()) {
            scope.item {
                ErrorItem(
                    errorContentState = errorContentState,
                    coroutineScope = coroutineScope,
                    act = act,
                    currentPage = currentPage,
                    errorMsg = errorMsg,
                    errorBtn = errorBtn,
                    swipeLazyColumnState = swipeLazyColumnState,
                    commentList = commentList,
                    toastMsg = toastMsg
                )
            }
        } else {
            // Both the content-type object and the row-content object are built over this one
            // list, so index i refers to the same comment in each.
            val cmList = commentList.value
            // One lazy row per comment, with the count taken from the same list.
            scope.items(cmList.size,
                contentType = CommentItemType(cmList = cmList),
                itemContent = CommentItem(
                    cmList,
                    bottomContent,
                    act,
                    commentList,
                    toastMsg,
                    deleteId,
                    keyboard,
                    focusRequester,
                    inputData
                ))
        }
    }
}
