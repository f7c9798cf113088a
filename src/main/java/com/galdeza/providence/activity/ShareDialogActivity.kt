package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity

class ShareDialogActivity : BaseActivity() {

    val shareDialogViewModel: ShareDialogActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val title = shareDialogViewModel.title.value
        val summary = shareDialogViewModel.summary.value
        // The processed url is computed once here and reused by every share action and the browser
        // action.
        val url = shareDialogViewModel.processShareUrl()
        val image = shareDialogViewModel.image.value
        // Landscape is requested for any non-zero orientation; only 0 keeps the default
        // orientation and the bottom sheet layout.
        val orientation = shareDialogViewModel.orientation.value.toInt()
        val id = shareDialogViewModel.id.value
        val path = shareDialogViewModel.path.value
        val shareWXMini=shareDialogViewModel.shareWXMini.value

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
                        // The result is forwarded only when the share screen returns RESULT_OK
                        // with data; otherwise this activity stays open and nothing is set, so the
                        // caller sees no result until a dismiss.
                        result.data?.let { data ->
                            val shareType = data.getIntExtra("share_type", 0)
                            val shareState = data.getIntExtra("share_state", 0)
                            val intent = Intent()
                            intent.putExtra("share_type", shareType)
                            intent.putExtra("share_state", shareState)
                            // The url is the one from processShareUrl, not the raw "url" extra, so
                            // the caller receives the same address that was shared.
                            intent.putExtra("share_url", url)
                            setResult(android.app.Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }

            val onDismiss = remember(this) {
                {
                    finish()
                }
            }

            // The keys include shareWXMini, id and path so the lambda is rebuilt if any of them
            // changes; leaving one out would keep a stale mini-program target.
            val onWeiChatClick = remember(shareWXMini, shareLauncher, this, id, path, url, title, summary, image) {
                {
                   // Mini-program sharing passes id and path but not image, while the plain share
                   // passes image instead.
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
            val onOpenUrl = remember(this, url) {
                {
                    startBrowser(this, url)
                    // The dialog closes right after the browser is started, so it does not remain
                    // on the back stack behind the browser.
                    finish()
                }
            }
            // Refresh only closes the dialog; nothing here reloads content.
            val onRefresh = remember(this) {
                {
                    finish()
                }
            }

            if (orientation == 0) {
                ShareBottomSheet(
                    onDismiss = onDismiss,
                    onWeixinClick = onWeiChatClick,
                    onWeixinLineClick = onWeiChatLineClick,
                    onQzoneClick = onQZoneClick,
                    onQQClick = onQQClick,
                    onOpenUrl = onOpenUrl,
                    onRefresh = onRefresh
                )
            } else {
                ShareRightDrawer(
                    onDismiss = onDismiss,
                    onWeixinClick = onWeiChatClick,
                    onWeixinLineClick = onWeiChatLineClick,
                    onQzoneClick = onQZoneClick,
                    onQQClick = onQQClick,
                    onOpenUrl = onOpenUrl,
                    onRefresh = onRefresh
                )
            }
        }
    }

    companion object {

        /**
         * Launcher variant: the result from the share screen comes back through this launcher with
         * share_type, share_state and share_url.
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
            // Title and summary are omitted when null, so the view model sees a missing extra
            // rather than a null value.
            title?.let {
                intent.putExtra("title", it)
            }
            summary?.let {
                intent.putExtra("summary", it)
            }
            intent.putExtra("url", url)
            intent.putExtra("image", image)
            // Orientation is stored as an Int; the view model converts it back with toInt.
            intent.putExtra("orientation", orientation)
            intent.putExtra("id", id)
            intent.putExtra("path", path)
            intent.putExtra("shareWXMini", shareWXMini)
            launch(intent)
        }

        /**
         * This variant uses startActivity, so no share result reaches the caller, and it never
         * sets orientation, which leaves the portrait bottom sheet layout.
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
