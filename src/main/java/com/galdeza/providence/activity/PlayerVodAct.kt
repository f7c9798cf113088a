/*
 * Edge-to-edge activity that shows PlayerVodScreen for one video. startPlayVodAct passes the
 * video's data as extras, the view model loads detail and rates, and the screen's close callback
 * finishes the activity.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.providence.screen.PlayerVodScreen
import com.galdeza.providence.viewmodel.PlayerVodViewModel
import com.galdeza.ui.components.StatusBarColor

class PlayerVodAct : BaseActivity() {
    private val playerVodViewModel by viewModels<PlayerVodViewModel>()

    companion object {
        fun startPlayVodAct(
            context: Context, contentId: String, videoId: String, title: String,
            shareUrl: String, poster: String
        ) {
            // Each value is stored under the same string key as its parameter name.
            start(context, PlayerVodAct::class.java) {
                it.putExtra("contentId", contentId)
                it.putExtra("videoId", videoId)
                it.putExtra("title", title)
                it.putExtra("shareUrl", shareUrl)
                it.putExtra("poster", poster)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which matches the transparent status bar set
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            StatusBarColor(color = Color.Transparent, darkIcons = false)
            // These two calls sit in the composition body, so they run on the first composition
            // and again on each recomposition of this content.
            playerVodViewModel.getPlayVodDetail(context = this)
            playerVodViewModel.getPlayerRates()
            PlayerVodScreen(playerVodViewModel, { finish() })
        }
    }
}
