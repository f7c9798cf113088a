/*
 * Shows an error placeholder as one item of a lazy list of comments and retries loading when its
 * button is tapped. The class is itself the composable item lambda and holds the state it shares
 * with its caller. Each render reads the message and button text from that state. A retry launches
 * `request` in the given coroutine scope and passes it the same holders, so `request` can update
 * the page, the messages, the comment list and the toast.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 评论列表错误占位项。
 */
class SocialDetailErrorItem(
  private val errorContentState: ErrorContentState,
  private val coroutineScope: CoroutineScope,
  private val act: SocialDetailAct,
  private val currentPage: MutableState<Int>,
  private val errorMsg: MutableState<String>,
  private val errorBtn: MutableState<String>,
  private val swipeLazyColumnState: SwipeLazyColumnState,
  private val commentList: State<List<DynamicCommentItem>>,
  private val toastMsg: MutableState<String>,
) : @Composable (LazyItemScope.() -> Unit) {
  @Composable
  override fun invoke(itemScope: LazyItemScope) {
    // The box fills the row width at a fixed 320dp height, and the error content sits in the
    // top-start corner however long the message is.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(320.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      // Reading `errorMsg.value` and `errorBtn.value` here subscribes this item to them, so text
      // that `request` writes appears on the next recomposition.
      DefaultErrorContent(
        state = errorContentState,
        errMsg = errorMsg.value,
        buttonMsg = errorBtn.value,
        onRetryClick = {
          coroutineScope.launch {
            // Each tap starts a new coroutine in `coroutineScope` rather than in the composition.
            request(
              state = errorContentState,
              act = act,
              swipeLazyColumnState = swipeLazyColumnState,
              currentPage = currentPage,
              errorMsg = errorMsg,
              errorBtn = errorBtn,
              commentList = commentList,
              toastMsg = toastMsg,
            )
          }
        },
      )
    }
  }
}
