/*
 * Hosts the earnings screen. It reads the tab index, wallet and integral extras from the launching
 * intent and passes them to EarningsViewModel, then shows EarningsScreen in Compose. The view
 * model is seeded and listen(this) is called before setContent, so the first composition already
 * sees these values. The LaunchedEffect then requests the integral and balance pages held in the
 * view model's next-page values.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.EarningsScreen
import com.galdeza.providence.viewmodel.EarningsViewModel

class EarningsAct : BaseActivity() {

    internal val earningsViewModel by viewModels<EarningsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to tab 0 and zero amounts.
        val tabIndex = intent.getIntExtra("tabIndex", 0)
        val wallet = intent.getDoubleExtra("wallet", 0.0)
        val integral = intent.getLongExtra("integral", 0)
        earningsViewModel.setTabIndex(tabIndex)
        earningsViewModel.setIntegral(integral)
        earningsViewModel.setWallet(wallet)
        earningsViewModel.listen(this)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Keyed on Unit, this runs once when the content enters composition, not on every
            // recomposition.
            LaunchedEffect(key1 = Unit) {
                earningsViewModel.getIntegralList(earningsViewModel.integralNextPage.value.toInt())
                earningsViewModel.getBalanceList(earningsViewModel.balanceNextPage.value.toInt())
            }
            EarningsScreen(earningsViewModel) {
                goBack()
            }
        }
    }
}
