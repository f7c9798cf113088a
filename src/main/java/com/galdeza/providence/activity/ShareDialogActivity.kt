/*
 * Shows a share panel that sends a title, summary, url and image to social share targets or the
 * browser, either as its own activity or as composables embedded in other screens. Callers start
 * ShareDialogActivity through one of the companion starters, which put the values into intent
 * extras. The activity reads them back through its view model. It shows a bottom sheet for
 * orientation 0 and a right-side drawer otherwise, and wires each item to a TencentWeiXinActivity
 * or TencentShareActivity call through one result launcher. When a share returns RESULT_OK with
 * data, the activity copies share_type and share_state, adds the processed url and finishes with
 * that result. ShareContent builds the item list and layout used by both panels, and
 * ShareDialogContent offers the same actions to screens that keep their own launcher and
 * dismissal.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.R
import com.galdeza.ui.widget.ToastUtil

/**
 * Every exit path calls finish(), and only the share-result callback sets a result before doing
 * so.
 */
class ShareDialogActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(). onCreate reads its values once, so they stay fixed
     * for the whole composition below.
     */
    val shareDialogViewModel: ShareDialogActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars. The bottom sheet below also passes zero
        // content insets, so nothing pads the panel away from the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val title = shareDialogViewModel.title.value
        val summary = shareDialogViewModel.summary.value
        // The url comes from processShareUrl() rather than the raw value. This processed url is
        // what the share calls, the browser action and the returned share_url all use.
        val url = shareDialogViewModel.processShareUrl()
        val image = shareDialogViewModel.image.value
        val orientation = shareDialogViewModel.orientation.value.toInt()
        val id = shareDialogViewModel.id.value
        val path = shareDialogViewModel.path.value
        val shareWXMini=shareDialogViewModel.shareWXMini.value

        // Orientation 0 leaves rotation to the system and later shows the bottom sheet. Any other
        // value, such as 1 or 2, locks the screen to landscape and shows the right drawer instead.
        requestedOrientation =
            if (orientation == 0) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

        setContent {
            // Forward the share result to the caller together with the shared url
            val shareLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == android.app.Activity.RESULT_OK) {
                        // Only RESULT_OK with a non-null data intent closes the dialog, so a
                        // cancelled or empty result leaves the panel open for another choice.
                        // Missing share_type or share_state extras default to 0.
                        result.data?.let { data ->
                            val shareType = data.getIntExtra("share_type", 0)
                            val shareState = data.getIntExtra("share_state", 0)
                            val intent = Intent()
                            intent.putExtra("share_type", shareType)
                            intent.putExtra("share_state", shareState)
                            intent.putExtra("share_url", url)
                            // setResult has to run before finish(), or the caller's launcher
                            // receives a cancelled result instead of this intent.
                            setResult(android.app.Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }

            // The click lambdas are remembered with the values they capture as keys. Those values
            // never change after onCreate, so each lambda is built once and the panel composables
            // get stable callbacks.
            val onDismiss = remember(this) {
                {
                    finish()
                }
            }

            // When shareWXMini is true, the mini-program variant runs: it takes id and path and
            // passes no image. Otherwise the plain share runs and gets the image.
            val onWeiChatClick = remember(shareWXMini, shareLauncher, this, id, path, url, title, summary, image) {
                {
                   if(shareWXMini){
                        TencentWeiXinActivity.shareMiniWeiXin(shareLauncher, this, id, path, url, title, summary)
                    }else{
                        TencentWeiXinActivity.shareWeiXin(shareLauncher, this, url, title, summary, image)
                    }
                }
            }
            val onWeiChatLineClick = remember(shareWXMini, shareLauncher, this, id, path, url, title, summary, image) {
                {
                    if(shareWXMini){
                        TencentWeiXinActivity.shareMiniTimeLine(shareLauncher, this, id, path, url, title, summary)
                    }else{
                        TencentWeiXinActivity.shareTimeLine(shareLauncher, this, url, title, summary, image)
                    }
                }
            }
            // The QQ and Qzone actions have no mini-program variant, so their remember keys leave
            // out id, path and shareWXMini.
            val onQQClick = remember(shareLauncher, this, url, title, summary, image) {
                {
                    TencentShareActivity.shareQQ(shareLauncher, this, url, title, summary, image)
                }
            }
            val onQZoneClick = remember(shareLauncher, this, url, title, summary, image) {
                {
                    TencentShareActivity.shareQzone(shareLauncher, this, url, title, summary, image)
                }
            }
            // Opens the url outside the app and closes the dialog at once without setting a
            // result. If startBrowser rejects the url, the dialog still finishes after the toast.
            val onOpenUrl = remember(this, url) {
                {
                    startBrowser(this, url)
                    finish()
                }
            }
            // Cancel only finishes the activity. No result was set, so the caller's launcher sees
            // RESULT_CANCELED.
            val onRefresh = remember(this) {
                {
                    finish()
                }
            }

            if (orientation == 0) {
                ShareBottomSheet(
                    onDismissRequest = onDismiss,
                    weChatFriendClick = onWeiChatClick,
                    weChatCircleClick = onWeiChatLineClick,
                    qzoneClick = onQZoneClick,
                    qqClick = onQQClick,
                    browserClick = onOpenUrl,
                    cancelClick = onRefresh
                )
            } else {
                // Gets the same callbacks as the bottom sheet. In this layout, taps outside the
                // share items reach cancelClick through the drawer's full-screen backdrop.
                ShareRightDrawer(
                    onDismissRequest = onDismiss,
                    weChatFriendClick = onWeiChatClick,
                    weChatCircleClick = onWeiChatLineClick,
                    qzoneClick = onQZoneClick,
                    qqClick = onQQClick,
                    browserClick = onOpenUrl,
                    cancelClick = onRefresh
                )
            }
        }
    }

    companion object {

        /**
         * Starter that goes through a launcher: the share outcome comes back to the caller's
         * launcher callback as share_type, share_state and share_url extras. title and summary are
         * written only when non-null, so the activity sees them as absent. id and path are written
         * as given, null included. For example, launcher.startShareDialogActivity(ctx, null, "s",
         * url, img, orientation = 1) sends no title extra and opens the landscape drawer.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.startShareDialogActivity(
            context: Context,
            title: String?,
            summary: String?,
            url: String,
            image: String,
            orientation: Int = 0,
            id: String? = "",
            path: String? = "",
            shareWXMini: Boolean=false,
        ) {
            val intent = Intent(context, ShareDialogActivity::class.java)
            title?.let {
                intent.putExtra("title", it)
            }
            summary?.let {
                intent.putExtra("summary", it)
            }
            intent.putExtra("url", url)
            intent.putExtra("image", image)
            intent.putExtra("orientation", orientation)
            intent.putExtra("id", id)
            intent.putExtra("path", path)
            intent.putExtra("shareWXMini", shareWXMini)
            launch(intent)
        }

        /**
         * This starter writes no orientation extra and calls startActivity, so the result the
         * activity sets after a successful share does not come back to this caller.
         */
        fun startShareDialogActivity(
            context: Context,
            title: String?,
            summary: String?,
            url: String,
            image: String,
            id: String? = "",
            path: String? = "",
            shareWXMini: Boolean=false,
        ) {
            val intent = Intent(context, ShareDialogActivity::class.java)
            title?.let {
                intent.putExtra("title", it)
            }
            summary?.let {
                intent.putExtra("summary", it)
            }
            intent.putExtra("url", url)
            intent.putExtra("image", image)
            intent.putExtra("id", id)
            intent.putExtra("path", path)
            intent.putExtra("shareWXMini", shareWXMini)
            context.startActivity(intent)
        }
    }
}

