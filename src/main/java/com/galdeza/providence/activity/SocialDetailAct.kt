/*
 * Shows the detail of one post in Compose: media thumbnails, text, an optional linked goods card,
 * a visibility toggle, the comment list with replies, and a comment input bar at the bottom.
 * SocialDetailAct checks the post held by its SocialDetailViewModel, and only after that check
 * passes does it set SocialDetailContent as its content. Comment loading, sending and deleting all
 * go through viewModel.request with success and failure callbacks. After a send or a delete
 * succeeds, loadComments refreshes page 1 into the view model list that the screen collects.
 * Failures write to toastMsg, which a LaunchedEffect shows as a snackbar.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.ui.widget.ToastUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

/**
 * Hosts the post detail screen; the post arrives as a DarenDynamicBean extra under the key "data",
 * passed by either companion helper.
 */
class SocialDetailAct() : BaseActivity() {

    companion object {
        /**
         * Request code used only by startSocialPublish, so the caller's onActivityResult can match
         * the result from this screen.
         */
        const val REQUEST_CODE = 101

        /**
         * Starts this activity for a result with the post attached as the "data" extra; the result
         * comes back with REQUEST_CODE.
         */
        fun Activity.startSocialPublish(darenDynamicBean: DarenDynamicBean) {
            startActivityForResult(Intent(this, SocialDetailAct::class.java).putExtra("data", darenDynamicBean), REQUEST_CODE)
        }
        /**
         * Launcher-based variant of the helper above: it builds the same intent with the same
         * "data" key, and the result arrives through the launcher's callback.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchSocialDetail(context: Context, darenDynamicBean: DarenDynamicBean) {
            val intent = Intent(context, SocialDetailAct::class.java)
            intent.putExtra("data", darenDynamicBean)
            launch(intent)
        }
    }

    /**
     * Obtained through the viewModels delegate, so the same instance survives configuration
     * changes and is created on first access.
     */
    val viewModel by viewModels<SocialDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the input row compensates with
        // navigationBarsPadding and imePadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A null post or a blank id both count as invalid, so the screen shows a toast and
        // finishes; returning here keeps setContent from ever running with such data.
        if (viewModel.data?.id.isNullOrBlank()) {
            ToastUtil.showToast(this, "动态内容无效")
            finish()
            return
        }
        // Content is set only after the check above, so the composable can rely on the post having
        // a non-blank id.
        setContent { SocialDetailContent(this) }
    }

    /** 回复的目标评论：[id] 为评论 id，[name] 为评论人 */
    data class InputData(
        val id: String? = null,
        val name: String? = null,
    )
}

