/*
 * Hosts the shop home Compose screen and tells its caller whether to refresh. Callers open it
 * through startDynamicList, which starts it for a result under REQUEST_CODE. When the screen's
 * back callback runs, the activity returns RESULT_OK with a "needRefresh" extra taken from the
 * view model's current preActivityNeedRefresh value, then finishes.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.ShopHomeScreen
import com.galdeza.providence.viewmodel.ShopHomeViewModel

/**
 * 店铺主页
 */
class ShopHomeAct : BaseActivity() {

    private val shopHomeViewModel by viewModels<ShopHomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the system bars, so the Compose screen has to handle the insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ShopHomeScreen(shopHomeViewModel) {
                setResult(
                    Activity.RESULT_OK, Intent().apply {
                        putExtra("needRefresh", shopHomeViewModel.preActivityNeedRefresh.value)
                    },
                )
                finish()
            }
            shopHomeViewModel.getShopUserDynamicTop()
        }
    }

    companion object {
        const val REQUEST_CODE = 101

        fun Activity.startDynamicList() {
            startActivityForResult(
                Intent(this, ShopHomeAct::class.java),
                REQUEST_CODE
            )
        }
    }
}
