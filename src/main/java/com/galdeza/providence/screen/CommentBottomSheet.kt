/*
 * Shows a comment panel as a Material 3 modal bottom sheet, full width or a 40% right-hand strip.
 * Its header shows the comment count and a close button, and its body holds a snackbar host.
 * Comment data comes from the view model's comment list and count state flows, and the first
 * composition loads them if needed. Delete, reply-delete and copy confirmations each appear while
 * their saveable state holds an id, pair or text, and clearing that state removes them. A launcher
 * handles a successful posting screen by clearing the draft, raising the count and scrolling to
 * the top.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galdeza.providence.R
import com.galdeza.providence.activity.CopyBottomDialog
import com.galdeza.providence.activity.Line
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes the comment data from viewModel; halfHeight picks the narrow right-hand layout with no top
 * offset, and onDismissRequest is called after the sheet closes.
 */
@OptIn(
    ExperimentalMaterial3Api::class,
    ExperimentalFoundationApi::class,
)
@Composable
fun CommentBottomSheet(
    viewModel: VerticalListVideoViewModel = viewModel(),
    swipeLazyColumState: SwipeLazyColumnState = rememberSwipeLazyColumnState(),
    listState: LazyListState = rememberLazyListState(),
    halfHeight: Boolean,
    onDismissRequest: () -> Unit,
) {
    val coroutine = rememberCoroutineScope()
    // With skipPartiallyExpanded the sheet moves only between hidden and fully expanded, and
    // confirmValueChange accepts every state change.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            true
        }
    )
    // Holds the next snackbar message; a non-blank value is shown by the toast effect below and
    // then reset to empty.
    val toastState = remember { mutableStateOf("") }
    val copyTextState = rememberSaveable { mutableStateOf("") }
    val commentList = viewModel.currentCommentList.stateFlow.collectAsState()
    val commentCount = viewModel.currentCommentCount.stateFlow.collectAsState()
    // Hides the sheet, then reports the dismissal
    val onClose: () -> Unit = remember(coroutine, sheetState, onDismissRequest) {
        {
            coroutine.launch {
                sheetState.hide()
                onDismissRequest.invoke()
            }
        }
    }
    val errorContentState = rememberErrorContentState()
    val errorContentMsg = rememberSaveable { mutableStateOf("") }
    val errorContentBtnText = rememberSaveable { mutableStateOf("") }
    //输入框文字内容
    val inputTextState = remember {
        mutableStateOf(
            value = viewModel.getInputData(viewModel.currentInputId)?.text ?: ""
        )
    }
    val showDialogState = remember {
        mutableStateOf(false)
    }
    val snackHostState = remember {
        SnackbarHostState()
    }
    val deleteCommentIdState = rememberSaveable {
        mutableStateOf("")
    }
    val deleteReplyState = rememberSaveable {
        mutableStateOf<Pair<String, String>?>(null)
    }
    // When halfHeight is false the sheet starts 20% of the screen height down, for example 800dp
    // gives a 160dp top padding.
    val screenHeight =
        LocalConfiguration.current.screenHeightDp
    val sheetOffsetState = remember {
        mutableStateOf(
            if (halfHeight) {
                0.dp
            } else {
                (screenHeight * 0.2f).toInt().dp
            }
        )
    }

    // Always asks for page 1 with reset set; a null result changes nothing, while any other result
    // marks the error content as loaded before it is sorted into success or error.
    fun loadComments(isPull: Boolean = true) {
        coroutine.launch {
            viewModel.currentCommentList.load(
                page = 1,
                nextPage = 1,
                isPull = isPull,
                params = mutableMapOf(),
                reset = true,
            )?.also {
                errorContentState.successLoad()
                // On success the swipe column state finishes with the result and the isPull flag,
                // and an empty result switches the error content to its empty look; on error the
                // message and a retry button label are stored.
                resutlHandle(
                    returnMsg = it,
                    successBlock = {
                        swipeLazyColumState.onFinish(it,isPull)
                        if (it.isEmpty()) {
                            errorContentState.emptyLoad()
                        }
                    },
                    errorBlock = {
                        errorContentMsg.value = it
                        errorContentBtnText.value = "刷新"
                    }
                )
            }
        }
    }

    // Marks the comment's row as loading and records it in deleteCommentIsReplyMap as a comment
    // (false) before the request starts.
    fun deleteComment(commentId: String) {
        val list = viewModel.currentCommentList.getList()
        val index = list.indexOfFirst {
            it.commentId == commentId
        }
        viewModel.currentCommentList.updateItem(index, list[index].copy(showLoading = true))
        viewModel.deleteCommentIsReplyMap[commentId] = false
        viewModel.deleteComment(commentId) {
            // The callback looks the comment up again instead of reusing the first index, and it
            // clears the loading flag only if the comment is still in the list.
            viewModel.deleteCommentIsReplyMap.remove(commentId)
            val list = viewModel.currentCommentList.getList()
            val index = list.indexOfFirst {
                it.commentId == commentId
            }
            if (index >= 0) {
                viewModel.currentCommentList.updateItem(index, list[index].copy(showLoading = false))
            }
            // Lowers the count by one, treating a null count as 0, before the result is checked.
            viewModel.currentCommentCount.set(
                value = (viewModel.currentCommentCount.get() ?: 0) - 1
            )
            resutlHandle(it, errorBlock = {
                toastState.value = it
            })
            resutlHandle(it, successBlock = {
                toastState.value = "复评已删除"
            })
        }
    }

    // The pair's first element is the key in deleteCommentIsReplyMap and the first argument to
    // updateReplyDeleteState, and the second is the id passed to viewModel.deleteReply.
    fun deleteReply(replyPair: Pair<String, String>) {
        // Marks the entry as a reply deletion (true) and sets the reply's delete state on with no
        // result yet.
        viewModel.deleteCommentIsReplyMap[replyPair.first] = true
        viewModel.updateReplyDeleteState(replyPair.first, replyPair.second, true, null)
        viewModel.deleteReply(replyPair.second) {
            viewModel.deleteCommentIsReplyMap.remove(replyPair.first)
            // Turns the reply's delete state off and passes the request result along with it.
            viewModel.updateReplyDeleteState(replyPair.first, replyPair.second, false, it)
            resutlHandle(
                returnMsg = it,
                successBlock = {
                    toastState.value = "复评已删除"
                },
                errorBlock = {
                    toastState.value = it
                }
            )
        }
    }

    // Runs once per entry into composition; a full reset pull happens only when the list's
    // no-argument load returns null.
    LaunchedEffect(Unit) {
        if (viewModel.currentCommentList.load() == null) {
            loadComments()
        }
    }

    // Keyed on the message, so resetting it to "" after the snackbar ends lets the same text be
    // shown again later; dismissing the current snackbar first makes the new one appear without
    // waiting.
    LaunchedEffect(toastState.value) {
        if (toastState.value.isNotBlank()) {
            snackHostState.currentSnackbarData?.dismiss()
            snackHostState.showSnackbar(toastState.value)
            toastState.value = ""
        }
    }

    // Only RESULT_OK acts: the stored draft and the local text are cleared, the count goes up by
    // one, the list scrolls to the first item, and showDialogState is true for 3 seconds.
    val intentResult = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.getInputData(viewModel.currentInputId)?.copy(text = "")?.let {
                    viewModel.updateInputData(viewModel.currentInputId, it)
                }
                inputTextState.value = ""
                viewModel.currentCommentCount.set((commentCount.value ?: 0) + 1)
                coroutine.launch {
                    listState.scrollToItem(0)
                }
                showDialogState.value = true
                coroutine.launch {
                    delay(3000)
                    showDialogState.value = false
                }
            }
        }
    )

    val context = LocalContext.current

    val clipboardManager = LocalClipboardManager.current

    // The outer box matches the sheet's width and pins it to the end edge, so a half-height layout
    // sits on the right side of the screen.
    Box(
        modifier = Modifier
            .fillMaxWidth(if(halfHeight) 0.4f else 1f)
            .fillMaxHeight(),
        contentAlignment = Alignment.CenterEnd
    ) {
        ModalBottomSheet(
            modifier = Modifier
                .padding(top = sheetOffsetState.value)
                .fillMaxWidth(if(halfHeight) 0.4f else 1f)
                .align(Alignment.BottomEnd)
                .fillMaxHeight(),
            onDismissRequest = {
                onDismissRequest()
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(8.dp),
            windowInsets = WindowInsets(0, 0, 0, 0),
            dragHandle = {
                Column(
                    modifier = Modifier
                        .background(Color(0xffffffff)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .height(52.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The count is turned to text and parsed back, so a null or zero count
                        // shows only the label, while 5 shows "5条" before it.
                        Text(
                            text = ("${commentCount.value}".toIntOrNull().let {
                                if (it == null || it == 0) {
                                    ""
                                } else {
                                    "${it}条"
                                }
                            } + "评论"),
                            modifier = Modifier
                                .padding(horizontal = 15.dp)
                                .fillMaxWidth(),
                            color = Color(0xff333333),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500,
                            textAlign = TextAlign.Start
                        )
                        IconButton(
                            onClick = {
                                onClose()
                            },
                            modifier = Modifier
                        ) {
                            Image(
                                modifier = Modifier
                                    .size(16.dp),  // 对应width和height
                                painter = painterResource(id = R.drawable.ic_filled_cross),
                                contentDescription = "登录",
                            )
                        }
                    }
                    Line(padding = 15.dp)
                }
            },
            content = {
                SnackbarHost(hostState = snackHostState)
            }
        )
    }

    // The dialog shows while a comment id is pending; confirm starts the delete and then clears
    // the id, and cancel or dismiss only clear it.
    if (deleteCommentIdState.value.isNotBlank()) {
        CustomDialogWithTwoBtn(
            title = "提示",
            msg = "确认要删除此评论?",
            onDismissRequest = { deleteCommentIdState.value = "" },
            onConfirm = {
                deleteComment(deleteCommentIdState.value)
                deleteCommentIdState.value = ""
            },
            onCancel = { deleteCommentIdState.value = "" },
        )
    }

    // Confirm re-reads the pair through let, so a null pair starts no delete; every exit path sets
    // the state back to null, which removes the dialog.
    if (deleteReplyState.value != null) {
        CustomDialogWithTwoBtn(
            title = "提示",
            msg = "确认要删除此回复?",
            onDismissRequest = { deleteReplyState.value = null },
            onConfirm = {
                deleteReplyState.value?.let {
                    deleteReply(it)
                }
                deleteReplyState.value = null
            },
            onCancel = { deleteReplyState.value = null },
        )
    }

    // Confirm copies the pending text to the clipboard, queues a snackbar and clears the text; the
    // other action only clears it.
    if (copyTextState.value.isNotBlank()) {
        CopyBottomDialog(
            {
                clipboardManager.setText(AnnotatedString(copyTextState.value))
                toastState.value = "评论已复制"
                copyTextState.value = ""
            },
            { copyTextState.value = "" }
        )
    }
}

/**
 * Adds one sticky spacer plus count more, each 32dp square and indented 48dp, so count = 3 adds
 * four spacers.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.paddingItem(count: Int) {
    stickyHeader {
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp + 32.dp)
                .size(32.dp)
        )
    }
    items(count){
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp + 32.dp)
                .size(32.dp)
        )
    }
}

/**
 * Wraps each string as the text of a new InputData; toStringList below reads the texts back in the
 * same order.
 */
private fun List<String>.toInputList(): List<InputData> {
    return map {
        InputData(text = it)
    }
}

private fun List<InputData>.toStringList(): List<String> {
    return map {
        it.text
    }
}

/**
 * Copies the list with only the item at index given the new text; an index that is negative or
 * past the end returns an unchanged copy.
 */
private fun List<InputData>.replaceInputText(index: Int, inputText: String): List<InputData> {
    return mapIndexed { indexItem, inputData ->
        if (indexItem == index) {
            inputData.copy(
                text = inputText
            )
        } else {
            inputData
        }
    }
}


/**
 * Returns 142 for null, 0 for names of up to 52 characters, and 68 for anything longer, since 53
 * characters give (1 + 1) × 17 = 34, which exceeds 17 and is raised to 68.
 */
@Composable
fun getHeight(name: String?): Int {
    var k = 0
    if (name == null) {
        k = 144 - 2
    } else {
        if (name.length > 52) {
            k = (name.length / 52 + 1) * 17
        }
        if (k > 1) {
            if (k > 17) {
                k = 68
            } else {
                k = 17
            }
        }
    }
    return k
}

/**
 * Returns 142 for null; otherwise every length from 0 to 51 gives (0 + 1) × 17 = 17, and any
 * length of 52 or more gives at least 34, which is set to 68.
 */
@Composable
fun getHeight(name: AnnotatedString?): Int {
    var k: Int

    if (name == null) {
        k = 144 - 2
    } else {
        k = (name.length / 52 + 1) * 17
        if (k > 17) {
            k = 68
        } else {
            k = 17
        }
    }
    return k
}
