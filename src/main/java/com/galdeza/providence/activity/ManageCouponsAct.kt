/*
 * Hosts the coupon management screen: it draws edge to edge with light status bars and renders
 * ManageCouponsScreen from a view model scoped to this activity. It also asks that view model to
 * load the coupon list once, when the content is first composed.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.ManageCouponsScreen
import com.galdeza.providence.viewmodel.ManageCouponsViewModel
import com.galdeza.ui.components.LightStatusBars

class ManageCouponsAct : BaseActivity() {

    private val viewModel: ManageCouponsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            ManageCouponsScreen(viewModel, onBack = { goBack() })
            // Keyed on Unit, so the load runs once per composition entry and not on every
            // recomposition.
            LaunchedEffect(Unit) {
                viewModel.getCouponList()
            }
        }
    }
}