internal fun startBrowser(context: Context, url: String) {
    if (url.isEmpty() || !url.startsWith("http")) {
        with(ToastUtil) { context.showToast("数据异常") }
        return
    }
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    context.startActivity(intent)
}

/**
 * Portrait panel: a modal bottom sheet with square corners and the default drag handle, wrapping
 * ShareContent. A swipe down or a tap on the scrim calls onDismissRequest, while the cancel row
 * inside the panel calls cancelClick.
 */
@Composable
fun ShareBottomSheet(
    showWeChatFriend: Boolean = true,
    showWeChatCircle: Boolean = true,
    showQq: Boolean = true,
    showQzone: Boolean = true,
    showBrowser: Boolean = true,
    onDismissRequest: () -> Unit,
    weChatFriendClick: () -> Unit,
    weChatCircleClick: () -> Unit,
    qqClick: () -> Unit,
    qzoneClick: () -> Unit,
    browserClick: () -> Unit,
    cancelClick: () -> Unit,
) {
    // 分享面板
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
        },
        shape = RoundedCornerShape(0),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        dragHandle = { sheetDragHandle() }
    ) {
        ShareContent(
            showWeChatFriend = showWeChatFriend,
            showWeChatCircle = showWeChatCircle,
            showQq = showQq,
            showQzone = showQzone,
            showBrowser = showBrowser,
            weChatFriendClick = weChatFriendClick,
            weChatCircleClick = weChatCircleClick,
            qqClick = qqClick,
            qzoneClick = qzoneClick,
            browserClick = browserClick,
            cancelClick = cancelClick
        )
    }
}

/**
 * Landscape panel: an unpainted full-screen layer whose tap runs cancelClick, holding a black
 * panel pinned top-right at full height and 40% of the width. On a screen 2400 pixels wide, that
 * panel is 960 pixels wide. ShareContent runs in dark mode so its text shows white on the black
 * background.
 */
