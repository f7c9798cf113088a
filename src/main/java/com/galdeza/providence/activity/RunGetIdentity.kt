/*
 * Runs an identity request and routes the result. On success the non-null data goes to
 * successCallback. On failure the repository's net flag, message and exception go to failCallback.
 * getIdentityState returns to IDLE on every path.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.UiState

internal suspend fun runGetIdentity(
    req: suspend () -> RepositoryResult<InformationFromData>,
    successCallback: (body: InformationFromData) -> Unit,
    failCallback: suspend (net: Boolean, msg: String?, e: Exception?) -> Unit,
    model: PersonalAuthViewModel
) {
    try {
        val resp = req.invoke()
        when (val state = resp.state) {
            is RepositoryState.SUCCESS -> {
                // A null data here throws, which the catch block reports as a failure.
                successCallback.invoke(resp.data!!)
            }
            is RepositoryState.FAILURE -> {
                failCallback.invoke(state.net, state.message, state.exception)
            }
        }
        model.getIdentityState.setState(UiState.IDLE)
    } catch (e: Exception) {
        model.getIdentityState.setState(UiState.IDLE)
        // net is true only when the device is not connected, and the message is empty.
        failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
