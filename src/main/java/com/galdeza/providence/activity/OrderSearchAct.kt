/*
 * Shows the order search screen driven by one view model and, when the screen's callback fires,
 * returns the view model's refresh flag to the caller and finishes.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.OrderSearchScreen
import com.galdeza.providence.viewmodel.OrderSearchViewModel

class OrderSearchAct : BaseActivity() {

    private val searchViewModel by viewModels<OrderSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Both view model calls run before setContent, so they happen ahead of the first
        // composition.
        searchViewModel.readHistoryList(this)
        searchViewModel.listen(this)

        setContent {
            OrderSearchScreen(searchViewModel) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("needRefresh", searchViewModel.needToRefresh.value)
                })
                finish()
            }
        }
    }
}
