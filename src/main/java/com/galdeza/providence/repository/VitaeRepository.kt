/*
 * Wraps the vitae and certificate endpoints in suspend functions that report network, HTTP and
 * decoding problems as a RepositoryResult state instead of throwing. Five request functions
 * (getVitae, saveMyVitae, saveNewVitae, linkVitaeMsg, certificates) follow one path: build a
 * request from an ApiServiceMetaCode value, check connectivity, execute it, require HTTP 200, and
 * decode an ErrorMessage envelope. That envelope maps to SUCCESS with data, or to a FAILURE
 * flagged service, api, net, cancel or exception. The remaining functions only choose among these
 * five: a fixed type, create versus update by id, or a plain delegate. uploadImage works apart
 * from them: it fetches storage and upload authorization, then pushes a local file through Qiniu.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.data.net.bean.VitaeInfos
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.bean.VitaeBean
import com.galdeza.data.net.client.post
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.activity.FeedBackActivity
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Fetches the vitae of the given type for vsid through a signed GET. Any exception thrown inside
 * the try ends as a FAILURE state on the returned result, so callers inspect state rather than
 * catching; data is filled only on SUCCESS.
 */
suspend fun getVitae(vsid: String, type: String): RepositoryResult<VitaeInfos> {
    val apiName = ApiServiceMetaCode.GetVitae(vsid, type)
    val response =
        httpGetSign(NetClient.client(), apiName, apiName)
    // The result starts with no state or data, and every branch below assigns exactly one state
    // before returning.
    val repositoryResult = RepositoryResult<VitaeInfos>()
    try {
        // Connectivity is checked before execute is called, so an offline device gets FAILURE(net
        // = true) without the request being run.
        if (AppConfig.isCurrentlyConnected()) {
            val httpResponse = response.execute()
            // Only exactly 200 OK continues. Any other status, including other 2xx codes such as
            // 204, is a service failure whose code is the numeric status as a string, e.g. 502
            // gives "502". The early return skips body decoding.
            if (httpResponse.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                repositoryResult.state = RepositoryState.FAILURE(
                    "服务器错误 : ${httpResponse.status}",
                    code = httpResponse.status.value.toString(),
                    service = true
                )
                return repositoryResult
            }

            // Decoding can throw, for example NoTransformationFoundException when the body cannot
            // become an ErrorMessage. The catch below turns that into a labelled failure rather
            // than letting it escape.
            val msg = httpResponse.call.body<ErrorMessage<VitaeInfos>>()
            // Success needs all three fields at once. For example, status "0", errorCode "0" and
            // code "201" is not success and reaches the last branch with "201" as the error code
            // and message as the text.
            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                repositoryResult.data = msg.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                // Error text and code come from the first field that failed. A non-"0" status
                // wins, then code "200" or "SUCCESS" (meaning errorCode was non-"0"), then the
                // code field itself.
                val errmsg: String?
                val errcode: String?
                if (msg.status != "0") {
                    // For example, status "1" yields error code "1" with message as the text,
                    // whatever errorCode and code contain.
                    errmsg = msg.message
                    errcode = msg.status
                } else if (msg.code == "200" || msg.code == "SUCCESS") {
                    // With code "200" or "SUCCESS" the failure came from errorCode. Here a
                    // non-blank String payload is preferred over errorMessage as the text, and
                    // blank or non-String data falls back to errorMessage.
                    errmsg = if (msg.data != null && (msg.data as Any?) is String && (msg.data as String).isNotBlank()) {
                        msg.data as String
                    } else {
                        msg.errorMessage
                    }
                    errcode = msg.errorCode
                } else {
                    // Reached only when status and errorCode are both "0"… or errorCode differs
                    // while code is neither "200" nor "SUCCESS"; in both cases code is reported
                    // instead of errorCode.
                    errmsg = msg.message
                    errcode = msg.code
                }
                songLE("API 错误: 响应信息 - $errcode  $errmsg$")
                // The failure is flagged api = true so callers can tell a server-reported error
                // from HTTP, network or exception failures; errmsg and errcode pass through as
                // read, including null.
                repositoryResult.state = RepositoryState.FAILURE(errmsg, code = errcode, api = true)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: kotlin.Exception) {
        // Connectivity is checked again after a throw, so an exception raised once the device has
        // gone offline is reported as FAILURE(net = true) rather than by its exception type.
        if (AppConfig.isCurrentlyConnected()) {
            // On the JVM, kotlinx.coroutines' CancellationException is this same
            // java.util.concurrent class. Coroutine cancellation therefore reaches this branch and
            // is returned as FAILURE(cancel = true) instead of propagating.
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $response")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            } else {
                // Only three exception types get their own message; every other exception gets the
                // generic one. The exception object is kept on the failure in all four cases.
                val errmsg = when (e) {
                    is java.net.UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(errmsg, exception = e)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    }
    return repositoryResult
}

/**
 * Posts the JSON text of jsonElement as the SaveVitae body and decodes data as Boolean. Apart from
 * the request and the data type, it applies the same status checks and failure mapping as
 * getVitae.
 */
suspend fun saveMyVitae(jsonElement: JsonElement): RepositoryResult<Boolean> {
    val apiName = ApiServiceMetaCode.SaveVitae()
    val response = httpPostBody(NetClient.client(), apiName, apiName, jsonElement.toString())
    val repositoryResult = RepositoryResult<Boolean>()
    try {
        if (AppConfig.isCurrentlyConnected()) {
            val httpResponse = response.execute()
            if (httpResponse.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                repositoryResult.state = RepositoryState.FAILURE(
                    "服务器错误 : ${httpResponse.status}",
                    code = httpResponse.status.value.toString(),
                    service = true
                )
                return repositoryResult
            }
            // The envelope is decoded with Boolean data, so on success the result carries the
            // server's Boolean and nothing else from the body.
            val msg = httpResponse.call.body<ErrorMessage<Boolean>>()
            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                repositoryResult.data = msg.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                val errmsg: String?
                val errcode: String?
                if (msg.status != "0") {
                    errmsg = msg.message
                    errcode = msg.status
                } else if (msg.code == "200" || msg.code == "SUCCESS") {
                    // Here data is typed Boolean, so the String test does not match a decoded
                    // value. With code "200" or "SUCCESS" and a non-"0" errorCode, errorMessage is
                    // always the text.
                    errmsg = if (msg.data != null && (msg.data as Any?) is String && (msg.data as String).isNotBlank()) {
                        msg.data as String
                    } else {
                        msg.errorMessage
                    }
                    errcode = msg.errorCode
                } else {
                    errmsg = msg.message
                    errcode = msg.code
                }
                songLE("API 错误: 响应信息 - $errcode  $errmsg$")
                repositoryResult.state = RepositoryState.FAILURE(errmsg, code = errcode, api = true)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: kotlin.Exception) {
        if (AppConfig.isCurrentlyConnected()) {
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $response")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            } else {
                val errmsg = when (e) {
                    is java.net.UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(errmsg, exception = e)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    }
    return repositoryResult
}

/**
 * Same SaveVitae request as saveMyVitae, but data is decoded as String. On success that string is
 * returned, and on a code "200" or "SUCCESS" failure a non-blank data string becomes the
 * error text.
 */
suspend fun saveNewVitae(jsonElement: JsonElement): RepositoryResult<String> {
    val apiName = ApiServiceMetaCode.SaveVitae()
    // Same endpoint and body as saveMyVitae. Only the decoding type in the envelope below differs,
    // which is what lets the create path read a string payload.
    val response = httpPostBody(NetClient.client(), apiName,apiName, jsonElement.toString())
    val repositoryResult = RepositoryResult<String>()
    try {
        if (AppConfig.isCurrentlyConnected()) {
            val httpResponse = response.execute()
            if (httpResponse.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                repositoryResult.state = RepositoryState.FAILURE(
                    "服务器错误 : ${httpResponse.status}",
                    code = httpResponse.status.value.toString(),
                    service = true
                )
                return repositoryResult
            }
            val msg = httpResponse.call.body<ErrorMessage<String>>()
            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                repositoryResult.data = msg.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                val errmsg: String?
                val errcode: String?
                if (msg.status != "0") {
                    errmsg = msg.message
                    errcode = msg.status
                } else if (msg.code == "200" || msg.code == "SUCCESS") {
                    // Since data is a String here, this test can hold. For example, with code
                    // "200", errorCode "E1" and data "bad field", the text is "bad field"; data "
                    // " is blank and falls back to errorMessage.
                    errmsg = if (msg.data != null && (msg.data as Any?) is String && (msg.data as String).isNotBlank()) {
                        msg.data as String
                    } else {
                        msg.errorMessage
                    }
                    errcode = msg.errorCode
                } else {
                    errmsg = msg.message
                    errcode = msg.code
                }
                songLE("API 错误: 响应信息 - $errcode  $errmsg$")
                repositoryResult.state = RepositoryState.FAILURE(errmsg, code = errcode, api = true)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: kotlin.Exception) {
        if (AppConfig.isCurrentlyConnected()) {
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $response")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            } else {
                val errmsg = when (e) {
                    is java.net.UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(errmsg, exception = e)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    }
    return repositoryResult
}

/**
 * Sends a signed POST whose parameters (vsid, type, ids) travel only inside the ApiServiceMetaCode
 * value, with no separate body argument. data is decoded as Boolean.
 */
suspend fun linkVitaeMsg(vsid: String, type: String, ids: String): RepositoryResult<Boolean> {
    val apiName = ApiServiceMetaCode.LinkVitaeMsg(vsid, type, ids)
    val response = httpPostBodySign(NetClient.client(), apiName, apiName)
    val repositoryResult = RepositoryResult<Boolean>()
    try {
        if (AppConfig.isCurrentlyConnected()) {
            val httpResponse = response.execute()
            if (httpResponse.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                repositoryResult.state = RepositoryState.FAILURE(
                    "服务器错误 : ${httpResponse.status}",
                    code = httpResponse.status.value.toString(),
                    service = true
                )
                return repositoryResult
            }
            // The same Boolean envelope as saveMyVitae, so a non-success reply with code "200" or
            // "SUCCESS" always takes its text from errorMessage.
            val msg = httpResponse.call.body<ErrorMessage<Boolean>>()
            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                repositoryResult.data = msg.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                val errmsg: String?
                val errcode: String?
                if (msg.status != "0") {
                    errmsg = msg.message
                    errcode = msg.status
                } else if (msg.code == "200" || msg.code == "SUCCESS") {
                    errmsg = if (msg.data != null && (msg.data as Any?) is String && (msg.data as String).isNotBlank()) {
                        msg.data as String
                    } else {
                        msg.errorMessage
                    }
                    errcode = msg.errorCode
                } else {
                    errmsg = msg.message
                    errcode = msg.code
                }
                songLE("API 错误: 响应信息 - $errcode  $errmsg$")
                repositoryResult.state = RepositoryState.FAILURE(errmsg, code = errcode, api = true)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: kotlin.Exception) {
        if (AppConfig.isCurrentlyConnected()) {
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $response")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            } else {
                val errmsg = when (e) {
                    is java.net.UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(errmsg, exception = e)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    }
    return repositoryResult
}

/**
 * Lists the certificates of vsid through a signed GET, decoding data as ListData of
 * SaveCertificateParams. The status checks and failure mapping match getVitae.
 */
suspend fun certificates(vsid: String): RepositoryResult<ListData<SaveCertificateParams>> {
    val apiName = ApiServiceMetaCode.Certificates(vsid)
    val response =
        httpGetSign(NetClient.client(), apiName, apiName)
    val repositoryResult = RepositoryResult<ListData<SaveCertificateParams>>()
    try {
        if (AppConfig.isCurrentlyConnected()) {
            val httpResponse = response.execute()
            if (httpResponse.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                repositoryResult.state = RepositoryState.FAILURE(
                    "服务器错误 : ${httpResponse.status}",
                    code = httpResponse.status.value.toString(),
                    service = true
                )
                return repositoryResult
            }

            val msg = httpResponse.call.body<ErrorMessage<ListData<SaveCertificateParams>>>()
            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                repositoryResult.data = msg.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                val errmsg: String?
                val errcode: String?
                if (msg.status != "0") {
                    errmsg = msg.message
                    errcode = msg.status
                } else if (msg.code == "200" || msg.code == "SUCCESS") {
                    // A decoded ListData never passes the String test, so this branch always
                    // reports errorMessage for this endpoint.
                    errmsg = if (msg.data != null && (msg.data as Any?) is String && (msg.data as String).isNotBlank()) {
                        msg.data as String
                    } else {
                        msg.errorMessage
                    }
                    errcode = msg.errorCode
                } else {
                    errmsg = msg.message
                    errcode = msg.code
                }
                songLE("API 错误: 响应信息 - $errcode  $errmsg$")
                repositoryResult.state = RepositoryState.FAILURE(errmsg, code = errcode, api = true)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: kotlin.Exception) {
        if (AppConfig.isCurrentlyConnected()) {
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $response")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            } else {
                val errmsg = when (e) {
                    is java.net.UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(errmsg, exception = e)
            }
        } else {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        }
    }
    return repositoryResult
}

/**
 * The user's own vitae (type "1"), as getVitae answers it.
 */
suspend fun getMyVitae(vsid: String): RepositoryResult<VitaeInfos> = getVitae(vsid, "1")

/**
 * Saves the vitae: a bean with an id updates it (saveMyVitae), one without creates it
 * (saveNewVitae, whose data is the new id).
 */
suspend fun saveVitae(vitaeBean: VitaeBean): RepositoryResult<Any?> =
    if (!vitaeBean.id.isNullOrEmpty()) {
        // An empty id counts as absent and takes the create branch. Both branches encode the same
        // bean and copy state and data into a RepositoryResult<Any?>, so the Boolean and String
        // results share one return type.
        saveMyVitae(Json.encodeToJsonElement(vitaeBean)).let { RepositoryResult(it.state, it.data) }
    } else {
        saveNewVitae(Json.encodeToJsonElement(vitaeBean)).let { RepositoryResult(it.state, it.data) }
    }

/**
 * Sets the avatar of the vitae id to icon through SaveVitae.
 */
suspend fun updateVitaeIcon(vsid: String, id: String?, icon: String): RepositoryResult<Boolean> =
    saveMyVitae(Json.encodeToJsonElement(VitaeBean(id = id, vsid = vsid, icon = icon)))

/**
 * The certificates of vsid, as certificates answers them.
 */
suspend fun getCertificateList(vsid: String): RepositoryResult<ListData<SaveCertificateParams>> = certificates(vsid)

/**
 * Uploads a local image to the storage (Open.GetStorage, Open.GetUploadAuth, then Qiniu) and
 * returns its key; remote ("http") and blank paths come back unchanged. A failed upload throws.
 */
suspend fun uploadImage(vsid: String, path: String): String {
    // The "http" prefix also matches "https" URLs, so remote images and blank paths return at once
    // without any request.
    if (path.isBlank() || path.startsWith("http")) return path
    // Only data is read from this result, not its state. Null data makes the !! below throw
    // NullPointerException, and an empty list makes get(0) throw, so either case escapes
    // uploadImage as an exception.
    val storage: RepositoryResult<List<StorageInfo>> = ApiServiceOpen.GetStorage().post()
    // Authorization is requested for the first storage's name. Its token, which may be null, is
    // passed to the upload as given.
    val auth: RepositoryResult<AuthorizationData> =
        ApiServiceOpen.GetUploadAuth(storageName = storage.data?.get(0)?.storageName!!).post()
    // The object key fills the OBJECT_PIC_KEY pattern in this order: "vitae_avatar", today's date
    // as yyyy/MM/dd, an id from IDUtils, and the local file's extension.
    val key = String.format(
        FeedBackActivity.OBJECT_PIC_KEY,
        "vitae_avatar", StringUtils.formatDate(Date(), "yyyy/MM/dd"),
        IDUtils.createID(), FileUtils.getExtensionName(path)
    )
    // The coroutine stays suspended until Qiniu's completion callback runs. That callback resumes
    // it exactly once, either with a value or with an exception.
    return suspendCancellableCoroutine { cont ->
        UploadManager().put(File(path), key, auth.data?.token, { _, info, _ ->
            if (info.isOK) {
                // On success, the returned value is the "key" field of the upload response JSON,
                // not the locally built key.
                cont.resume(info.response.optString("key"))
            } else {
                // Any upload the SDK reports as not OK comes back to the caller as a
                // CancellationException carrying the failure message.
                cont.resumeWithException(CancellationException("图片上传失败"))
            }
        }, UploadOptions(null, null, false, { _, _ -> }, null))
    }
}
