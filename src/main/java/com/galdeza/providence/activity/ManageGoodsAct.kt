/*
 * Hosts goods management and switches its whole content on the view model's pageType flow. The
 * value "search" shows the search screen, and any other value shows the goods list, which loads
 * once with an empty keyword. Leaving search ends the activity with RESULT_OK and a needRefresh
 * extra for the caller.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.GoodsSearchScreen
import com.galdeza.providence.screen.ManageGoodsScreen
import com.galdeza.providence.viewmodel.ManageGoodsViewModel
import com.galdeza.ui.components.LightStatusBars

class ManageGoodsAct : BaseActivity() {

    private val viewModel: ManageGoodsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            LightStatusBars(true)

            val pageType by viewModel.pageType.collectAsState()
            if (pageType == "search") {
                // These two calls sit directly in the composable body, so they run again on each
                // recomposition while the page type stays "search".
                viewModel.readHistoryList(this)
                viewModel.listen(this)

                GoodsSearchScreen(viewModel) {
                    val intent = Intent()
                    // Sends back the view model's current needRefresh value, which the caller
                    // reads from the result intent.
                    intent.putExtra("needRefresh", viewModel.needRefresh.value)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } else {
                ManageGoodsScreen(viewModel, onBack = { goBack() })
                LaunchedEffect(Unit) {
                    viewModel.getGoodsList(context = this@ManageGoodsAct, keyword = "")
                }
            }
        }
    }
}
