/*
 * Shows a share bottom sheet for a single image and hands the chosen share to helper activities
 * started for a result. The image path arrives as the "image" intent extra. The default viewModels
 * factory places that extra in the view model's SavedStateHandle, and the activity reads it once
 * at creation. When a helper returns RESULT_OK with data, the activity passes back the share type,
 * the share state and the image as share_url, then closes. Dismissing or cancelling only finishes.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity

class ShareImageDialogAct : BaseActivity() {

    val shareDialogViewModel: ShareDialogActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Read once, so later changes to the saved state do not reach the click handlers below.
        val image = shareDialogViewModel.image.value
        setContent {
            val launcher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                    // A non-OK or data-less result leaves the sheet open, so the user can pick
                    // another target.
                    if (it.resultCode == RESULT_OK) {
                        val data = it.data
                        data?.let {
                            // Missing extras default to 0 and are copied through as is.
                            val shareType = it.getIntExtra("share_type", 0)
                            val shareState = it.getIntExtra("share_state", 0)
                            val intent = Intent()
                            intent.putExtra("share_type", shareType)
                            intent.putExtra("share_state", shareState)
                            intent.putExtra("share_url", image)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            ShareBottomSheet(
                showQzone = false,
                showBrowser = false,
                onDismissRequest = { finish() },
                weChatFriendClick = {
                    TencentWeiXinActivity.shareImageWeiXin(
                        launcher,
                        this@ShareImageDialogAct,
                        image
                    )
                },
                weChatCircleClick = {
                    TencentWeiXinActivity.shareImageTimeLine(
                        launcher,
                        this@ShareImageDialogAct,
                        image
                    )
                },
                qqClick = { TencentShareActivity.sharePicQQ(launcher, this@ShareImageDialogAct, image) },
                qzoneClick = {
                },
                browserClick = {},
                cancelClick = { finish() }
            )
        }
    }

    companion object {

        /**
         * Starts the dialog without result delivery, so the caller never sees the share outcome.
         * The launcher extension below returns it.
         */
        fun startShareImageDialogActivity(context: Context, image: String) {
            val intent = Intent(context, ShareImageDialogAct::class.java)
            intent.putExtra("image", image)
            context.startActivity(intent)
        }

        /**
         * Launches through the caller's launcher, whose callback then receives share_type,
         * share_state and share_url.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.startShareDialogActivity(
            context: Context,
            image: String
        ) {
            val intent = Intent(context, ShareImageDialogAct::class.java)
            intent.putExtra("image", image)
            this.launch(intent)
        }
    }
}
