/*
 * Renders a video's detail header and its comment panel, and leaves every data change to callbacks
 * supplied by the caller. PlayerVodDetail shows the title, a collapsible subtitle, and a row with
 * share and favorite buttons whose state arrives as isFavorite. PlayerVodCommentScreen shows
 * either an error view or a swipeable comment list, with an input bar pinned underneath. Writing
 * and replying happen in an input activity started for a result, and the returned text goes to
 * onSendComment or onSendReplyComment. When AppInfoStore.login is false, tapping the bar first
 * starts LoginAct, and a successful login calls onLogin before opening the input; deletions are
 * confirmed in a dialog driven by one remembered comment id.
 */
package com.galdeza.providence.screen

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.providence.R
import com.galdeza.providence.activity.InputDialogActivity.Companion.showInput
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.activity.LoginAct
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ExpandableText
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * Stateless header whose pieces are emitted as siblings with no wrapping container, so the
 * enclosing layout decides how they stack. The favorite icon changes only when the caller passes a
 * new isFavorite after doFavorite runs.
 */
@Composable
fun PlayerVodDetail(
    title: String,
    subTitle: String,
    isFavorite: Boolean,
    doShare: () -> Unit,
    doFavorite: () -> Unit
) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        color = Color(0xFF282828),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
    // Passes the collapsed and expanded labels and the span style through to ExpandableText, which
    // decides how long subtitles are cut and toggled.
    ExpandableText(
        text = subTitle,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .fillMaxWidth()
            .padding(),
        color = Color(0xFF757575),
        fontSize = 13.sp,
        collapsedText = "... 展开",
        expandedText = " 收起",
        expandedSpanStyle = SpanStyle(
            color = Color(0xFF000000),
            fontWeight = FontWeight.W500
        ),
    )
    // Both rows fill the full width inside one Box and so overlap; Arrangement.Start and
    // Arrangement.End put the tag and label at the left and the two action buttons at the right of
    // the same line.
    Box(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlideImage(
                model = R.mipmap.icon_video_comment_tag,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(22.dp)
            )
            Text(
                text = "热评",
                color = Color(0xFF333333),
                fontSize = 13.sp,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { doShare() }
            ) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = "",
                )
            }
            IconButton(
                onClick = { doFavorite() }
            ) {
                // The image is chosen from isFavorite on each recomposition; nothing local
                // remembers the toggle.
                GlideImage(
                    model = if (isFavorite) R.mipmap.icon_video_favorite_on else R.mipmap.icon_video_favorite_off,
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                )
            }
        }
    }
    HorizontalDivider(thickness = 1.dp, color = Color(0xFFEEEEEE))
}

/**
 * Holds only UI state of its own, the last returned input text and the id awaiting deletion; the
 * list, paging state and error content all come from the caller. Tapping a comment opens the input
 * as a reply to it, while the bar and the face button open it for a new comment.
 */
