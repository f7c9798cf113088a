/*
 * Opens a full-screen Compose page listing everything in one block, with a back-navigating top bar
 * titled with the block's name. launchAllBlockContentList packs the block id, name and type into
 * the intent, and RankingListViewModel reads them back as its title and blockId, which the screen
 * then uses.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.AllBlockContentsContent
import com.galdeza.providence.viewmodel.RankingListViewModel
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.TopBarContentView

/**
 * "See all" of one home block: the block's contents page by page, under the block's name. The
 * extras blockId, title and blockType are read by RankingListViewModel's saved state.
 */
class AllBlockContentAct : BaseActivity() {

    /**
     * Scoped to the activity, so the list and its saved-state values survive a configuration
     * change.
     */
    private val viewModel by viewModels<RankingListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars, so the top bar itself has to handle the
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White), title = viewModel.title.value, back = { goBack() }
            ) {
                // The block id is passed in directly, read from the view model's state, together
                // with zero for both indexes.
                AllBlockContentsContent(viewModel, selectedIndex = 0, pageIndex = 0, blockId = viewModel.blockId.value)
            }
        }
    }

    companion object {
        /**
         * The intent is built with context but started from activity; the value named
         * moreConfigUrl travels as the "blockId" extra.
         */
        fun launchAllBlockContentList(activity: Activity, context: Context, moreConfigUrl: String, blockName: String, type: String) {
            val launchIntent = Intent(context, AllBlockContentAct::class.java)
            launchIntent.putExtra("blockId", moreConfigUrl)
            launchIntent.putExtra("title", blockName)
            launchIntent.putExtra("blockType", type)
            activity.startActivity(launchIntent)
        }
    }
}
