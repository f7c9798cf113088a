/*
 * Selects this child by writing its index into the shared selectedChildIndex state.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableIntState

internal class ShopCategoryChildSelectAction(
    val index: Int,
    val selectedChildIndex: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        selectedChildIndex.intValue = index
    }

}
