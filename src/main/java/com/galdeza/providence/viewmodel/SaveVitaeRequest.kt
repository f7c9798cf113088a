/*
 * Chooses the repository call for a résumé save and serializes the bean to JSON with the default
 * Json instance.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.VitaeBean
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.saveMyVitae
import com.galdeza.providence.repository.saveNewVitae
import kotlinx.serialization.json.Json

/**
 * 保存简历信息
 * id 简历ID
 */
suspend fun saveVitaeRequest(
    id: String?,
    vitaeBean: VitaeBean,
): RepositoryResult<*> {
    // A non-empty id updates the existing résumé, while null or "" creates a new one through
    // saveNewVitae.
    return if (!id.isNullOrEmpty()) {
        saveMyVitae(Json.encodeToJsonElement(vitaeBean))
    } else {
        saveNewVitae(Json.encodeToJsonElement(vitaeBean))
    }
}
