/*
 * Click handler for one identity row. When the item's userStatus is "1", it flips the shared
 * selected state. It then adds the item to tempList, or removes every entry with the item's
 * identityId. Any other status only shows a toast. If tempList is null, the selection still
 * toggles but nothing is recorded.
 */
package com.galdeza.providence.screen

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.ui.widget.ToastUtil

internal class IdentitySelectionClick(
    private val item: AuthIdentityItem,
    private val tempList: MutableList<AuthIdentityItem>?,
    private val context: Context,
    private val selected: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (item.userStatus == "1") {
            selected.value = !selected.value
            if (selected.value) {
                tempList?.add(item)
            } else {
                // Matching by identityId rather than by reference also removes duplicate copies of
                // the same identity.
                tempList?.removeIf(
                    SameIdentityMatcher(
                        item
                    )
                )
            }
        } else {
            ToastUtil.showToast(context, "审核中，暂不能关联")
        }
    }
}
