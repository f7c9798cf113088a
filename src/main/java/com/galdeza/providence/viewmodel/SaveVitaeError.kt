/*
 * Records a failed résumé save or claim on the view model, then reports false through onFinished.
 */
package com.galdeza.providence.viewmodel

/**
 * 保存简历信息执行失败的响应处理
 */
suspend fun saveVitaeError(
    message: String,
    e: Exception,
    id: String?,
    model: DigitalResumeViewModel,
    onFinished: (Boolean) -> Unit,
) {
    // 修改状态
    // 领取简历时请求失败,视为获取简历信息失败
    if (id.isNullOrEmpty()) {
        model.getVitaeState.setState(UiState.ERROR)
    }

    // A blank message falls back by id: a null or empty id gives "领取简历失败", and any other id gives
    // "保存简历信息失败".
    model.saveVitaeSingleState.setState(ApiRequestState.ERROR(message.ifEmpty { if (!id.isNullOrEmpty()) "保存简历信息失败" else "领取简历失败" }))
    // 保存简历信息状态设为失败,在onFinished参数中附带false
    onFinished.invoke(false)
}
