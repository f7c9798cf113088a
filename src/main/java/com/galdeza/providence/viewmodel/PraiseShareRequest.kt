package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UgcVideoShareStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

/**
 * 判断是否已经分享过了，未分享过才发起请求
 * @param localShareId String 本地保存的分享id
 * @param request suspend () -> RepositoryResult<Unit> 请求协程
 * @param successCallback Function1<Unit, Unit> 请求成功的回调
 * @param failCallback suspend (Boolean, String, Exception?) -> Unit 请求失败的回调
 */
suspend fun praiseShareRequest(
    localShareId: String,
    request: suspend () -> RepositoryResult<Unit>,
    successCallback: (Unit) -> Unit,
    failCallback: suspend (Boolean, String, Exception?) -> Unit

){
    try {
        // Already-shared ids make no request and call neither callback.
        if(!UgcVideoShareStore.sharedList.contains(localShareId)) {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> {
                    // A FAILURE result goes to failCallback with its own net flag and message.
                    failCallback(state.net, state.message, state.exception)
                }
            }

        }
    }catch (e: Exception){
        // A thrown exception has no message, so offline status decides the net flag.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
