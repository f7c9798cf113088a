/*
 * Click action that stores a `LocalBean` into one of three view model selection slots, chosen by
 * the screen's current `localIndex`.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.State

import com.galdeza.data.net.bean.LocalBean
import com.galdeza.providence.viewmodel.LocalListScreenState
import com.galdeza.providence.viewmodel.LocalListViewModel

internal class LocalListSelectAction(
    private val vm: LocalListViewModel,
    private val item: LocalBean,
    private val state: State<LocalListScreenState>,
) : () -> Unit {
    override fun invoke() {
        // The index is read when the action runs, not when it is built, and any value other than 0
        // to 2 does nothing.
        when (state.value.localIndex) {
            0 -> {
                // Slot 0 uses the first parameter positionally, while slots 1 and 2 use the named
                // `second` and `third`.
                vm.setSelect(item)
            }

            1 -> {
                vm.setSelect(second = item)
            }

            2 -> {
                vm.setSelect(third = item)
            }
        }
    }
}
