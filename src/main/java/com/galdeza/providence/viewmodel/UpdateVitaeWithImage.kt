/*
 * Saves the current résumé with a new avatar: prepareUpdateImage turns simg into the icon value,
 * the other fields are copied from model.vitae, and the bean always goes through saveMyVitae, the
 * existing-résumé path.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.VitaeBean
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.saveMyVitae
import kotlinx.serialization.json.Json

/**
 * 更新简历信息(包括头像图片)
 */
suspend fun updateVitaeWithImage(
    prepareUpdateImage: suspend (imageUrl: String) -> String,
    simg: String,
    model: DigitalResumeViewModel,
): RepositoryResult<Boolean> = prepareUpdateImage(simg).let {
    // If model.vitae.value is null, every copied field is null and only icon is set.
    val bean = VitaeBean(
        id = (model.vitae.value as VitaeBean?)?.id,
        profession = (model.vitae.value as VitaeBean?)?.profession,
        professionId = (model.vitae.value as VitaeBean?)?.professionId,
        icon = it,
        phone = (model.vitae.value as VitaeBean?)?.phone,
        selfIntroduction = (model.vitae.value as VitaeBean?)?.selfIntroduction,
        workTime = (model.vitae.value as VitaeBean?)?.workTime,
        showAddress = (model.vitae.value as VitaeBean?)?.showAddress,
        showAge = (model.vitae.value as VitaeBean?)?.showAge,
        showAwards = (model.vitae.value as VitaeBean?)?.showAwards,
        showPhone = (model.vitae.value as VitaeBean?)?.showPhone,
    )

    // The repository result is returned as is; no view model state is updated here.
    return@let saveMyVitae(Json.encodeToJsonElement(bean))
}
