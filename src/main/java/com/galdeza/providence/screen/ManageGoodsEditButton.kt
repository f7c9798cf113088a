/*
 * Adds a text button inside a row that opens EditShopAct from the given context.
 */
package com.galdeza.providence.screen

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import com.galdeza.core.activity.start
import com.galdeza.providence.activity.EditShopAct

/**
 * As a RowScope extension, it can only be called inside a Row's content.
 */
@Composable
internal fun RowScope.ManageGoodsEditButton(context: Context) {
    TextButton(
        onClick = {
            // 跳转编辑页面
            start(context, EditShopAct::class.java)
        },
        content = {
            Text(text = "编辑")
        }
    )
}
