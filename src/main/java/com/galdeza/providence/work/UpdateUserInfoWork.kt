/*
 * Refreshes the signed-in user's profile on a schedule. start enqueues a single periodic job that
 * runs only while a network is connected. Each run of doWork reads the stored id and token, posts
 * signed form parameters to the user lookup service, and sorts the outcome into a RepositoryResult
 * state. Only a successful outcome writes the returned profile, including its token, back to
 * UserInfoStore, and the next run reads that token again.
 */
package com.galdeza.providence.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.UninitializedPropertyAccessException

class UpdateUserInfoWork(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Key for enqueueUniquePeriodicWork, so there is only ever one job of this kind under this
         * name.
         */
        private const val uniqueWorkName: String = "work_update_user_info"
        /**
         * Calling this again cancels any job already queued under uniqueWorkName and enqueues a
         * fresh one, so its period starts over.
         */
        fun start(context: Context) {
            val workManager =  WorkManager.getInstance(context)
            val constraints =  Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            val periodicWorkRequest = PeriodicWorkRequestBuilder<UpdateUserInfoWork>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()
            workManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, periodicWorkRequest)
        }
    }

    override suspend fun doWork(): Result {
        // The id and token are read from UserInfoStore each time the job runs, so a token saved by
        // an earlier run is used here.
        val service = ApiServiceOpen.ReadUserById(srcUid = UserInfoStore.id, token = UserInfoStore.token)
        val shopSign = false
        val statement = NetClient.client().prepareRequest(service) {
            // The parameters come from the request url merged with no extras and then signed; they
            // are sent as the form body below.
            val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
            method = HttpMethod.Post
            host = service.host
            port = service.port
            url.protocol = service.protocol
            headers {
                if (shopSign) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            setBody(FormDataContent(Parameters.build {
                params.forEach { (key, value) -> append(key, value) }
            }))
            onDownload(null)
        }

        val result = RepositoryResult<OpenUserInfo>()
        try {
            // The connectivity check runs before the request, so an offline run reports a
            // no-network failure without calling the server.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
                result.state = RepositoryState.FAILURE(null, null, false, true, false, false, null)
            } else {
                val response = statement.execute()
                // Any status other than 200 counts as a server failure, including other 2xx codes;
                // the numeric code is passed as a string, for example "500".
                if (response.status != HttpStatusCode.OK) {
                    songLE("\u670d\u52a1\u5668\u9519\u8bef: \u54cd\u5e94\u7801 - ${response.status} \$")
                    result.state = RepositoryState.FAILURE(
                        "\u670d\u52a1\u5668\u9519\u8bef : ${response.status}",
                        response.status.value.toString(),
                        false, false, false, true, null
                    )
                } else {
                    // The body is parsed as an ErrorMessage envelope; if it cannot be converted,
                    // NoTransformationFoundException reaches the catch below.
                    val message = response.call.body<ErrorMessage<OpenUserInfo>>()
                    // The API reports success only when status and errorCode are "0" and code is "200" or "SUCCESS"
                    if (message.status == "0" && message.errorCode == "0" &&
                        (message.code == "200" || message.code == "SUCCESS")
                    ) {
                        result.data = message.data
                        result.state = RepositoryState.SUCCESS
                    } else {
                        // The reported status is taken from the first failing field, checked in
                        // this order: status, then code, then errorCode.
                        val status: String?
                        val errorText: String?
                        if (message.status != "0") {
                            status = message.status
                            errorText = message.message
                        } else if (message.code != "200" && message.code != "SUCCESS") {
                            status = message.code
                            errorText = message.message
                        } else {
                            // This branch is reached only when status is "0" and code is "200" or
                            // "SUCCESS", so errorCode is the failing field.
                            status = message.errorCode
                            val data: Any? = message.data
                            // Example: status "0", code "200", errorCode "1001" and data "expired"
                            // gives status "1001" and text "expired"; blank or non-String data
                            // falls back to errorMessage.
                            errorText = if (data != null && data is String && !data.isBlank()) {
                                data
                            } else {
                                message.errorMessage
                            }
                        }
                        songLE("API \u9519\u8bef: \u54cd\u5e94\u4fe1\u606f - $status  $errorText\$")
                        // Across the FAILURE calls, a different flag is set for each kind of
                        // failure: third for an API error, fourth for no network, fifth for
                        // cancellation, sixth for a server status.
                        result.state = RepositoryState.FAILURE(errorText, status, true, false, false, false, null)
                    }
                }
            }
        } catch (e: Exception) {
            // Connectivity is checked again first, so any exception thrown while offline is
            // reported as no network, whatever its type.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
                result.state = RepositoryState.FAILURE(null, null, false, true, false, false, null)
            } else if (e is CancellationException) {
                songLE("\u5f02\u5e38\uff1a\u53d6\u6d88\u8bf7\u6c42\u4e8b\u4ef6 $statement")
                result.state = RepositoryState.FAILURE(null, null, false, false, true, false, null)
            } else {
                // Each known exception type gets its own message, and the exception itself is kept
                // in the failure state.
                val errorText = when (e) {
                    is UnknownHostException -> "\u5f02\u5e38\uff1a\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668 "
                    is UninitializedPropertyAccessException -> "\u5f02\u5e38\uff1a\u8bbf\u95ee\u51fa\u9519 "
                    is NoTransformationFoundException -> "\u5f02\u5e38\uff1a\u7c7b\u578b\u8f6c\u6362\u5f02\u5e38 "
                    else -> "\u5f02\u5e38\uff1a\u5176\u4ed6\u9519\u8bef "
                }
                result.state = RepositoryState.FAILURE(errorText, null, false, false, false, false, e)
            }
        }

        if (result.state == RepositoryState.SUCCESS) {
            songLE("\u7528\u6237\u4fe1\u606f, \u66f4\u65b0\u6210\u529f")
            // Because of !!, a successful envelope with null data throws here, outside the try
            // block.
            val data = result.data!!
            // The saved token replaces the one read at the start, so later runs send it.
            UserInfoStore.save(
                context = context,
                id = data.uid,
                name = data.nickName,
                face = data.faceUrl,
                faceBig = data.bigFaceUrl,
                birthday = data.birthday,
                location = data.location,
                mobile = data.mobile,
                countryCode = data.countryCode,
                gender = data.gender,
                extInfo = data.extInfo,
                token = data.token,
                weixinId = data.wxUid,
                qqId = data.qqUid,
                weiboId = data.sinaUid
            )
        }

        // The job reports success whatever the outcome, so WorkManager does not retry it, and the
        // next attempt waits for the next period.
        return Result.success()
    }

}
