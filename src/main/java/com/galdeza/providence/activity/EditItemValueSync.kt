/*
 * Copies the edited text from the Compose state into the item's value.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

internal suspend fun syncEditItemValue(item: EditItem, valueChange: MutableState<String>) {
    item.value = valueChange.value
}
