package com.galdeza.providence.activity

import com.galdeza.data.net.bean.ErrorMessage
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException

/**
 * Returns a model whose data and state are set only when the status is OK and errorCode is "0".
 * Every other outcome, including a non-OK status, a nonzero errorCode or any caught exception,
 * returns the model with its defaults.
 */
private suspend inline fun <reified T> HttpResponse.executeRequest(): RepositoryModel<T>{
    val repositoryModel = RepositoryModel<T>()
    try {
        if (status == HttpStatusCode.OK){
            val errorMessage = body<ErrorMessage<T>>()
            if (errorMessage.errorCode == "0"){
                repositoryModel.data = errorMessage.data
                repositoryModel.state = RepositoryState.SUCCESS
            }else{
                // The message is built but never stored, so the caller cannot see it.
                val errorMsg = "服务端返回错误: ${errorMessage.errorCode} - ${errorMessage.errorMessage}"
            }
        }else{
            val errorMsg = "接口返回错误: 响应码 - ${status.toString()} $"
        }
    }catch (e:Exception){
        // Failures leave the model in its default state
        when (e) {
            is UnknownHostException -> {
            }
            is UninitializedPropertyAccessException -> {
            }
            is NoTransformationFoundException -> {
            }
            else -> {
            }
        }

    }

    return repositoryModel
}
