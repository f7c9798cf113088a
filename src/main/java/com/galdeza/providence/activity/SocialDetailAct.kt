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

class SocialDetailAct() : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 101

        /**
         * Opened with REQUEST_CODE, so the caller's onActivityResult must match 101 to pick up the
         * result.
         */
        fun Activity.startSocialPublish() {
            startActivityForResult(Intent(this, SocialDetailAct::class.java), REQUEST_CODE)
        }
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchSocialDetail(context: Context, darenDynamicBean: DarenDynamicBean) {
            val intent = Intent(context, SocialDetailAct::class.java)
            // Passed under the key "data"; the view model's data is what the id check below reads.
            intent.putExtra("data", darenDynamicBean)
            launch(intent)
        }
    }

    private val viewModel by viewModels<SocialDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the composed layout must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // An entry with a null or blank id is closed before any content is composed, so the screen
        // never renders without an id.
        if (viewModel.data?.id.isNullOrBlank()) {
            ToastUtil.showToast(this, "动态内容无效")
            finish()
            return
        }
        setContent { SocialDetailContent(this) }
    }
}
