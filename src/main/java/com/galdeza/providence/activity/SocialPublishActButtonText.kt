/*
 * Composable label that shows one fixed text when hasGoods is true and another when it is false.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class SocialPublishActButtonText(private val hasGoods: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = if (hasGoods) "更换" else "关联")

    }

}