@Composable
fun ShareRightDrawer(
    showWeChatFriend: Boolean = true,
    showWeChatCircle: Boolean = true,
    showQq: Boolean = true,
    showQzone: Boolean = true,
    showBrowser: Boolean = true,
    onDismissRequest: () -> Unit,
    weChatFriendClick: () -> Unit,
    weChatCircleClick: () -> Unit,
    qqClick: () -> Unit,
    qzoneClick: () -> Unit,
    browserClick: () -> Unit,
    cancelClick: () -> Unit
) {
    // 分享面板
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { cancelClick() },
        contentAlignment = Alignment.TopEnd
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(0.4f)
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            ShareContent(
                showWeChatFriend = showWeChatFriend,
                showWeChatCircle = showWeChatCircle,
                showQq = showQq,
                showQzone = showQzone,
                showBrowser = showBrowser,
                darkMode = true,
                weChatFriendClick = { weChatFriendClick() },
                weChatCircleClick = { weChatCircleClick() },
                qqClick = { qqClick() },
                qzoneClick = { qzoneClick() },
                browserClick = { browserClick() },
                cancelClick = { cancelClick() }
            )
        }
    }
}

/**
 * Builds the visible items in a fixed order (WECHAT_FRIEND, WECHAT_CIRCLE, QQ, QZONE, BROWSER)
 * from the show flags. It then lays them out under an optional label, with an optional cancel row
 * below. The item list is rebuilt on every recomposition.
 */
