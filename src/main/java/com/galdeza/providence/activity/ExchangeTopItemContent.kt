/*
 * Builds one lazy-list entry of exchange presets: invoke indexes act.selects and passes that item
 * to act.SelectItemView, along with this holder's selection and enablement.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galdeza.providence.activity.ExchangeAct.TopSelect

internal class ExchangeTopItemContent(
    private val act: ExchangeAct,
    private val select: TopSelect?,
    private val textChangeEnabled: Boolean,
    private val selectClick: (TopSelect) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(int:Int) {
        act.SelectItemView(
            modifier = Modifier,
            item = act.selects[int],
            selected = select==act.selects[int],
            enabled = textChangeEnabled,
            onClick = { selectClick(act.selects[int]) }
        )
    }
}
