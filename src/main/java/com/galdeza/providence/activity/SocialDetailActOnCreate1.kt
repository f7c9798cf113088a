/*
 * Renders a social post's detail screen in Jetpack Compose for SocialDetailAct: a media pager, the
 * post text, an optional goods card, a paged comment list and a bottom input bar. invoke reads
 * state from act.viewModel, creates the shared MutableState holders and passes them down to
 * mainContent, whose click and load callbacks read and write them. Comment loading goes through
 * request, which asks the view model for a page and sends the result to handleList, or on failure
 * to the error view or a snackbar message; handleList saves the page number in limitView and
 * replaces or appends the view model's list. A delete goes from the confirm dialog to
 * onConfirmDelete and then handleDelete, which rebuilds the list without the removed comment or
 * child reply. Short user messages travel through the currentPage string, and a LaunchedEffect
 * turns it into a snackbar.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.DynamicCommentChild
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.R
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the screen's UI for the activity it is given. All data access goes through act.viewModel,
 * and each helper takes the state holders it touches as parameters instead of keeping them in
 * fields.
 */
internal class SocialDetailActOnCreate1(
    private val act: SocialDetailAct,
) {

    /**
     * Root composable. It creates the screen-wide state, starts the first comment load, tracks
     * keyboard height and shows the copy and delete dialogs next to the main content.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        LightStatusBars(true)

        val context = LocalContext.current

        val scope = rememberCoroutineScope()
        // Holds a pending snackbar message, not a page. Any handler that sets it to non-empty text
        // starts the effect below.
        val currentPage = remember { mutableStateOf("") }
        val snackbarHostState = remember { SnackbarHostState() }

        // Keyed on the message text, so each new message restarts the effect. After the snackbar
        // ends the value is reset to empty, so the same text can fire again later; the restart
        // caused by that reset is skipped by the emptiness check.
        LaunchedEffect(currentPage.value) {
            if (currentPage.value.isNotEmpty()) {
                snackbarHostState.showSnackbar(
                    message = currentPage.value,
                    duration = SnackbarDuration.Short
                )
                currentPage.value = ""
            }
        }

        // Shows a blocking load dialog while the view model's update state reports LOADING. This
        // is separate from the comment list's own loading state, which lives in errorContentState.
        val requestState by act.viewModel.updateState.stateFlow.collectAsState()

        if (requestState.state is UiState.LOADING) {
            LoadDialog()
        }

        // These values are read from act.viewModel.data once and restored after recreation.
        // rememberSaveable runs its initializer only when nothing is stored, so later changes to
        // data do not reach them. Missing fields become empty strings.
        val user: String = rememberSaveable { act.viewModel.data?.shop_user?.title ?: "" }
        val userLogo: String = rememberSaveable { act.viewModel.data?.shop_user?.logo ?: "" }
        val content: String = rememberSaveable { act.viewModel.data?.title ?: "" }
        val goodsInfo: RelevanceGoodsDataBean = rememberSaveable {
            RelevanceGoodsDataBean(goods_id = act.viewModel.data?.goods?.id,
                                   title = act.viewModel.data?.goods?.title,
                                   price = act.viewModel.data?.goods?.price,
                                   icon = act.viewModel.data?.goods?.simg)
        }

        // True only when data.state is exactly "1"; null or any other value gives false.
        val followState: MutableState<Boolean> = rememberSaveable { mutableStateOf(act.viewModel.data?.state == "1") }

        val swipeLazyColumnState = rememberSwipeLazyColumnState()
        // The comment list lives in the view model. This composable only reads it, and every
        // change goes through act.viewModel.updateList.
        val comments = act.viewModel.list.collectAsState()

        // Builds the pager items: the video first when video_img is not blank, then each non-blank
        // image in order. For example, a video plus images ["a", "", "b"] gives three items with
        // the video at index 0, because the blank entry is dropped.
        val playList: List<MediaItem> = rememberSaveable {
            mutableListOf<MediaItem>().apply {
                act.viewModel.data?.video_img?.let { if (it.isNotBlank()) add(MediaItem(type = "video", uri = it)) }
                act.viewModel.data?.img?.forEach { if (it.isNotBlank()) add(MediaItem(type = "image", uri = it)) }
            }
        }
        // The page count follows playList, which is fixed after the first composition.
        val pagerState = rememberPagerState { playList.size }

        val errorContentState = rememberErrorContentState()

        // errorMsg and btnText feed the full-screen error view. request and handleList set or
        // clear them together with errorContentState.
        val errorMsg = rememberSaveable { mutableStateOf("") }
        val btnText = rememberSaveable { mutableStateOf("") }
        val likeCallbackState = remember { mutableStateOf<String?>(null) }
        // Holds the id of the comment chosen for deletion. Any non-blank value shows the
        // confirmation dialog, and clearing it hides the dialog.
        val replyData = rememberSaveable { mutableStateOf("") }
        // Non-blank text here shows the copy sheet.
        val copyText = rememberSaveable { mutableStateOf("") }
        val clipboardManager = LocalClipboardManager.current
        // Set to the string "true" when the tapped comment was written by the current account and
        // "false" otherwise. The input bar's icon clears it.
        val replyToState = rememberSaveable { mutableStateOf("") }

        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        // Content stays visible while loading more if comments are already shown
        val showContent = errorContentState.errorType == ErrorType.NONE ||
                          errorContentState.errorType == ErrorType.EMPTY ||
                          (errorContentState.errorType == ErrorType.LOADING && comments.value.isNotEmpty())
        // Last comment page handled by handleList, starting at 1. Load-more requests the next
        // number, and the end footer shows only while the value is 1.
        val limitView = rememberSaveable { mutableStateOf(1) }

        // density turns the measured pixel height into dp inside the pre-draw listener.
        val density = LocalDensity.current
        val view = LocalView.current
        val viewTreeObserver = view.viewTreeObserver
        // Both values are written by the pre-draw listener below. keyboardHeight is stored in
        // whole dp and sets the focus delay when a comment is tapped.
        val isKeyboardVisible = remember { mutableStateOf(false) }
        val keyboardHeight = remember { mutableStateOf(0) }

        val currentKeyboardController = LocalSoftwareKeyboardController.current

        // Loads page 1 once, when the screen first enters composition; request's default page is
        // 1.
        LaunchedEffect(Unit) {
            request(errorContentState, act, swipeLazyColumnState, limitView, errorMsg, btnText, comments, currentPage)
        }

        DisposableEffect(view) {
            // Keyboard height is the part of the view hidden below the visible window frame
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val windowHeight = view.height
                    val rect = Rect()
                    view.getWindowVisibleDisplayFrame(rect)
                    // Example: a view 2000 px tall whose visible frame ends at 1200 px gives 800
                    // px, stored as 400 dp at density 2.0. A negative difference is clamped to 0
                    // and counts as no keyboard.
                    val keyboardHeightPx = windowHeight - rect.bottom
                    keyboardHeight.value = density.run { keyboardHeightPx.coerceAtLeast(0).toDp().value.toInt() }
                    isKeyboardVisible.value = keyboardHeightPx > 0
                    // Returning true lets the draw go ahead; the listener only measures.
                    return true
                }
            }
            // The listener runs on every pre-draw pass, so the height follows the keyboard as it
            // opens and closes.
            viewTreeObserver.addOnPreDrawListener(listener)
            onDispose {
                // Removing the listener on dispose stops it writing into this composition's state
                // once the screen leaves. The effect is keyed on view, so a new view gets a fresh
                // listener.
                viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        // The user's title and logo go to the top bar, and back finishes the activity. The whole
        // detail body is passed as the header slot through mainContent, along with every shared
        // state holder.
        TopBarContentView(modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.White),
                          titleView = user,
                          textAlign = TextAlign.Start,
                          backgroundColor = Color(0xFFFFFFFF),
                          onBack = act::finish,
                          iconUrl = userLogo,
                          imageSize = 100.dp,
                          imageSpace = 4.dp,
                          header = {
                              mainContent(swipeState = swipeLazyColumnState,
                                          errorState = errorContentState,
                                          act = act,
                                          limitView = limitView,
                                          errorMsg = errorMsg,
                                          btnText = btnText,
                                          comments = comments,
                                          pagerState = pagerState,
                                          playList = playList,
                                          content = content,
                                          goodsInfo = goodsInfo,
                                          context = context,
                                          followState = followState,
                                          scope = scope,
                                          copyText = copyText,
                                          replyData = replyData,
                                          keyboard = keyboardController,
                                          error = currentPage,
                                          focusRequester = focusRequester,
                                          likeCallbackState = likeCallbackState,
                                          keyboardHeight = keyboardHeight,
                                          replyTo = replyToState,
                                          showContent = showContent,
                                          keyboardController = currentKeyboardController)
                          })

        if (copyText.value.isNotBlank()) {
            // Copy puts copyText on the clipboard, posts a confirmation through the snackbar
            // message, then clears copyText, which removes this dialog. Dismiss only clears it.
            CopyBottomDialog(onCopy = {
                clipboardManager.setText(AnnotatedString(copyText.value))
                currentPage.value = "复制成功"
                copyText.value = ""
            }, onDismiss = { copyText.value = "" })
        }

        if (replyData.value.isNotBlank()) {
            // Confirm starts the delete through onConfirmDelete, which also clears replyData.
            // Cancel and dismiss clear replyData without sending a request.
            CustomDialogWithTwoBtn(title = "提示",
                                   message = "确认是否要删除此评论?",
                                   onConfirm = {
                                       onConfirmDelete(act, replyData, comments, errorContentState,
                                                       swipeLazyColumnState, limitView, errorMsg, btnText, currentPage)
                                   },
                                   onCancel = { replyData.value = "" },
                                   onDismiss = { replyData.value = "" })
        }

        // Hosts the snackbar that the currentPage effect feeds.
        ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    }

    /**
     * Lays out the scrolling detail list, the error overlay and the bottom input bar in one Box.
     * Apart from the input text it owns no state; every other value comes from invoke and is read
     * or written by click and load callbacks.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun mainContent(
        swipeState: SwipeLazyColumnState,
        errorState: ErrorContentState,
        act: SocialDetailAct,
        limitView: MutableState<Int>,
        errorMsg: MutableState<String>,
        btnText: MutableState<String>,
        comments: State<List<DynamicCommentItem>>,
        pagerState: PagerState,
        playList: List<MediaItem>,
        content: String,
        goodsInfo: RelevanceGoodsDataBean,
        context: Context,
        followState: MutableState<Boolean>,
        scope: CoroutineScope,
        copyText: MutableState<String>,
        replyData: MutableState<String>,
        keyboard: SoftwareKeyboardController?,
        error: MutableState<String>,
        focusRequester: FocusRequester,
        likeCallbackState: MutableState<String?>,
        keyboardHeight: MutableState<Int>,
        replyTo: MutableState<String>,
        showContent: Boolean,
        keyboardController: SoftwareKeyboardController?,
    ) {
        // imePadding lifts the box, and with it the bottom-aligned input bar, above the soft
        // keyboard.
        Box(Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()) {
            // Item order is post header, comment count, comments, then an optional end footer.
            // onLoadMore asks for the next page, and the trailing lambda reloads page 1.
            SwipeLazyColumnPlus(modifier = Modifier, state = swipeState, itemsContent = {
                item {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)) {
                        Box(modifier = Modifier
                            .size(39.dp)
                            .clip(RoundedCornerShape(4.dp))) {
                            // Hidden when playList is empty, since page 0 is not below a size of
                            // 0.
                            androidx.compose.animation.AnimatedVisibility(visible = pagerState.currentPage < playList.size,
                                                                          enter = fadeIn(), exit = fadeOut()) {
                                SocialMediaPlayer(pagerState = pagerState,
                                                  mediaItems = playList,
                                                  isVisible = true,
                                                  modifier = Modifier,
                                                  onLabelClick = { _, _ -> },
                                                  onIndicatorClick = { _, _ -> })
                            }
                        }

                        Spacer(Modifier.height(11.dp))

                        Text(text = content, style = ts12_21)

                        // The goods card is skipped only for the id "-1"; a null id still shows
                        // it. Tapping the card opens goods detail with that id.
                        if (goodsInfo.goods_id != "-1") {
                            Box(Modifier.padding(top = 13.dp)) {
                                RelevanceGoodsItem(item = goodsInfo,
                                                   onClick = { todoGoodsDetail(context, goodsInfo.goods_id) })
                            }
                        }
                    }
                    Aliens(1.dp) { Color(0xfff1f5f6) }
                }

                item {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)) {
                        Spacer(Modifier.height(24.dp))
                        // The count comes from the view model's data, not from the length of the
                        // loaded comment list.
                        Text(text = "共" + act.viewModel.data?.count + "条评论",
                             color = Color(0xff202124),
                             fontSize = 12.sp,
                             fontFamily = ptvFamilyRegular,
                             lineHeight = 18.sp)
                        Spacer(Modifier.height(24.dp))
                    }
                }

                itemsIndexed(items = comments.value) { index, item ->
                    if (item.type == 0) {
                        // Only items whose type is 0 are drawn; items of other types take an empty
                        // slot in the list.
                        Column {
                            Spacer(Modifier.height(9.dp))
                            CommonSocialComment(Modifier
                                                    .fillMaxWidth()
                                                    .clickable {
                                                        // Tapping a comment records whether it is the user's
                                                        // own, then focuses the input and shows the keyboard
                                                        // after a delay.
                                                        replyTo.value =
                                                            if (item.member_id == App.account?.user_id) "true" else "false"
                                                        scope.launch {
                                                            // A keyboard height of 90 dp or less waits 100 ms,
                                                            // and a taller one waits 500 ms. For example, 0 dp
                                                            // waits 100 ms and 300 dp waits 500 ms.
                                                            delay((if (keyboardHeight.value <= 90) 100 else 500).toLong())
                                                            focusRequester.requestFocus()
                                                            keyboard?.show()
                                                        }
                                                    }
                                                    .padding(start = 15.dp, end = 15.dp, bottom = 24.dp),
                                                data = item,
                                                onClick = {
                                                    likeCallbackState.value = it
                                                },
                                                onClickListener = {
                                                    if (it == "复制") {
                                                        // When the option matches the literal checked above,
                                                        // the comment text goes to copyText and opens the
                                                        // copy sheet. A null content gives empty text, which
                                                        // keeps the sheet closed.
                                                        copyText.value = item.content ?: ""
                                                    } else {
                                                        // Any other option stores the comment id in
                                                        // replyData, which opens the delete confirmation. A
                                                        // null id leaves replyData empty, so no dialog
                                                        // appears.
                                                        replyTo.value =
                                                            if (item.member_id == App.account?.user_id) "true" else "false"
                                                        replyData.value = item.id ?: ""
                                                    }
                                                })
                            Aliens(1.dp) { Color(0xfff1f5f6) }
                        }
                    }
                }

                if (limitView.value == 1) {
                    // The end footer depends only on limitView being 1.
                    item { nodata("已经到底啦") }
                }
            }, onLoadMore = {
                val pageMax = comments.value.isNotEmpty()
                if (pageMax) {
                    // The next page number follows the last page handled. For example, after
                    // page 2 the next request is page 3.
                    val page = limitView.value + 1
                    // Pages load only when some comments are already shown; with an empty list,
                    // load-more never requests a page.
                    request(errorState, act, swipeState, limitView, errorMsg, btnText, comments, error, page)
                }
            }) {
                // Reload always restarts from page 1, and handleList treats page 1 as a full
                // replacement of the list.
                request(errorState, act, swipeState, limitView, errorMsg, btnText, comments, error)
            }

            // The overlay is composed only when showContent is false: while LOADING with no
            // comments, and for error types other than NONE and EMPTY. Its button reloads page 1.
            if (!showContent) {
                Aliens(1.dp) { Color(0xfff1f5f6) }
                val imgResId = if (errorState.errorType === ErrorType.EMPTY) R.drawable.ico_154 else R.drawable.ico_16
                ErrorContentView(text = errorMsg.value,
                                 imgResId = imgResId,
                                 btnText = btnText.value,
                                 state = errorState,
                                 onClick = {
                                     request(errorState, act, swipeState, limitView, errorMsg, btnText, comments,
                                             error, 1)
                                 })
            }

            // The input bar is pinned to the bottom. Its text lives only in this composition and
            // is not saved across recreation.
            Aliens(alignment = Alignment.BottomCenter) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)) {
                    Row(modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically) {
                        var text by remember { mutableStateOf("") }
                        OutlinedTextField(value = text,
                                          onValueChange = { newValue ->
                                              text = newValue
                                              val inputExceed = text.length > editLimit
                                              if (inputExceed) {
                                                  // Text past editLimit is cut back and a message is
                                                  // posted. For example, pasting text that runs 5
                                                  // characters past editLimit keeps only the first
                                                  // editLimit characters.
                                                  error.value = "输入超过" + editLimit + "字啦"
                                                  text = newValue.take(editLimit)
                                              }
                                          },
                                          modifier = Modifier
                                              .weight(1f)
                                              .focusRequester(focusRequester),
                                          leadingIcon = {
                                              SmilePanel(modifier = Modifier.size(30.dp),
                                                         onInsert = { text += it }) {
                                              }
                                          },
                                          trailingIcon = {
                                              if (text.isNotEmpty()) {
                                                  // The clear button shows only while there is text;
                                                  // tapping it empties the field.
                                                  CircleAvatarImage(model = R.drawable.ico_38,
                                                                    modifier = Modifier
                                                                        .padding(end = 12.dp)
                                                                        .size(18.dp)
                                                                        .clickable { text = "" })
                                              }
                                          },
                                          shape = RoundedCornerShape(8.dp),
                                          colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = White,
                                                                                    unfocusedContainerColor = White,
                                                                                    disabledContainerColor = White,
                                                                                    cursorColor = MainColor,
                                                                                    focusedBorderColor = MainColor,
                                                                                    unfocusedBorderColor = Color.Transparent,
                                                                                    focusedTextColor = Color.Black,
                                                                                    unfocusedTextColor = Color.Black),
                                          textStyle = TextStyle(fontSize = 12.sp,
                                                                fontFamily = ptvFamilyRegular,
                                                                fontWeight = FontWeight.Normal,
                                                                lineHeight = 18.sp),
                                          placeholder = { Text(text = placeholder, fontSize = 12.sp) })
                        // Empty text posts a message and returns early. Otherwise the field,
                        // replyTo and replyData are cleared and the keyboard is hidden.
                        CalendarIcon(icon = R.drawable.ico_11, size = 18.dp, clickEvent = {
                            if (text.isEmpty()) {
                                error.value = "评论内容不能为空"
                                return@CalendarIcon
                            }
                            text = ""
                            replyTo.value = ""
                            replyData.value = ""
                            keyboardController?.hide()
                        })
                    }
                }
            }
        }
    }

    /**
     * Deletes the comment whose id is in replyData. handleDelete runs on success with the captured
     * id, and an error message becomes a snackbar.
     */
    private fun onConfirmDelete(
        act: SocialDetailAct,
        replyData: MutableState<String>,
        comments: State<List<DynamicCommentItem>>,
        errorState: ErrorContentState,
        swipeState: SwipeLazyColumnState,
        limitView: MutableState<Int>,
        errorMsg: MutableState<String>,
        btnText: MutableState<String>,
        snackbarHostState: MutableState<String>,
    ) {
        // The id is copied to a local first. The callbacks use this copy, so clearing replyData at
        // the end does not change which comment they act on.
        val targetCommentId = replyData.value
        // The view model call given here is deleteComment for the captured id. Success goes to
        // handleDelete, and the error text goes to the snackbar string.
        act.viewModel.request(onSuccess = {
                                  handleDelete(act = act,
                                               comments = comments,
                                               targetCommentId = targetCommentId,
                                               errorState = errorState,
                                               swipeState = swipeState,
                                               limitView = limitView,
                                               errorMsg = errorMsg,
                                               btnText = btnText,
                                               toastMsg = snackbarHostState)
                              },
                              onError = { _, msg, _ ->
                                  snackbarHostState.value = msg
                              },
                              onComplete = {
                                  act.viewModel.deleteComment(targetCommentId)
                              })
        // Clearing replyData closes the confirmation dialog right after the request starts.
        replyData.value = ""
    }

    /**
     * Rebuilds the comment list without the deleted item. A match among a parent's child replies
     * removes only that child and lowers the parent's reply total. A match on a top-level comment
     * removes the whole comment, and if that leaves the list empty, page 1 is requested again.
     */
    private fun handleDelete(
        act: SocialDetailAct,
        comments: State<List<DynamicCommentItem>>,
        targetCommentId: String,
        errorState: ErrorContentState,
        swipeState: SwipeLazyColumnState,
        limitView: MutableState<Int>,
        errorMsg: MutableState<String>,
        btnText: MutableState<String>,
        toastMsg: MutableState<String>,
    ) {
        var deletedItem: DynamicCommentItem? = null
        var parentItem: DynamicCommentItem? = null
        // parentIndex stays -1 when nothing matches; it is read only when deletedItem was found.
        var parentIndex = -1

        // The scan does not stop at a match, so if an id appeared more than once the last match
        // would win. Blank ids never match, so a blank targetCommentId deletes nothing.
        comments.value.forEachIndexed { index, item ->
            if (item.id?.isNotBlank() == true && item.id == targetCommentId) {
                parentItem = item
                parentIndex = index
            } else {
                // Child ids are checked only in items whose own id did not match.
                item.comment_list?.list?.forEach { child ->
                    if (child?.id?.isNotBlank() == true && child.id == targetCommentId) {
                        parentItem = item
                        parentIndex = index
                        deletedItem = child
                    }
                }
            }
        }

        if (deletedItem != null) {
            // The child list is copied before the removal, so the item held in the current list is
            // not changed. The new parent is made with copy and put into a copied list.
            val updatedChildList = parentItem?.comment_list?.list?.toMutableStateList()
            updatedChildList?.remove(deletedItem)
            // count is kept as it was. total is parsed, lowered by one and stored as text: "5"
            // becomes "4", and a null or non-numeric total becomes "0".
            val updatedCommentList = DynamicCommentChild(count = parentItem?.comment_list?.count,
                                                         total = parentItem
                                                             ?.comment_list
                                                             ?.total
                                                             ?.toIntOrNull()
                                                             ?.minus(1)
                                                             ?.toString() ?: "0",
                                                         list = updatedChildList)
            val updatedParentItem = parentItem?.copy(comment_list = updatedCommentList)
            if (updatedParentItem != null) {
                val result = comments.value.toMutableList()
                // The parent keeps its position, so the list order does not change.
                result[parentIndex] = updatedParentItem
                act.viewModel.updateList(result)
            }
        } else if (parentItem != null) {
            val result = comments.value.toMutableList()
            // remove drops the first element equal to parentItem.
            result.remove(parentItem)
            act.viewModel.updateList(result)
            // When the last comment is gone, page 1 is loaded again; an empty response there
            // switches the screen to the EMPTY state.
            if (result.size == 0) {
                request(errorState, act, swipeState, limitView, errorMsg, btnText, comments, toastMsg)
            }
        }
    }

    /**
     * Starts loading one comment page (default 1) and marks the list as LOADING. The view model
     * call is commentList(page), and results go to handleList. On error, the full error view is
     * filled when no comments are shown; otherwise a snackbar message is posted.
     */
    private fun request(
        errorState: ErrorContentState,
        act: SocialDetailAct,
        swipeState: SwipeLazyColumnState,
        limitView: MutableState<Int>,
        errorMsg: MutableState<String>,
        btnText: MutableState<String>,
        comments: State<List<DynamicCommentItem>>,
        toastMsg: MutableState<String>,
        page: Int = 1,
    ) {
        errorState.updateErrorType(ErrorType.LOADING)
        // On error, swipeState.finish first gets whether the current count is a multiple of 20: 40
        // comments give true, 35 give false, and an empty list gives true.
        act.viewModel.request(isIO = false,
                              onSuccess = {
                                  handleList(page, errorState, swipeState, act, limitView, errorMsg, btnText, comments,
                                             it)
                              },
                              onError = { noNetwork, msg, e ->
                                  songLE("错误", e)
                                  swipeState.finish(comments.value.size % 20 == 0, false)
                                  if (comments.value.isEmpty()) {
                                      // With no comments on screen, the error replaces the list.
                                      // No network gives the NETWORK type; anything else gives
                                      // OTHER with the server message or a default text. In both
                                      // cases the button text is set for a retry.
                                      if (noNetwork) {
                                          errorMsg.value = "当前无网络"
                                          errorState.updateErrorType(ErrorType.NETWORK)
                                      } else {
                                          errorMsg.value = msg.ifEmpty { "评论内容获取失败" }
                                          errorState.updateErrorType(ErrorType.OTHER)
                                      }
                                      btnText.value = "重试"
                                  } else {
                                      // When comments are already shown they stay visible, and
                                      // only a snackbar message is posted.
                                      toastMsg.value =
                                          if (noNetwork) "当前无网络" else msg.ifEmpty { "评论内容获取失败" }
                                  }
                              },
                              onComplete = {
                                  act.viewModel.commentList(page)
                              })
    }

    /**
     * Applies one loaded page and always saves its number in limitView first. Page 1 replaces the
     * list and resets the error view to NONE, and later pages are appended. An empty result shows
     * the EMPTY state on page 1, or just ends loading on later pages.
     */
    private fun handleList(
        page: Int,
        errorState: ErrorContentState,
        swipeState: SwipeLazyColumnState,
        act: SocialDetailAct,
        limitView: MutableState<Int>,
        errorMsg: MutableState<String>,
        btnText: MutableState<String>,
        comments: State<List<DynamicCommentItem>>,
        data: ListData<DynamicCommentItem>,
    ) {
        limitView.value = page
        // A null list counts as empty.
        val hasData = data.list?.isNotEmpty() == true
        if (hasData) {
            try {
                // Page 1 replaces whatever was loaded, which is how refresh and retry drop old
                // comments.
                if (page == 1) {
                    val list = data.list ?: listOf()
                    act.viewModel.updateList(list)
                    // The first argument is true when the page holds a multiple of 20 items: 20
                    // gives true and 13 gives false.
                    swipeState.finish(list.size % 20 == 0, true)
                    errorMsg.value = ""
                    btnText.value = ""
                    errorState.updateErrorType(ErrorType.NONE)
                } else {
                    val list = data.list ?: listOf()
                    // Appends to a copy of the current list and hands the copy to the view model,
                    // since comments is read-only here.
                    val newCommentList = comments.value.toMutableList()
                    newCommentList.addAll(list)
                    act.viewModel.updateList(newCommentList)
                    swipeState.finish(list.size % 20 == 0, true)
                }
            } catch (e: Exception) {
                // An exception during the update is logged, and the swipe and error states are
                // left as they were.
                songLE("错误", e)
            }
        } else {
            // An empty page 1 shows the EMPTY state with the refresh button text. On every empty
            // page, finish gets false as its first argument.
            if (page == 1) {
                errorMsg.value = "暂无评论内容"
                btnText.value = "刷新"
                errorState.updateErrorType(ErrorType.EMPTY)
                swipeState.finish(false, true)
            } else {
                swipeState.finish(false, true)
            }
        }
    }
}
