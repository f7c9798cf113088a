/*
 * Copies the detail item's collectioned flag into favorite, treating a null item, tool or flag as
 * false.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.PlayerVodDetailItemList

internal fun playerVodScreenFavorite(descInfo: PlayerVodDetailItemList?, favorite: MutableState<Boolean>) {
    favorite.value = descInfo?.tool?.collectioned == true
}
