/*
 * Shows the ID-adding screen edge to edge with light status bars, calls goBack when the screen's
 * callback fires, and loads the ID list once the content is composed.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.AddIDScreen
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.ui.components.LightStatusBars

class AddIDAct : BaseActivity() {
    private val viewModel: AddIDViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content now draws behind the system bars, so the screen has to handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            LightStatusBars(true)
            AddIDScreen(viewModel) {
                goBack()
            }

            // With a Unit key this runs once when the content enters composition, not on each
            // recomposition. It runs again if the activity is recreated.
            LaunchedEffect(Unit) {
                viewModel.getAllIDList(1)
            }
        }
    }
}
