/*
 * Shows the video record list screen. Before composing, it asks the view model to load the records
 * and passes the activity to listen. The screen's back callback leaves through goBack.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.VideoRecordListScreen
import com.galdeza.providence.viewmodel.VideoRecordListViewModel
import com.galdeza.ui.components.LightStatusBars

class VideoRecordListAct : BaseActivity() {

    private val viewModel: VideoRecordListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content runs edge to edge, and the status bar is given light styling inside the
        // composition.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        viewModel.getVideoRecord()
        viewModel.listen(this)
        setContent {
            LightStatusBars(lightStatusBars = true)
            VideoRecordListScreen(viewModel) {
                goBack()
            }
        }
    }

}
