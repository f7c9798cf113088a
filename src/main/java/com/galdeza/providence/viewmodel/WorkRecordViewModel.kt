/*
 * Loads work-history entries for a curriculum vitae record screen and turns them into
 * CurriculumVitaeRecordItem values for the parent view model. getRepositoryData builds a signed
 * GET request through NetClient, checks connectivity, sends it, and maps the HTTP status and the
 * body's status, code and errorCode fields to a RepositoryState. Every path returns a
 * RepositoryResult holding false, the entry count and the mapped items, so a failure yields an
 * empty list. addItem and updateItem use the same conversion before passing items to the parent.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.SaveVitaeWorkParams
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class WorkRecordViewModel(
    private val savedStateHandle: SavedStateHandle
) : CurriculumVitaeRecordViewModel(savedStateHandle) {

    /**
     * Null fields become empty strings, so subTitle1 keeps its separators: position "Engineer",
     * start "2020-01-05" and end null give "Engineer | 2020.01.05 - ". imgs "a.png,,b.png" gives
     * two medias, because blank pieces are dropped.
     */
    private fun toCurriculumVitaeRecordItem(data: SaveVitaeWorkParams) = CurriculumVitaeRecordItem(
        id = data.id ?: "",
        title = data.profession ?: "",
        subTitle1 = "${data.position ?: ""} | ${data.startWorkingDate?.replace("-", ".") ?: ""} - ${
            data.endWorkingDate?.replace(
                "-", "."
            ) ?: ""
        }",
        subTitle2 = data.companyName ?: "",
        content = data.jobDuties ?: "",
        medias = data.imgs?.split(",")?.filter { it.isNotBlank() } ?: emptyList(),
        local = data.city ?: ""
    )

    fun addItem(
        data: SaveVitaeWorkParams
    ) {
        addNewItem(toCurriculumVitaeRecordItem(data))
    }

    fun updateItem(
        data: SaveVitaeWorkParams
    ) {
        // This resolves to the parent's overload that takes a CurriculumVitaeRecordItem, so it is
        // not a recursive call.
        updateItem(toCurriculumVitaeRecordItem(data))
    }


    override suspend fun getRepositoryData(): RepositoryResult<CurriculumVitaeRecordRepositoryData> {

        val params = ApiServiceMetaCode.GetVitae(vsid, "4")
        // prepareRequest only builds the statement; nothing is sent until execute runs after the
        // connectivity check.
        val actionStatement = NetClient.client().prepareRequest(params) {
            // query parameters are merged and signed before the request is sent
            val signedParams = NetClient.signParams(NetClient.mergeParams(url, null), true)
            method = HttpMethod.Get
            host = params.host
            port = params.port
            url.protocol = if (params.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
            url {
                // Assigning by key replaces any query parameter of the same name with its signed
                // value.
                signedParams.forEach { (key, value) ->
                    parameters[key] = value.toString()
                }
            }
            onDownload(null)
        }

        // Holds the raw list; it is converted to the repository data type only at the end.
        val result = RepositoryResult<List<SaveVitaeWorkParams>>()
        try {

            // When offline, the method returns early without sending, with a count of 0 and no
            // items.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE( "异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
                return RepositoryResult<CurriculumVitaeRecordRepositoryData>().also {
                    it.state = result.state
                    it.data = CurriculumVitaeRecordRepositoryData(false, 0, emptyList())
                }
            }
            val response: HttpResponse = actionStatement.execute()

            when (response.status) {
                HttpStatusCode.OK -> {
                    val body = response.call.body<ErrorMessage<List<SaveVitaeWorkParams>>>()
                    // Success needs all three: status "0", errorCode "0", and code "200" or
                    // "SUCCESS".
                    if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) {
                        result.data = body.data
                        result.state = RepositoryState.SUCCESS
                    } else {
                        // Reports the first failing field in the order status, code, errorCode.
                        // For errorCode, the message is data if it is a non-blank String,
                        // otherwise errorMessage; e.g. status "0", code "200", errorCode "E1",
                        // data "" gives ("E1", errorMessage).
                        val str = when {
                            body.status != "0" -> body.status to body.message
                            body.code != "200" && body.code != "SUCCESS" -> body.code to body.message
                            else -> {
                                body.errorCode to ((body.data as Any?)?.let {
                                    if (it is String && it.isNotBlank()) {
                                        it
                                    } else {
                                        body.errorMessage
                                    }
                                } ?: run {
                                    body.errorMessage
                                })
                            }
                        }

                        songLE( "API 错误: 响应信息 - ${str.first}  ${str.second}$")
                        result.state = RepositoryState.FAILURE(
                            str.second,
                            code = str.first,
                            api = true
                        )
                    }
                }

                else -> {
                    // Any status other than 200 OK, including other 2xx codes, counts as a server
                    // failure whose code is the number, e.g. "404".
                    songLE( "服务器错误: 响应码 - ${response.status} $")
                    result.state = RepositoryState.FAILURE(
                        "服务器错误 : ${response.status}",
                        code = "${response.status.value}",
                        service = true
                    )
                }
            }

        } catch (e: Exception) {


            // Connectivity is checked again first, so any exception raised while offline is
            // reported as a network failure, even a cancellation.
            when {
                !AppConfig.isCurrentlyConnected() -> {
                    songLE( "异常：无网络")
                    result.state = RepositoryState.FAILURE(net = true)
                }

                // On the JVM, the coroutine CancellationException is an alias of this class, so
                // coroutine cancellation ends up here and is recorded as a cancel failure instead
                // of being rethrown.
                e is CancellationException -> {
                    songLE( "异常：取消请求事件 $actionStatement")
                    result.state = RepositoryState.FAILURE(cancel = true)
                }

                else -> {
                    // Maps the exception type to a fixed message; the exception itself is kept in
                    // the failure state.
                    val res = when (e) {
                        is UnknownHostException -> {
                            "异常：无法连接服务器 "
                        }

                        is UninitializedPropertyAccessException -> {
                            "异常：访问出错 "
                        }

                        is NoTransformationFoundException -> {
                            "异常：类型转换异常 "
                        }

                        else -> {
                            "异常：其他错误 "
                        }
                    }
                    result.state = RepositoryState.FAILURE(res, exception = e)
                }
            }

        }
        return RepositoryResult<CurriculumVitaeRecordRepositoryData>().also {
            it.state = result.state
            // The count is the size of the received list, or 0 when no data was set, as in any
            // failure.
            it.data = CurriculumVitaeRecordRepositoryData(
                false, result.data?.size ?: 0, result.data?.map { v ->
                    toCurriculumVitaeRecordItem(v.also {
                        // also returns the same entry, so timeToString is called on it before its
                        // dates are formatted.
                        it.timeToString()
                    })
                } ?: emptyList()
            )
        }
    }


}
