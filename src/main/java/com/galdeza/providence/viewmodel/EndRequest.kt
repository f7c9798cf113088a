/*
 * Expression-bodied helper that calls end with the stored user id, an empty third argument and the
 * fixed tag "album_ugc", returning end's result.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.end

private suspend fun endRequest(contentId: String, scheduleId: String) =
    end(contentId, UserInfoStore.id, "", scheduleId, "album_ugc")
