/*
 * Requests the next album page for the short-video list.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.albumList

/**
 * The page is list size / pageSize + 1 (25 items, pageSize 10 → "3"); only when page is 1 does the
 * last argument round _episodeLast up (23 → 30).
 */
suspend fun VerticalListVideoViewModel.ugcVideoListPage(aid: String, page: Int) =
    albumList(
        UserInfoStore.id,
        aid,
        ((ugcVideoList?.toList()?.size
            ?: 0) / pageSize + 1).toString()
        , (((_episodeLast.value / pageSize + 1) * pageSize).takeIf { page == 1 } ?: pageSize).toString()
    )
