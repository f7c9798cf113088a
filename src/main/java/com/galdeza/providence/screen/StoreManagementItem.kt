/*
 * Holds one management entry: an icon, two texts and the StoreManagementType that selects its
 * action.
 */
package com.galdeza.providence.screen

data class StoreManagementItem(
    val icon: Int,
    val title: String,
    val subTitle: String,
    val managementType: StoreManagementType,
)