@Composable
fun PlayerVodCommentScreen(
    commentList: List<PlayerVodCommentItem>,
    swipeLazyColumnState: SwipeLazyColumnState,
    inputButtonEnable: Boolean,
    errorContentState: ErrorContentState,
    errorMsg: String,
    errorBtn: String,
    onReload: () -> Unit,
    onLoadMore: (String) -> Unit,
    doDelete: (String) -> Unit,
    onSendComment: (String) -> Unit,
    onSendReplyComment: (String, String) -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    // rememberSaveable keeps the last returned text across configuration changes; any OK result
    // with data overwrites it, including results that send nothing.
    val inputText = rememberSaveable { mutableStateOf("") }
    // One launcher serves every input request, and both login launchers below call showInput on
    // it, so it has to be declared before them.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                // Results without data or without RESULT_OK are ignored. A missing input_action
                // falls back to RESULT_CANCELED, which is 0, so only an explicit 1 sends. For
                // example, input_text "hi" with a blank input_to_second_id calls
                // onSendComment("hi"), and the same text with id "42" calls
                // onSendReplyComment("42", "hi").
                result.data?.also { intent ->
                    val action =
                        intent.getIntExtra("input_action", RESULT_CANCELED)
                    @Suppress("UNUSED_VARIABLE")
                    val type =
                        intent.getStringExtra("input_type")
                    inputText.value =
                        intent.getStringExtra("input_text").orEmpty()
                    val toSecondId =
                        intent.getStringExtra("input_to_second_id")
                            .orEmpty()
                    // action 为 1 时发送；带被回复评论 id 时为回复
                    if (action == 1) {
                        if (toSecondId.isBlank()) {
                            onSendComment(inputText.value)
                        } else {
                            onSendReplyComment(toSecondId, inputText.value)
                        }
                    }
                }
            }
        }
    )
    // Starts from the cached UserInfoStore.userInfo, so the first frame already has an id for the
    // ownership check on each comment, then follows the store's flow.
    val userInfo by with(UserInfoStore) { context.userInfoStoreFlow }
        .collectAsState(initial = UserInfoStore.userInfo)
    // Started only from the text bar when not logged in. After an OK result with isLogin true, it
    // calls onLogin first and then reopens the input with type "1". A cancelled login or isLogin
    // false leaves the screen unchanged.
    val inputLoginResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.also {
                    val isLogin = it.getBooleanExtra("isLogin", false)
                    if (isLogin) {
                        onLogin()
                        //登录成功拉起输入对话框
                        activityResultLauncher.showInput(
                            context,
                            type = "1",
                        )
                    }
                }
            }
        }
    )
    // Mirrors the launcher above for the face button, but reopens the input with type "2" so the
    // follow-up matches the button that triggered the login.
    val faceLoginResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.also {
                    val isLogin = it.getBooleanExtra("isLogin", false)
                    if (isLogin) {
                        onLogin()
                        //登录成功拉起输入对话框
                        activityResultLauncher.showInput(
                            context,
                            type = "2",
                        )
                    }
                }
            }
        }
    )
    // A non-blank deleteId is what shows the dialog, and dismissing, cancelling or confirming
    // resets it to "". Plain remember means a pending confirmation is dropped on a configuration
    // change.
    var deleteId by remember { mutableStateOf("") }
    if (deleteId.isNotBlank()) {
        Dialog(
            onDismissRequest = {
                deleteId = ""
            },
        ) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFFFCFCFC)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier
                        .padding(vertical = 15.dp),
                    text = "提示",
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    modifier = Modifier
                        .padding(bottom = 15.dp),
                    text = "确定要删除这条评论?",
                    color = Color(0xFF322D2C),
                    fontSize = 14.sp,
                )
                // The 245dp width equals the two 122dp button cells plus the 1dp vertical
                // separator between them.
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .width(245.dp)
                        .background(Color(0xFFD6D6D6)),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .width(122.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        TextButton(
                            onClick = { deleteId = "" }
                        ) {
                            Text(text = "取消")
                        }
                    }
                    Box(
                        modifier = Modifier
                            .size(1.dp, 39.dp)
                            .background(Color(0xFFD6D6D6)),
                    )
                    Box(
                        modifier = Modifier.width(122.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // doDelete gets the id before it is cleared. The item is not removed here;
                        // it disappears only when the caller supplies a new commentList.
                        TextButton(
                            onClick = {
                                doDelete(deleteId)
                                deleteId = ""
                            }
                        ) {
                            Text(text = "确定")
                        }
                    }
                }
            }
        }
    }
    // The list takes whatever height is left between the top of the screen and the bottom input
    // bar, whose height comes from its own content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFFFFF))
    ) {
        val (list, input) = createRefs()
        Box(
            modifier = Modifier.constrainAs(list) {
                top.linkTo(parent.top)
                bottom.linkTo(input.top)
                // fillToConstraints sizes the Box to the gap between parent top and input top
                // rather than to its content, so the list scrolls instead of pushing the bar
                // off-screen.
                height = Dimension.fillToConstraints
            }
        ) {
            // An empty list always shows DefaultErrorContent, so pull-to-refresh and load-more
            // exist only once at least one comment is present; retry and refresh both call
            // onReload.
            if (commentList.isEmpty()) {
                DefaultErrorContent(
                    errorContentState = errorContentState,
                    errorMsg = errorMsg,
                    retryString = errorBtn,
                    onRetry = { onReload() }
                )
            } else {
                // Load-more is keyed by the last comment's id, sending "" when that id is null;
                // with no last item nothing is requested.
                SwipeLazyColumn(
                    state = swipeLazyColumnState,
                    onRefresh = { onReload() },
                    onLoadMore = {
                        commentList.lastOrNull()?.let { onLoadMore(it.commentId ?: "") }
                    },
                ) {
                    items(commentList) { item ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // item.commentId is sent as toSecondId and comes back as
                                    // input_to_second_id, which routes the result to
                                    // onSendReplyComment. Unlike the bottom bar, this path does
                                    // not check AppInfoStore.login first.
                                    activityResultLauncher.showInput(
                                        context,
                                        type = "1",
                                        toSecondId = item.commentId ?: "",
                                    )
                                }
                                .padding(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            Text(
                                text = item.fromNick ?: "",
                                color = Color(0xFF333333),
                                fontSize = 13.sp,
                            )
                            Text(
                                text = item.content ?: "",
                                color = Color(0xFF282828),
                                fontSize = 14.sp,
                            )
                            // Delete is offered only when the comment's sender id equals the
                            // current user's id. A null commentId sets deleteId to "", which does
                            // not open the dialog.
                            if (item.fromSid == userInfo.id) {
                                TextButton(
                                    onClick = { deleteId = item.commentId ?: "" }
                                ) {
                                    Text(text = "删除")
                                }
                            }
                        }
                    }
                }
            }
        }
        // The bar is pinned to the parent bottom at full width, and its measured height is what
        // the list's bottom constraint links to.
        ConstraintLayout(
            modifier = Modifier.constrainAs(input) {
                bottom.linkTo(parent.bottom)
                width = Dimension.matchParent
            }
        ) {
            val (inputBox, faceButton) = createRefs()
            // The tap area stretches from 12dp after the start edge to 10dp before the face
            // button, so it always takes the remaining width.
            Box(
                modifier = Modifier
                    .constrainAs(inputBox) {
                        start.linkTo(parent.start, 12.dp)
                        end.linkTo(faceButton.start, 10.dp)
                        centerVerticallyTo(parent)
                        width = Dimension.fillToConstraints
                    }
                    .clickable(enabled = inputButtonEnable) {
                        // Login is read from AppInfoStore.login at tap time, not observed. When
                        // inputButtonEnable is false, both this area and the face button ignore
                        // taps.
                        if (AppInfoStore.login) {
                            activityResultLauncher.showInput(
                                context,
                                type = "1",
                            )
                        } else {
                            inputLoginResultLauncher.launch(Intent(context, LoginAct::class.java))
                        }
                    }
                    .padding(vertical = 8.dp)
            ) {
                Text(
                    text = "写评论...",
                    color = Color(0xFF757575),
                    fontSize = 13.sp,
                )
            }
            // Same login branching as the text area, but it opens the input with type "2" and uses
            // its own login launcher so the type survives the login round trip.
            IconButton(
                modifier = Modifier.constrainAs(faceButton) {
                    end.linkTo(parent.end, 6.dp)
                    centerVerticallyTo(parent)
                },
                enabled = inputButtonEnable,
                onClick = {
                    if (AppInfoStore.login) {
                        activityResultLauncher.showInput(
                            context,
                            type = "2",
                        )
                    } else {
                        faceLoginResultLauncher.launch(Intent(context, LoginAct::class.java))
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.Filled.Face,
                    contentDescription = "",
                )
            }
        }
    }
}
