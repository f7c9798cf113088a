/*
 * A short-lived activity that takes share content as intent extras, opens the QQ SDK share for the
 * chosen target and closes once TencentShareListener reports back. The companion builds the intent
 * and launches it through an activity-result launcher. The caller then reads share_type and
 * share_state from the returned data. Every outcome, failure and cancel included, comes back as
 * RESULT_OK, so only share_state tells them apart.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.core.activity.BaseActivity
import com.tencent.tauth.Tencent

/**
 * Transparent QQ bridge: shares to QQ (share_type 1) or QZone (share_type 2) and returns
 * share_state 1 success, 2 failure, 3 cancel, as ShareDemoActivity reads them.
 */
class TencentShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type defaults to 1, the QQ share.
        val type = intent.getIntExtra("type", 1)
        // Each callback gets an Int that finishWith stores as share_type; a warning is reported
        // like an error, with state 2.
        val listener = TencentShareListener(
            complete = { finishWith(it, 1) },
            error = { finishWith(it, 2) },
            cancel = { finishWith(it, 3) },
            warning = { finishWith(it, 2) },
        )
        // tag holds the requested type on the listener.
        listener.tag = type
        // Missing extras go in as null; sharePicQQ passes empty url, title and summary, so only
        // the image carries content.
        val params = Bundle().apply {
            putString(Tencent.KEY_TITLE, intent.getStringExtra("title"))
            putString(Tencent.KEY_SUMMARY, intent.getStringExtra("summary"))
            putString(Tencent.KEY_URL, intent.getStringExtra("url"))
            putString(Tencent.KEY_IMAGE, intent.getStringExtra("image"))
        }
        val tencent = Tencent.createInstance(qqAppId, this)
        // Any type other than 2 goes to shareToQQ.
        if (type == 2) tencent.shareToQzone(this, params, listener) else tencent.shareToQQ(this, params, listener)
    }

    private fun finishWith(type: Int, state: Int) {
        val data = Intent()
        data.putExtra("share_type", type)
        data.putExtra("share_state", state)
        // setResult must come before finish, or the launcher would get no data.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private const val qqAppId = "YOUR_QQ_APP_ID"

        /**
         * The extra keys here must match the ones onCreate reads: type, url, title, summary and
         * image.
         */
        private fun share(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            type: Int,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) {
            val intent = Intent(context, TencentShareActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("summary", summary)
            intent.putExtra("image", image)
            launcher.launch(intent)
        }

        fun shareQQ(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) = share(launcher, context, 1, url, title, summary, image)

        fun shareQzone(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) = share(launcher, context, 2, url, title, summary, image)

        /**
         * Uses type 1 with empty text fields, so only the image is given to the QQ share.
         */
        fun sharePicQQ(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            image: String,
        ) = share(launcher, context, 1, "", "", "", image)
    }
}
