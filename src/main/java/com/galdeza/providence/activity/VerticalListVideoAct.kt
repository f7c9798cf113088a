/*
 * Hosts a Compose screen with a vertical list of videos and hands the view model's album message
 * back to the caller as JSON when the screen's exit callback runs. Two companion helpers open it.
 * One puts only an aid extra on a plain start. The other is a launcher extension that adds block
 * id, background and icon, plus an optional JSON content list, and launches through an
 * activity-result launcher so the caller receives that result.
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
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.screen.VerticalListVideoScreen
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.StatusBarColor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class VerticalListVideoAct : BaseActivity() {

    private val listVideoViewModel: VerticalListVideoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out edge to edge behind the system bars, so the status bar is made
        // transparent with light icons below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(0x00002000)
        setContent {
            StatusBarColor(color = Color.Transparent, darkIcons = false)
            // The trailing lambda is the screen's exit callback; it builds the result intent and
            // closes the activity.
            VerticalListVideoScreen(listVideoViewModel) {
                val intent = Intent()
                // When albumMsg is null the result is still RESULT_OK, just without an "albumMsg"
                // extra.
                listVideoViewModel.albumMsg.value?.let {
                    intent.putExtra("albumMsg", Json.encodeToString(it))
                }

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        fun startUgcVideoList(context: Context, aid: String) {
            // Only the "aid" extra is set on this path; block, icon and list extras are not added.
            context.start(VerticalListVideoAct::class.java) {
                putExtra("aid", aid)
            }
        }

        fun ManagedActivityResultLauncher<Intent, ActivityResult>.startUgcVideoList(
            context: Context,
            aid: String,
            blockId: String?,
            blockBackground: String?,
            blockIcon: String?,
            contentList: List<ContentData>?
        ) {
            val intent = Intent(context, VerticalListVideoAct::class.java)
            intent.putExtra("aid", aid)
            intent.putExtra("blockId", blockId)
            intent.putExtra("blockBackground", blockBackground)
            intent.putExtra("blockIcon", blockIcon)
            // Null and empty lists both become null, so for emptyList() the "playletHotList" extra
            // is null rather than an encoded empty array.
            val playletHotList = if (contentList.isNullOrEmpty()) {
                null
            } else {
                Json.encodeToString(contentList)
            }
            intent.putExtra("playletHotList", playletHotList)
            // Launching via the receiver launcher routes the RESULT_OK intent set in onCreate to
            // the launcher's registered callback.
            this.launch(intent)
        }
    }

}
