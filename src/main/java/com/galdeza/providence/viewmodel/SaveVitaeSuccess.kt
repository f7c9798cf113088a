/*
 * Applies a successful save or claim to the view model: it sets the request states, calls
 * onFinished(true), then copies the saved fields back through updateVitaeBean.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.VitaeBean

/**
 * 保存简历信息执行成功的响应处理
 */
suspend fun saveVitaeSuccess(
    result: Any,
    id: String?,
    model: DigitalResumeViewModel,
    onFinished: (Boolean) -> Unit,
    vitaeBean: VitaeBean,
) {
    // 领取简历时同时更新获取简历信息的状态
    if (id.isNullOrEmpty()) {
        // An empty id means a claim, so the fetch states are also settled with the returned
        // result.
        model.getVitaeState.setState(UiState.IDLE)
        model.getVitaeSingleState.setState(ApiRequestState.SUCCESS(result))
    }

    // onFinished runs before updateVitaeBean; a claim takes its new id from result.toString()
    // (result 42 gives "42"), otherwise vitaeBean.id is used.
    model.saveVitaeSingleState.setState(ApiRequestState.SUCCESS(result))
    // 保存简历信息状态设为成功,执行onFinished参数
    onFinished.invoke(true)

    // 更新当前简历信息;领取简历时使用返回的结果作为简历ID
    model.updateVitaeBean(
        id = if (!id.isNullOrEmpty()) vitaeBean.id else result.toString(),
        city = vitaeBean.city,
        icon = vitaeBean.icon,
        phone = vitaeBean.phone,
        profession = vitaeBean.profession,
        professionId = vitaeBean.professionId,
        selfIntroduction = vitaeBean.selfIntroduction,
        workTime = vitaeBean.workTime,
        showAwards = vitaeBean.showAwards,
        showAddress = vitaeBean.showAddress,
        showAge = vitaeBean.showAge,
        showPhone = vitaeBean.showPhone,
    )
}
