/*
 * Shows the shop order list in Compose with a ShopOrderListViewModel that is scoped to this
 * activity, so it survives configuration changes. The screen's back callback calls goBack.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.ShopOrderListScreen
import com.galdeza.providence.viewmodel.ShopOrderListViewModel
import com.galdeza.ui.components.LightStatusBars

class ShopOrderListActivity : BaseActivity() {
    private val viewModel: ShopOrderListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, and the Compose screen is left to handle the
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            ShopOrderListScreen(viewModel) { goBack() }
        }
    }
}
