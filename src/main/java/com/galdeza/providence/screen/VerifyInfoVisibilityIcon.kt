/*
 * Draws an eye icon whose image follows a boolean MutableState. It shows closed eyes while
 * isVerifyInfoShown() reports true and open eyes when it reports false.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galdeza.providence.R

private class VerifyInfoVisibilityIcon(
    private val showVerifyInfoDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter =
                painterResource(
                    if (showVerifyInfoDelegate.isVerifyInfoShown()) {
                        R.mipmap.icon_mine_eyes_closed
                    } else {
                        R.mipmap.icon_mine_eyes_open
                    },
                ),
            contentDescription = null,
            tint = Color(0xFF060001),
        )
    }
}
