/*
 * Submits a shop application to the server and converts stored real-name users and industry trees
 * between their datastore and network forms. saveShopMsg builds a resource object, fills a request
 * builder from it, signs its parameters into a form body and runs the request only after a
 * connectivity check. Each outcome becomes a RepositoryResult: a success, an HTTP-level failure,
 * an API-level failure or an exception-based failure. The two industry converters mirror each
 * other, so a missing network field stored as an empty string or zero comes back in that stored
 * form.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AllIndustry
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsers
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.IdentityBean
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Sends every argument in one POST and returns a RepositoryResult whose state tells the caller
 * which path was taken; on success data is set from the response, otherwise only state is set.
 */
public suspend fun saveShopMsg(
    uid: String,
    commercial_name: String,
    credit_code: String,
    registered_address: String,
    management_start_time: String,
    management_stop_time: String,
    business_licence_img: String,
    identification_card1_img: String,
    identification_card2_img: String,
    certificates_code: String,
    certificates_name: String,
    identity_start_time: String,
    identity_stop_time: String,
    store_name: String,
    service_phone: String,
    category_pid: String,
    category: String,
    store_logo: String,
    aptitude_images: String
): RepositoryResult<Unit> {
    // The resource object carries the arguments and also supplies the host, port and protocol
    // copied onto the builder below.
    val service = ApiServiceBShop.ApplyShopUser(
        uid,
        commercial_name,
        credit_code,
        registered_address,
        management_start_time,
        management_stop_time,
        business_licence_img,
        identification_card1_img,
        identification_card2_img,
        certificates_code,
        certificates_name,
        identity_start_time,
        identity_stop_time,
        store_name,
        service_phone,
        category_pid,
        category,
        store_logo,
        aptitude_images
    )
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // Writes the resource's URL into builder.url, which the parameter merge on the next line
    // reads, so this must come first.
    client.href(service, builder.url)
    // The URL parameters are signed and sent as the form body
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    // Host, port and protocol come from the service object, not from the client.
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    // Every header pair returned by NetUtil.encodeHeader is added to the request.
    builder.headers {
        for ((key, value) in NetUtil.encodeHeader()) {
            append(key, value)
        }
    }
    // The signed parameters from above become the form fields of the body.
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in params) {
            append(key, value)
        }
    }))
    // No download progress listener is registered.
    builder.onDownload(null)
    // The statement is only prepared here; nothing is sent until execute is called after the
    // connectivity check.
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // With no connection the request is never sent, and the failure is flagged through its
        // fourth argument.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(null, null, false, true)
            return result
        }
        val response = statement.execute()
        // Anything but exactly 200 fails here, so a 201 or 204 is treated as a server error
        // carrying the numeric code as text.
        if (response.status != HttpStatusCode.OK) {
            songLE("\u670d\u52a1\u5668\u9519\u8bef: \u54cd\u5e94\u7801 - " + response.status + " \$")
            result.state = RepositoryState.FAILURE(
                "\u670d\u52a1\u5668\u9519\u8bef : " + response.status,
                response.status.value.toString(),
                false,
                false,
                false,
                true
            )
            return result
        }
        // A body that cannot be decoded into ErrorMessage throws, and the catch block handles it.
        val message = response.body<ErrorMessage<Unit>>()
        // All three fields must agree: status "0", errorCode "0" and code "200" or "SUCCESS"; with
        // code "201" the same response falls through to the failure branches.
        if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
            result.data = message.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        // The reported status is picked in order: a non-"0" status first, then a bad code, then
        // errorCode. For example, status "0", code "200" and errorCode "1003" reports "1003".
        val status: String?
        val errorMessage: String?
        if (message.status != "0") {
            status = message.status
            errorMessage = message.message
        } else if (message.code != "200" && message.code != "SUCCESS") {
            status = message.code
            errorMessage = message.message
        } else {
            status = message.errorCode
            // A non-blank string in data takes the place of the error message
            errorMessage = if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                message.data as String
            } else {
                message.errorMessage
            }
        }
        songLE("API \u9519\u8bef: \u54cd\u5e94\u4fe1\u606f - " + status + "  " + errorMessage + "\$")
        // The third flag marks this as a failure reported by the API rather than by HTTP or an
        // exception.
        result.state = RepositoryState.FAILURE(errorMessage, status, true)
        return result
    } catch (e: Exception) {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(null, null, false, true)
        } else if (e is CancellationException) {
            songLE("\u5f02\u5e38\uff1a\u53d6\u6d88\u8bf7\u6c42\u4e8b\u4ef6 " + statement)
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else {
            // The logged reason depends on the exception type, and the exception itself is passed
            // on as the last argument.
            val reason = when (e) {
                is UnknownHostException -> "\u5f02\u5e38\uff1a\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668 "
                is UninitializedPropertyAccessException -> "\u5f02\u5e38\uff1a\u8bbf\u95ee\u51fa\u9519 "
                is NoTransformationFoundException -> "\u5f02\u5e38\uff1a\u7c7b\u578b\u8f6c\u6362\u5f02\u5e38 "
                else -> "\u5f02\u5e38\uff1a\u5176\u4ed6\u9519\u8bef "
            }
            result.state = RepositoryState.FAILURE(reason, null, false, false, false, false, e)
        }
    }
    // Only the catch paths reach this return; every other path returns early.
    return result
}

