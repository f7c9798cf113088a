/*
 * Turns one ApiService call into a RepositoryResult without throwing on ordinary failures. HTTP
 * errors, envelope errors, cancellation and host lookup failures all end up in result.state.
 */
package com.galdeza.data.net.client

import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Posts this resource as a form (NetClient's post) and reads the answer's envelope into a
 * RepositoryResult: SUCCESS with its data when status and errorCode are "0" and code is "200" or
 * "SUCCESS"; otherwise FAILURE with the envelope's message and code, or the HTTP or request failure.
 */
suspend inline fun <reified T : ApiService, reified R> T.post(): RepositoryResult<R> {
    val result = RepositoryResult<R>()
    try {
        val response = NetClient.run { this@post.post(params = null, downListener = null) }.execute()
        // Any status other than 200, including another 2xx, counts as a server failure, and the
        // body is not read.
        if (response.status != HttpStatusCode.OK) {
            result.state = RepositoryState.FAILURE(code = response.status.value.toString(), service = true)
            return result
        }
        val message = response.body<ErrorMessage<R>>()
        // All three checks must pass. For example, status "0", errorCode "0" and code "SUCCESS"
        // succeeds, while code "201" fails even when status and errorCode are both "0".
        if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
            result.data = message.data
            result.state = RepositoryState.SUCCESS
        } else {
            // The message falls back to message when errorMessage is blank. The code is status
            // unless status is "0", so status "3" with errorCode "7" reports "3".
            result.state = RepositoryState.FAILURE(
                message.errorMessage.ifBlank { message.message },
                if (message.status != "0") message.status else message.errorCode,
                api = true
            )
        }
    } catch (e: CancellationException) {
        // This catch comes before the general Exception branch, so cancellation is reported with
        // cancel = true instead of as a generic error.
        result.state = RepositoryState.FAILURE(cancel = true, exception = e)
    } catch (e: UnknownHostException) {
        // A failed host lookup is flagged as a network failure. Other exceptions, including body
        // decoding errors, fall to the last branch.
        result.state = RepositoryState.FAILURE(net = true, exception = e)
    } catch (e: Exception) {
        result.state = RepositoryState.FAILURE(exception = e)
    }
    return result
}
