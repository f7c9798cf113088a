/*
 * Ends a successful bind: loading is switched off first, then onFinish receives the unionid.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty

internal suspend fun MoreViewModel.bindSuccess(
    result: Empty,
    onLoading:suspend (Boolean)->Unit,
    onFinish:suspend (String)->Unit,
    unionid:String) {
    onLoading.invoke(false)
    onFinish.invoke(unionid)
}
