/*
 * Holds two swipe-refresh finishing flags, both true by default.
 */
package com.galdeza.ui.components

data class SmartSwipeRefreshAnimateFinishing(
    val isFinishing: Boolean = true,
    val isRefresh: Boolean = true
)
