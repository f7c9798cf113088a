/*
 * Wraps UserInfoContent as the user-info block, passing the view model through unchanged.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import com.galdeza.providence.viewmodel.MineViewModel

/**
 * 主页面用户信息区块。
 */
@Composable
private fun MineScreenUserInfoItem(mineViewModel: MineViewModel) {
    UserInfoContent(mineViewModel)
}