/**
 * 动态详情：图片与视频、文字、关联商品、显示或隐藏、评论与回复，底部为评论输入
 */
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalLayoutApi::class)
@Composable
fun SocialDetailContent(act: SocialDetailAct) {
    // Requests dark status bar icons to suit the white top bar background.
    LightStatusBars(true)
    // Scope handed to the visibility launchers so their work is tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Shared message channel: any callback writes text here, and the effect below shows it.
    val toastMsg = remember { mutableStateOf("") }
    // Keyed on the message, so each new non-blank value restarts the effect and shows it. Clearing
    // it to "" restarts the effect once more, but the blank check makes that pass do nothing. If a
    // new message arrives while a snackbar is showing, the older coroutine is cancelled before it
    // reaches the clearing step.
    LaunchedEffect(toastMsg.value) {
        if (toastMsg.value.isNotBlank()) {
            snackbarHostState.showSnackbar(toastMsg.value)
            toastMsg.value = ""
        }
    }
    // While the view model's update state is LOADING, a blocking load dialog is drawn over the
    // screen.
    val requestState by act.viewModel.updateState.stateFlow.collectAsState()
    if (requestState.state is UiState.LOADING) LoadDialog()
    // Read once per composition straight from the view model rather than as observed state, so
    // changes to the post object do not by themselves trigger recomposition.
    val data = act.viewModel.data
    // Collected as State, so every updateList call in loadComments recomposes the count text and
    // the comment items.
    val commentList = act.viewModel.list.collectAsState()
    // 公开（state 为 "1"）或仅自己可见
    val visibility = rememberSaveable { mutableStateOf(data?.state == "1") }
    // Saved across recreation, so a half-typed comment survives rotation.
    val sendText = rememberSaveable { mutableStateOf("") }
    // Null means a top-level comment; a value means a reply to that comment. It uses plain
    // remember, so unlike sendText it resets to null when the activity is recreated.
    val inputData = remember { mutableStateOf<SocialDetailAct.InputData?>(null) }
    // Empty means no dialog; a non-blank comment id opens the delete confirmation at the end of
    // this function.
    val deleteId = rememberSaveable { mutableStateOf("") }
    // Attached to the text field below and focused by the reply action, so tapping reply moves the
    // cursor into the input.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so it runs once when the content enters composition (including after
    // recreation), not on every recomposition.
    LaunchedEffect(Unit) {
        loadComments(act, toastMsg)
    }
    // Back navigation simply finishes the activity; the title falls back to an empty string when
    // the shop user or its title is missing.
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        title = data?.shop_user?.title ?: "",
        titleBackgroundColor = Color.White,
        back = { act.finish() },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list all height left over after the input row, keeping the
            // input pinned to the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                //图片与视频
                val media = listOfNotNull(data?.video_img?.takeIf { it.isNotBlank() }) + (data?.img ?: emptyList()).filter { it.isNotBlank() }
                // With neither a video cover nor any non-blank image, the whole media row is
                // skipped.
                if (media.isNotEmpty()) {
                    item {
                        // FlowRow wraps the fixed 100dp thumbnails onto new lines with 4dp
                        // spacing.
                        FlowRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            media.forEachIndexed { index, url ->
                                GlideImage(
                                    model = url,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(100.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(Color(0x0F000000))
                                        .clickable {
                                            // Position 0 is the video cover only when video_img is
                                            // non-blank, so only that entry is marked as video and
                                            // swapped to the video URL. For example, video_img
                                            // "c.jpg" with img ["a","b"] gives media [c.jpg, a, b]
                                            // and preview items (video, data.video), (image, a),
                                            // (image, b). Blank entries were removed above, so
                                            // each index matches its thumbnail.
                                            previewVideoOrImage(act, index, media.mapIndexed { i, u ->
                                                PreviewItem(i == 0 && !data?.video_img.isNullOrBlank(), if (i == 0 && !data?.video_img.isNullOrBlank()) data?.video else u)
                                            })
                                        },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }
                //文字
                item {
                    Text(
                        text = data?.title ?: "",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = Color(0xFF333333),
                        fontSize = 15.sp
                    )
                }
                //关联商品
                if (data?.goods?.id.isNullOrBlank().not()) {
                    // The goods card appears only when the linked goods has a non-blank id.
                    item {
                        Row(
                            modifier = Modifier
                                .padding(12.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFFF9F9F9))
                                // 打开商品详情
                                .clickable(onClick = RequestGoodsAction(act, toastMsg, act)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            GlideImage(
                                model = data?.goods?.simg ?: "",
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(8.dp)
                                    .size(56.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                contentScale = ContentScale.Crop
                            )
                            Column(modifier = Modifier.padding(start = 4.dp)) {
                                // Single line with an ellipsis, so long goods titles cannot push
                                // the price out of the card.
                                Text(text = data?.goods?.title ?: "", color = Color(0xFF333333), fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                Text(text = "¥" + data?.goods?.price, modifier = Modifier.padding(top = 5.dp), color = Color(0xFFFF3355), fontSize = 15.sp)
                            }
                        }
                    }
                }
                //显示或隐藏
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Counts only the comments currently held in the list, which loadComments
                        // fills from page 1.
                        Text(text = "共${commentList.value.size}条评论", color = Color(0xFF202124), fontSize = 12.sp)
                        // The click handler is picked from the current visibility on each
                        // recomposition: the hide launcher when the post is shown, otherwise the
                        // show launcher. The label below follows the same flag.
                        Button(
                            onClick = if (visibility.value) HideDynamicLauncher(coroutineScope, act, snackbarHostState, visibility)
                            else ShowDynamicLauncher(coroutineScope, act, snackbarHostState, visibility),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF5F5F5), contentColor = Color(0xFF333333)),
                            contentPadding = PaddingValues(horizontal = 12.dp),
                            modifier = Modifier.height(30.dp)
                        ) {
                            Text(text = if (visibility.value) "隐藏动态" else "显示动态", fontSize = 12.sp)
                        }
                    }
                }
                //评论
                if (commentList.value.isEmpty()) {
                    // Placeholder shown while the collected list is empty, including before the
                    // first load returns.
                    item {
                        Text(
                            text = "暂无评论～",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 40.dp),
                            color = Color(0xFF999999),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // Items are addressed by index into the list read at composition time, with no
                    // stable keys.
                    items(commentList.value.size) { index ->
                        val item = commentList.value[index]
                        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A 36dp corner radius on a 36dp image rounds it fully into a
                                // circle.
                                GlideImage(
                                    model = item.user_img,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clip(RoundedCornerShape(36.dp)),
                                )
                                Text(
                                    text = item.user_name ?: "",
                                    modifier = Modifier.padding(start = 8.dp),
                                    fontWeight = FontWeight.Bold,
                                    color = Color(0xFF343537),
                                    fontSize = 15.sp
                                )
                            }
                            // The 44dp start padding equals the 36dp avatar plus the 8dp gap
                            // before the name, so the text lines up under the user name.
                            Text(text = item.content ?: "", modifier = Modifier.padding(start = 44.dp, top = 4.dp), color = Color(0xFF333333), fontSize = 15.sp)
                            Row(modifier = Modifier.padding(start = 44.dp, top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                // addtime is a numeric string; a null or non-numeric value becomes
                                // 0L before formatting.
                                Text(
                                    text = DateTimeUtils.longToString(item.addtime?.toLongOrNull() ?: 0L, false),
                                    color = Color(0xFF999999),
                                    fontSize = 12.sp
                                )
                                // 自己的评论可删除，别人的评论可回复
                                if (item.uid == data?.uid) {
                                    // The delete branch is chosen when the comment's uid equals
                                    // the post's uid. A comment with a null id sets an empty
                                    // string, which leaves the dialog closed.
                                    Text(
                                        text = "删除",
                                        modifier = Modifier
                                            .padding(start = 8.dp)
                                            .clickable { deleteId.value = item.id ?: "" },
                                        color = Color(0xFF7F8791),
                                        fontSize = 12.sp
                                    )
                                } else {
                                    Text(
                                        text = "回复",
                                        modifier = Modifier
                                            .padding(start = 8.dp)
                                            .clickable {
                                                // Stores the target comment so the placeholder reads
                                                // "reply <name>" and the send request can use the
                                                // target.
                                                inputData.value = SocialDetailAct.InputData(item.id, item.user_name)
                                                // Works only because focusRequester is attached to
                                                // the text field; then the keyboard is shown
                                                // explicitly.
                                                focusRequester.requestFocus()
                                                keyboardController?.show()
                                            },
                                        color = Color(0xFF7F8791),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            //二级评论
                            item.comment_list?.list?.filterNotNull()?.forEach { reply ->
                                Text(
                                    text = (reply.user_name ?: "") + "：" + (reply.content ?: ""),
                                    modifier = Modifier
                                        .padding(start = 44.dp, top = 4.dp)
                                        .fillMaxWidth()
                                        .background(Color(0xFFF9F9F9))
                                        .padding(8.dp),
                                    color = Color(0xFF333333),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            }
            //评论输入
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder shows the reply target's name when inputData is set, otherwise a
                // generic prompt.
                OutlinedTextField(
                    value = sendText.value,
                    onValueChange = { sendText.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    placeholder = {
                        Text(text = inputData.value?.name?.let { "回复 $it" } ?: "说点什么...", fontSize = 12.sp)
                    },
                    shape = RoundedCornerShape(8.dp),
                    textStyle = TextStyle(fontSize = 12.sp)
                )
                // Enabled only for non-blank text. On success it clears the text and the reply
                // target and reloads page 1. A null or empty failure message falls back to a
                // default. A message of only spaces is passed through, but the snackbar effect
                // then ignores it as blank.
                TextButton(
                    onClick = {
                        keyboardController?.hide()
                        act.viewModel.request(
                            successCallback = {
                                sendText.value = ""
                                inputData.value = null
                                loadComments(act, toastMsg)
                            },
                            failCallback = { _, message, _ -> toastMsg.value = message.orEmpty().ifEmpty { "评论失败" } },
                            request = SocialDetailActAddComment(act, inputData, sendText)
                        )
                    },
                    enabled = sendText.value.isNotBlank()
                ) {
                    // The colour follows the same non-blank rule as enabled, so the label greys
                    // out exactly when sending is disabled.
                    Text(
                        text = "发送",
                        color = if (sendText.value.isNotBlank()) Color(0xFFFC1541) else Color(0xFF999999),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
    // 删除评论确认
    if (deleteId.value.isNotBlank()) {
        // Cancel and dismiss both clear deleteId to close the dialog. Confirm copies the id before
        // clearing it, so the dialog closes at once while the request still uses the copied id,
        // and a successful delete reloads page 1.
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确认是否要删除此评论?",
            onCancel = { deleteId.value = "" },
            onDismiss = { deleteId.value = "" },
            onConfirm = {
                val id = deleteId.value
                deleteId.value = ""
                act.viewModel.request(
                    successCallback = { _: Unit -> loadComments(act, toastMsg) },
                    failCallback = { _, message, _ -> toastMsg.value = message.orEmpty().ifEmpty { "删除失败" } },
                    request = { act.onCreate19113(id) }
                )
            }
        )
    }
    // Declared after the main content, so the snackbar host draws on top, aligned to the bottom
    // centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        ToastContent(Modifier, snackbarHostState)
    }
}

/** 取第一页评论 */
private fun loadComments(act: SocialDetailAct, toastMsg: MutableState<String>) {
    // Always requests page 1 through onCreateRequest3 with showLoading false, then replaces the
    // view model list with the result, or an empty list when it has none. It runs on first
    // composition and after a successful send or delete, so the list always holds a fresh first
    // page. On failure, a null or empty message becomes the default text.
    act.viewModel.request<ListData<DynamicCommentItem>>(
        showLoading = false,
        successCallback = { act.viewModel.updateList(it.list ?: emptyList()) },
        failCallback = { _, message, _ -> toastMsg.value = message.orEmpty().ifEmpty { "获取评论失败" } },
        request = { act.onCreateRequest3(1) }
    )
}
