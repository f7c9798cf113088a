/*
 * Shows a Compose screen listing collections: the activity draws edge to edge, hosts
 * CollectionListScreen bound to an activity-scoped view model, and asks that view model to load
 * the list when the content is first composed. A companion extension starts this activity with a
 * page id and title as intent extras.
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
import com.galdeza.providence.screen.CollectionListScreen
import com.galdeza.providence.viewmodel.CollectionListViewModel
import com.galdeza.ui.components.LightStatusBars

class CollectionListAct : BaseActivity() {

    private val viewModel: CollectionListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the screen must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            CollectionListScreen(viewModel = viewModel, onBack = { goBack() })
            // The Unit key runs the load once per composition rather than on every recomposition;
            // a recreated activity composes again and reloads into the retained view model.
            LaunchedEffect(Unit) {
                viewModel.getCollectionList()

            }
        }
    }

    companion object {
        /**
         * The context only builds the intent; the receiving Activity is what starts it.
         */
        fun Activity.launchCollectionList(
            context: Context,
            pageId: String,
            title: String
        ) {
            val intent = Intent(context, CollectionListAct::class.java)
            intent.putExtra("pageId", pageId)
            intent.putExtra("title", title)
            startActivity(intent)
        }
    }
}
