/*
 * Shows the goods detail screen in Compose, drawn edge to edge, and asks its view model to load
 * data. Other code opens it through the companion helper, which passes the id as an extra.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.UserGoodsDetailScreen
import com.galdeza.providence.viewmodel.UserGoodsDetailViewModel

class UserGoodsDetailAct : BaseActivity() {

    private val vm: UserGoodsDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the screen must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            UserGoodsDetailScreen(vm)
        }
        // The view model outlives configuration changes, but onCreate runs again, so this load
        // repeats on each recreation.
        vm.getCGoodsDetail()
    }

    companion object {
        fun startGoodsDetail(context: Context, goodsId: String) {
            val intent = Intent(context, UserGoodsDetailAct::class.java)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }
    }
}