@Composable
fun ShareContent(
    label: String = "分享到其他:",
    showWeChatFriend: Boolean = true,
    showWeChatCircle: Boolean = true,
    showQq: Boolean = true,
    showQzone: Boolean = true,
    showBrowser: Boolean = true,
    showCancel: Boolean = true,
    columns: Int = 4,
    darkMode: Boolean = false,
    grid: Boolean = true,
    buttonColor: Color? = null,
    weChatFriendClick: () -> Unit,
    weChatCircleClick: () -> Unit,
    qqClick: () -> Unit,
    qzoneClick: () -> Unit,
    browserClick: () -> Unit,
    cancelClick: () -> Unit
) {
    // With all five flags on and columns = 4, the grid shows one row of four and a second row of
    // one. Turning off showBrowser leaves a single full row of four.
    val shareTypes = ArrayList<ShareDialogItem>()
    if (showWeChatFriend) {
        shareTypes.add(ShareDialogItem(R.mipmap.ic_share_wechat, "微信好友", ShareType.WECHAT_FRIEND))
    }
    if (showWeChatCircle) {
        shareTypes.add(ShareDialogItem(R.mipmap.ic_share_timeline, "微信朋友圈", ShareType.WECHAT_CIRCLE))
    }
    if (showQq) {
        shareTypes.add(ShareDialogItem(R.mipmap.ic_share_qq, "QQ好友", ShareType.QQ))
    }
    if (showQzone) {
        shareTypes.add(ShareDialogItem(R.mipmap.ic_share_qzone, "QQ空间", ShareType.QZONE))
    }
    if (showBrowser) {
        shareTypes.add(ShareDialogItem(R.mipmap.ic_share_browser, "浏览器", ShareType.BROWSER))
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // A blank label drops both the text and the spacer that follows it.
        if (label.isNotBlank()) {
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 20.dp),
                color = if (darkMode) Color.White else Color(0xFF858585),
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        // Maps the tapped item's ShareType back to the matching callback, so ShareItem only has to
        // report the type.
        val onItemClick: (ShareType) -> Unit = { shareType ->
            when (shareType) {
                ShareType.WECHAT_FRIEND -> weChatFriendClick()
                ShareType.WECHAT_CIRCLE -> weChatCircleClick()
                ShareType.QQ -> qqClick()
                ShareType.QZONE -> qzoneClick()
                ShareType.BROWSER -> browserClick()
            }
        }
        // The grid path uses a fixed column count. The FlowRow path gives each item a 92 dp width
        // and centres the rows, so the number per row depends on width: 400 dp fits four items,
        // since 4 × 92 = 368.
        if (grid) {
            LazyVerticalGrid(columns = GridCells.Fixed(columns), verticalArrangement = Arrangement.spacedBy(15.dp)) {
                items(shareTypes) { shareDialogItem ->
                    ShareItem(shareDialogItem, Modifier, darkMode, onItemClick)
                }
            }
        } else {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Top,
            ) {
                shareTypes.forEach { shareDialogItem: ShareDialogItem ->
                    ShareItem(shareDialogItem, Modifier.width(92.dp), darkMode, onItemClick)
                }
            }
        }
        // With buttonColor set, the cancel row is a filled button using the white
        // cancelButtonLabel. Without it, a 1 dp light-gray divider sits above a plain button whose
        // text colour follows darkMode.
        if (showCancel) {
            Spacer(modifier = Modifier.height(20.dp))
            if (buttonColor != null) {
                TextButton(
                    onClick = { cancelClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(buttonColor)
                ) {
                    cancelButtonLabel()
                }
            } else {
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(Color.LightGray)
                )
                TextButton(
                    onClick = { cancelClick() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "取消", color = if (darkMode) Color.White else Color(0xFF2C2C2D), fontSize = 16.sp, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Embeddable form of the dialog for screens that own their launcher and their visibility. Share
 * results go to activityResultLauncher, and closing is left entirely to onDismiss.
 */
@Composable
fun ShareDialogContent(
    context: Context,
    label: String = "分享到其他:",
    showWeChatFriend: Boolean = true,
    showWeChatCircle: Boolean = true,
    showQq: Boolean = true,
    showQzone: Boolean = true,
    showBrowser: Boolean = true,
    showCancel: Boolean = true,
    columns: Int = 4,
    darkMode: Boolean = false,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    title: String,
    summary: String,
    url: String,
    image: String,
    miniProgram: Boolean = false,
    miniProgramId: String = "",
    miniProgramPath: String = "",
    keepOpen: Boolean = true,
    grid: Boolean = true,
    buttonColor: Color? = null,
    onDismiss: () -> Unit
) {
    // With keepOpen true, the default, the panel stays visible after the share call returns. With
    // false, onDismiss runs right after the share call is made.
    val onWeChatFriendClick: () -> Unit = {
        if (miniProgram) {
            // In mini program mode, url is passed along with the mini program id and path, while
            // image is not used.
            TencentWeiXinActivity.shareMiniWeiXin(activityResultLauncher, context, miniProgramId, miniProgramPath, url, title, summary)
        } else {
            TencentWeiXinActivity.shareWeiXin(activityResultLauncher, context, url, title, summary, image)
        }
        if (!keepOpen) {
            onDismiss()
        }
    }
    val onWeChatCircleClick: () -> Unit = {
        if (miniProgram) {
            TencentWeiXinActivity.shareMiniTimeLine(activityResultLauncher, context, miniProgramId, miniProgramPath, url, title, summary)
        } else {
            TencentWeiXinActivity.shareTimeLine(activityResultLauncher, context, url, title, summary, image)
        }
        if (!keepOpen) {
            onDismiss()
        }
    }
    val onQqClick: () -> Unit = {
        TencentShareActivity.shareQQ(activityResultLauncher, context, url, title, summary, image)
        if (!keepOpen) {
            onDismiss()
        }
    }
    val onQzoneClick: () -> Unit = {
        TencentShareActivity.shareQzone(activityResultLauncher, context, url, title, summary, image)
        if (!keepOpen) {
            onDismiss()
        }
    }
    // The browser action ignores keepOpen and always dismisses, even when startBrowser rejects the
    // url and only shows a toast.
    val onBrowserClick: () -> Unit = {
        startBrowser(context, url)
        onDismiss()
    }
    // cancelClick always maps to onDismiss, whatever keepOpen says.
    ShareContent(
        label = label,
        showWeChatFriend = showWeChatFriend,
        showWeChatCircle = showWeChatCircle,
        showQq = showQq,
        showQzone = showQzone,
        showBrowser = showBrowser,
        showCancel = showCancel,
        columns = columns,
        darkMode = darkMode,
        grid = grid,
        buttonColor = buttonColor,
        weChatFriendClick = onWeChatFriendClick,
        weChatCircleClick = onWeChatCircleClick,
        qqClick = onQqClick,
        qzoneClick = onQzoneClick,
        browserClick = onBrowserClick,
        cancelClick = { onDismiss() }
    )
}

/**
 * Draws an icon above a one-line title, and the whole column is the tap target. No ripple shows
 * because indication is null, and the interaction source is remembered so it survives
 * recomposition.
 */
@Composable
private fun ShareItem(shareDialogItem: ShareDialogItem, modifier: Modifier, darkMode: Boolean, onItemClick: (ShareType) -> Unit) {
    Column(
        modifier = modifier
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                onItemClick(shareDialogItem.shareType)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Image(painter = painterResource(id = shareDialogItem.idRes), contentDescription = "")
        Text(
            text = shareDialogItem.title,
            color = if (darkMode) Color.White else Color(0xFF2C2C2D),
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}

@Composable
private fun sheetDragHandle() {
    BottomSheetDefaults.DragHandle()
}

/**
 * Called only by the filled cancel button, where the label stays white whatever darkMode is.
 */
@Composable
private fun cancelButtonLabel() {
    Text(text = "取消", color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
}
