/*
 * Renders the identity list inside a lazy list. The selected index is read from a shared
 * MutableState, and the chosen index is written back through setSelectedIdentityIndex.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galdeza.data.net.bean.AuthIdentityItem

class IdentityListItem(
    private val identityList: List<AuthIdentityItem>,
    private val selectedIdentityIndex: MutableState<Int>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        MyIdentityListContent(
            selectedIndex = selectedIdentityIndex.getSelectedIdentityIndex(),
            identityList = identityList,
            onIdentitySelected = remember { { index: Int -> selectedIdentityIndex.setSelectedIdentityIndex(index) } }
        )
    }
}
