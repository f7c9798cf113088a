/*
 * Reports success through the callback first, then refreshes the résumé with updateVitaeBean.
 */
package com.galdeza.providence.viewmodel

internal suspend fun DigitalResumeViewModel.linkVitaeMsgFinish(finish: (Boolean) -> Unit) {

    finish(true)

    updateVitaeBean()

}