/**
 * Converts each stored user one-to-one; createTime is parsed as a number, so "1700000000" becomes
 * that Long and "abc" or "" becomes null.
 */
public fun RealNameCertification2VerifyUser(
    realNameCertificationUsers: List<RealNameCertificationUsers.RealNameCertificationUser>
): List<VerifyUser> =
    realNameCertificationUsers.map { user ->
        VerifyUser(
            vsid = user.vsid,
            name = user.name,
            idNo = user.idNo,
            createTime = user.createTime.toLongOrNull()
        )
    }

/**
 * Builds datastore messages from network beans; a null list becomes an empty list, null strings
 * become "", null numbers become 0 and auth is true only when it is exactly true.
 */
public fun IndustryListNetBean2DbBean(industryList: List<IndustryBean>?): List<AllIndustry.Industry> =
    (industryList ?: emptyList()).mapTo(mutableListOf()){ industryBean ->
        AllIndustry.Industry.newBuilder()
            .setIndustryId(industryBean.industryId ?: "")
            .setName(industryBean.name ?: "")
            .addAllChild(
                (industryBean.child ?: emptyList()).mapTo(mutableListOf()){ subIndustryBean->
                    AllIndustry.Industry.SubIndustry.newBuilder()
                        .setIndustryId(subIndustryBean.industryId ?: "")
                        .setName(subIndustryBean.name ?: "")
                        .addAllIdentities(
                            (subIndustryBean.identities ?: emptyList()).mapTo(mutableListOf()){ identityBean ->
                                AllIndustry.Industry.SubIndustry.NewIdentity.newBuilder()
                                    .setId(identityBean.id ?: "")
                                    .setIndustryId(identityBean.industryId ?: "")
                                    .setName(identityBean.name ?: "")
                                    .setIcon(identityBean.icon ?: "")
                                    .setCreateTime(identityBean.createTime?.toString() ?: "")
                                    .setAuth(identityBean.auth == true)
                                    .setStatus(identityBean.status ?: 0)
                                    .setSort(identityBean.sort ?: 0)
                                    .setType(identityBean.type ?: 0)
                                    .setUserAuth(identityBean.userAuth ?: "")
                                    .build()
                            }
                        )
                        .build()
                }
            ).build()
    }

/**
 * Reverses the conversion above, but createTime falls back to 0L when it is not numeric, so a null
 * time stored as "" comes back as 0 rather than null.
 */
public fun IndustryListDBBean2NetBean(industryList: List<AllIndustry.Industry>?): List<IndustryBean> =
    (industryList ?: emptyList()).map { industry ->
        IndustryBean(
            industryId = industry.industryId ?: "",
            name = industry.name ?: "",
            child = industry.childList.map { subIndustry ->
                SubIndustryBean(
                    industryId = subIndustry.industryId ?: "",
                    name = subIndustry.name ?: "",
                    identities = subIndustry.identitiesList.map { identity ->
                        IdentityBean(
                            id = identity.id ?: "",
                            industryId = identity.industryId ?: "",
                            name = identity.name ?: "",
                            icon = identity.icon ?: "",
                            createTime = identity.createTime?.toLongOrNull() ?: 0L,
                            auth = identity.auth,
                            status = identity.status,
                            sort = identity.sort,
                            type = identity.type,
                            userAuth = identity.userAuth
                        )
                    }
                )
            }
        )
    }
