/*
 * Hosts a Compose ranking-list screen backed by an activity-scoped RankingListViewModel, drawn
 * edge to edge under light status bars. The screen's back callback leaves through goBack, and tabs
 * are requested from the view model when the content first composes. The companion extension
 * builds the launch intent carrying page id and title extras.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.RankingListScreen
import com.galdeza.providence.viewmodel.RankingListViewModel
import com.galdeza.ui.components.LightStatusBars

class RankingListAct : BaseActivity() {

    private val viewModel by viewModels<RankingListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out behind the system bars from here on, so the screen must handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            RankingListScreen(viewModel, {
                goBack()
            })
            // A Unit key runs this once per composition entry; after recreation the surviving view
            // model gets getTabs again.
            LaunchedEffect(key1 = Unit) {
                viewModel.getTabs()
            }

        }


    }

    companion object {
        /**
         * The intent is built from the given context but started from the receiver activity.
         */
        fun Activity.launchRankingList(context: Context, pageId:String,title:String) {
            val launchIntent = Intent(context, RankingListAct::class.java)
            launchIntent.putExtra("pageId", pageId)
            launchIntent.putExtra("title", title)
            startActivity(launchIntent)
        }
    }
}
