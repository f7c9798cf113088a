/*
 * Draws a top-aligned row with two icon buttons. The back button only calls the supplied callback.
 * The search button opens ManageGoodsAct through the caller's result launcher, so whatever that
 * screen returns reaches the caller's result handler.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource

import com.galdeza.providence.R
import com.galdeza.providence.activity.ManageGoodsAct

@Composable
internal fun ManageGoodsActions(onBackClick: () -> Unit,activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,context: Context) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(onClick = onBackClick) {
            Icon(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回"
            )
        }
        // The two string extras pick the search page in manage mode. The launcher is used instead
        // of startActivity so that a result can come back.
        IconButton(
            onClick = {
                val intent = Intent(context, ManageGoodsAct::class.java)
                intent.putExtra("pageType", "search") // 设置pageType为search
                intent.putExtra("searchType", "manage") // 设置searchType为manage
                activityResultLauncher.launch(intent) // 启动ManageGoodsAct搜索商品页面
            }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_manage_goods_search),
                contentDescription = "搜索"
            )
        }
    }
}
