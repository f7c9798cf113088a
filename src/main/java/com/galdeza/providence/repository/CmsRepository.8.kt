/*
 * Sends a broadcast-report save or submit request for the current user and reduces the reply to a
 * RepositoryState. reportSave fills the ReportSave resource with the stored user name and its
 * arguments, then prepares a GET. processResult checks connectivity, executes the request and
 * sorts the outcome into success or a failure flagged as net, service, api or cancel.
 */
package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareGet
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement

/**
 *report播出单保存或者提交
 */
suspend fun reportSave(
    roomSysName: String,
    date: String,
    descriptions: String,
    state: String,
    periodId: String,
    siteStyleId: String): RepositoryState {
    // The request is only prepared here; nothing is sent until processResult calls execute after
    // its connectivity check.
    return NetClient.client()
        .prepareGet(
            ApiServiceCMS.ReportSave(
                userName = UserInfoStore.name,
                state = state,
                tvName = roomSysName,
                broadcastDate = date,
                periodId = periodId,
                reason = descriptions,
                siteStyleId = siteStyleId))
        .processResult()
}

/**
 * Sends the request and reads the answer's envelope into a state only: SUCCESS when status and
 * errorCode are "0" and code is "200" or "SUCCESS"; otherwise FAILURE with the envelope's message
 * and code, or the HTTP or request failure.
 */
private suspend fun HttpStatement.processResult(): RepositoryState = try {
    // When offline, nothing is sent and the failure has net set and no exception.
    if (!AppConfig.isCurrentlyConnected()) {
        FAILURE(net = true)
    } else {
        val httpResponse = execute()
        if (httpResponse.status != HttpStatusCode.OK) {
            // Any status other than 200, such as 500, gives a service failure whose code is "500".
            FAILURE("服务器错误 : ${httpResponse.status}", code = httpResponse.status.value.toString(), service = true)
        } else {
            // The payload is read only as a JsonElement, because only the envelope fields are
            // checked.
            val apiResponse = httpResponse.body<ErrorMessage<JsonElement>>()
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" &&
                (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                SUCCESS
            } else {
                // The message falls back to message when errorMessage is blank. The code comes
                // from status unless status is "0": status "0" with errorCode "E12" yields code
                // "E12".
                FAILURE(
                    apiResponse.errorMessage.ifBlank { apiResponse.message },
                    code = if (apiResponse.status != "0") apiResponse.status else apiResponse.errorCode,
                    api = true
                )
            }
        }
    }
} catch (e: CancellationException) {
    // Cancellation is returned as a cancel failure instead of being rethrown.
    FAILURE(cancel = true, exception = e)
} catch (e: UnknownHostException) {
    // An unresolved host is reported like being offline, but it keeps the exception.
    FAILURE(net = true, exception = e)
} catch (e: Exception) {
    // Any other error, including a body that fails to deserialize, becomes a failure with no flag
    // set.
    FAILURE(exception = e)
}
