/*
 * Shows the goods detail Compose screen: the activity-scoped GoodsDetailViewModel goes to
 * GoodsDetailScreen, whose back callback calls goBack.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.GoodsDetailScreen
import com.galdeza.providence.viewmodel.GoodsDetailViewModel

class GoodsDetailActivity : BaseActivity() {

    private val goodsDetailViewModel : GoodsDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the composed screen has to handle the
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            GoodsDetailScreen(goodsDetailViewModel) {
                goBack()
            }
        }
    }

}
