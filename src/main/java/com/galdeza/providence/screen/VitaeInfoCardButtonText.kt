/*
 * Supplies row content that shows a resume item's cardButtonText as blue 14sp semi-bold text, as a
 * class implementing the RowScope composable lambda type, usable wherever such row content is
 * expected.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class VitaeInfoCardButtonText(private val digitalResumeItem: DigitalResumeItem) :
    @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = digitalResumeItem.cardButtonText,
            color = Color(0xFF1961FE),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
