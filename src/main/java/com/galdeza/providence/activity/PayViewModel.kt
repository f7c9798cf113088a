/*
 * Drives checkout for a single order: it builds the payment requests for WeChat (type 1) and
 * Alipay (type 3), hands the result to a launcher or an external app, and later asks the payment
 * servers whether the order was paid. The order and display fields are read from the
 * SavedStateHandle. jumpType and prdType decide which notify URL, app id, extra attach fields and
 * signing are used. Both mini-program paths first call saveOrder, then prefer its returned trade
 * number, body, amount and notify URL over the PaymentInfo fields. checkPayState records the query
 * type in unknownStatePayType and passes it to the callback.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceShop
import com.galdeza.data.net.api.ApiServiceWjj
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PayCloudResponse
import com.galdeza.data.net.bean.PaymentInfo
import com.galdeza.data.net.bean.SaveOrderAttachInfo
import com.galdeza.data.net.bean.SaveOrderInfo
import com.galdeza.data.net.bean.ShopUMSPayStatus
import com.galdeza.data.net.bean.UMSPayStatus
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.saveOrder
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.widget.ToastUtil
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.UnknownHostException

class PayViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * These fields are snapshots taken once when the view model is built; later writes to the same
     * SavedStateHandle keys are not seen by them.
     */
    val data: PaymentInfo? = savedStateHandle.getStateFlow<PaymentInfo?>("data", null).value
    val productImg: String? = savedStateHandle.getStateFlow<String?>("productImg", null).value
    val productTitle: String? = savedStateHandle.getStateFlow<String?>("productTitle", null).value
    val productTime: String? = savedStateHandle.getStateFlow<String?>("productTime", null).value
    val model: String? = savedStateHandle.getStateFlow<String?>("model", null).value
    val payNote: String? = savedStateHandle.getStateFlow<String?>("payNote", null).value
    val signatureType: String? = savedStateHandle.getStateFlow<String?>("signatureType", null).value
    val payModel: Int? = savedStateHandle.getStateFlow<Int?>("payModel", null).value
    val payAccount: String? = savedStateHandle.getStateFlow<String?>("payAccount", null).value
    /**
     * Set to LOADING by prepay once its input checks pass, and back to IDLE by prepayALiPayMini
     * when its request finishes or throws.
     */
    val loadingState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * Unlike the fields above, this reads and writes the SavedStateHandle on every access, so a
     * code stored before leaving for Alipay can be read again when the page is recreated.
     */
    var aLiPayCode: String?
        get() = savedStateHandle.getStateFlow<String?>("alipayCode", null).value
        set(v) { savedStateHandle["alipayCode"] = v }
    /**
     * The query type that checkPayState should use. pay() sets it to 8 for Alipay, and
     * checkPayState overwrites it with the type it was called with or with the type the server
     * reports. It is a plain field and is not kept in the SavedStateHandle.
     */
    var unknownStatePayType: Int? = null

    /**
     * The first match wins on jumpType. payIce and shpCity get a relative path with no host. The
     * html, lister, community and Shanghai types use the URL supplied with the order, or "" if
     * there is none. Any other jumpType picks by payType. For example, payModel 1 sends both
     * WeChat and Alipay to newNotifyPay, while payModel 2 with payType 3 gives ApiServiceWjj.url
     * plus notifyAliPay. Any other payType gives "".
     */
    internal fun notifyUrl(payType: Int): String {
        val jt = data?.jumpType
        return when (jt) {
            "payIce", "shpCity" -> "/Daren/pay/jsfyPayCallback.action"
            "htmlPay", "listerType",
            "communityActivityPay", "thirdShanghaiPay",
            "htmlShopPay" -> data?.notifyUrl ?: ""
            else -> when (payType) {
                1 -> "${ApiServiceWjj.url}${if(payModel == 1) "/Daren/pay/newNotifyPay.action" else "/Daren/pay/notifyWeChatPay.action"}"
                3 -> "${ApiServiceWjj.url}${if(payModel == 1) "/Daren/pay/newNotifyPay.action" else "/Daren/pay/notifyAliPay.action"}"
                else -> ""
            }
        }
    }

    /**
     * Returns the key/value pairs that callers send as attach.* fields. For listerType, htmlPay
     * and htmlShopPay a supplied extraParamsMap wins. Otherwise the map is built from expand:
     * prdType "7" adds prdType and channelName to plat, prdId and sid. A missing prdId becomes "".
     */
    internal fun extraParams(): Map<String, String> {
        return when (data?.jumpType) {
            "thirdShanghaiPay", "communityActivityPay", "shpCity" ->
                data?.extraParamsMap ?: emptyMap()
            "payIce" -> mapOf("plat" to "a")
            "listerType", "htmlPay", "htmlShopPay" ->
                data?.extraParamsMap ?: let {
                    val isLimitPrd = data?.expand?.prdType == "7"
                    val prdId = data?.expand?.prdId ?: ""
                    if (isLimitPrd)
                        mapOf("plat" to "a",
                            "prdId" to prdId,
                            "sid" to UserInfoStore.id,
                            "prdType" to "7",
                            "channelName" to "ymhbl")
                    else mapOf("plat" to "a",
                        "prdId" to prdId,
                        "sid" to UserInfoStore.id)
                }
            else -> mapOf("plat" to "a")
        }
    }

    /**
     * Only htmlPay and listerType orders carry the channel id. Callers add frmId only when this is
     * not blank.
     */
    internal fun fromId(): String {
        return when (data?.jumpType) {
            "htmlPay", "listerType" -> AppConfig.channelId
            else -> ""
        }
    }

    /**
     * WeChat (1) uses payAccount, falling back to "ym_app" when it is null or blank. Every other
     * pay type gets "".
     */
    internal fun account(payType: Int): String {
        return when(payType) {
            1 -> {
                val account = payAccount ?: ""
                account.ifBlank { "ym_app" }
            }
            else -> ""
        }
    }

    /**
     * Runs the pre-pay request given by request, which defaults to prepayRequest(payType), on
     * viewModelScope. Tests or callers can pass another request.
     */
    fun prepay(
        payType: Int,
        successCallback: (payCloudResponse: PayCloudResponse) -> Unit,
        failCallback: (net: Boolean, message: String, e: Exception?) -> Unit,
        request: suspend () -> RepositoryResult<PayCloudResponse> = { prepayRequest(payType) }
    ) {
        // Input is checked before loadingState changes, so a rejected call never shows loading.
        // Only WeChat (1) and Alipay (3) get past this line.
        if (payType != 1 && payType != 3) return failCallback(false, "不支持的支付方式", null)
        // A missing price counts as 0.0, so an order with no price, a zero or negative price, or a
        // blank order id is rejected.
        if ((data?.price ?: 0.0) <= 0.0 || data?.orderId.isNullOrBlank()) return failCallback(false, "数据异常", null)
        loadingState.setState(UiState.LOADING())
        // A null failure message is turned into "" so the String callback always receives a value.
        viewModelScope.launch { prepayRequest(request, successCallback) { net, message, e -> failCallback(net, message ?: "", e) } }
    }


    /**
     * 发起支付: WeChat (1) pays through the mini program when payModel is 1, else in the app after
     * the pre-pay call; Alipay (3) goes through the UMS pre-pay call and an alipays: link, and the
     * order is queried (type 8) when the page comes back to the front.
     */
    fun pay(context: Context, payType: Int, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        val orderId = data?.orderId ?: ""
        // Shared failure handler for every branch. It ignores the network flag and exception and
        // shows a toast, using "支付失败" when the message is blank, for example after
        // prepayALiPayMini finds no pay link.
        val fail = { _: Boolean, message: String, _: Exception? ->
            with(ToastUtil) { context.showToast(message.ifBlank { "支付失败" }) }
        }
        when (payType) {
            1 -> if (payModel == 1) {
                // A failure on the mini-program path only has a message, so it is wrapped with net
                // = false and no exception.
                prepayWeiXinMini({ TencentWeiXinActivity.payWeiXinMini(launcher, context, orderId, it) }, { fail(false, it, null) })
            } else {
                prepay(1, { TencentWeiXinActivity.payWeiXin(launcher, context, orderId, it) }, fail)
            }
            // The install check runs only when the context is a PayAct. For any other context the
            // safe call yields null, which is not false, so the flow goes on to Alipay.
            3 -> if ((context as? PayAct)?.checkALiPayInstalled() == false) {
                with(ToastUtil) { context.showToast("支付宝未安装") }
            } else {
                prepayALiPayMini({ code ->
                    aLiPayCode = code
                    // Type 8 is the UMS order query in checkPayState.
                    unknownStatePayType = 8
                    // The whole "payCode=…" pair is encoded because it sits inside the query
                    // parameter of the alipays link. Characters such as = or & in it would
                    // otherwise split that outer query.
                    val query = Uri.encode("payCode=$code")
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                        "alipays://platformapi/startApp?appId=YOUR_ALIPAY_MINI_PROGRAM_ID&page=pages/pay/pay&query=$query")))
                }, fail)
            }
        }
    }

    /**
     * 微信小程序支付
     */
    fun prepayWeiXinMini(
        callback: (path: String) -> Unit,
        failCallback: (message: String) -> Unit
    ) {
        viewModelScope.launch {
            // 保存订单
            val saveResult = saveOrder(1)
            // A FAILURE stops the flow before any parameter is built. Any other state continues,
            // and the saved data may be null.
            val state = saveResult.state
            val data = saveResult.data
            when(state)  {
                is RepositoryState.FAILURE -> return@launch failCallback(state.message)
                else -> Unit
            }

            // 参数
            val orderNumber =  data?.out_trade_no ?: this@PayViewModel.data?.orderId ?: ""
            // Each field falls back from the saved order to the PaymentInfo of this view model,
            // and then to "".
            val body = data?.body ?: this@PayViewModel.data?.title ?: ""
            // totalMoney from the saved order is taken as already in fen. Otherwise price is in
            // yuan, scaled and rounded to the nearest fen: 19.9 × 100 = 1989.99… gives 1990.
            val price = data?.totalMoney?.toIntOrNull() ?: this@PayViewModel.data?.price.let { Math.round((it ?: 0.0) * 100) }
            val notifyUrl = data?.notify_url ?: notifyUrl(1)
            val frmId = fromId()
            // Blank or missing coupon and balance fees are sent as "0".
            val couponFee = this@PayViewModel.data?.couponFee.let { if (it.isNullOrBlank()) "0" else it }
            val balanceFee = this@PayViewModel.data?.balanceFee.let { if (it.isNullOrBlank()) "0" else it }
            val id = UserInfoStore.id
            val extra = extraParams()

            // 附加参数与支付参数
            val extrasParams = extra.entries.joinToString("&") { "attach.${it.key}=${it.value}" }
            // mutableMapOf keeps insertion order, so the query string below lists the keys in this
            // order, with frmId last when present. The shop order uses the wjj app id and every
            // other order uses the default one.
            val parameters = mutableMapOf(
                "appId" to if (this@PayViewModel.data?.jumpType == "htmlShopPay") AppConfig.wjjId else AppConfig.appId,
                "out_trade_no" to orderNumber,
                "body" to body,
                "total_fee" to price.toInt().toString(),
                "coupon_fee" to couponFee,
                "balance_fee" to balanceFee,
                "notify_url" to notifyUrl,
                "type" to "1"
            )
            if (frmId.isNotBlank()) parameters["frmId"] = frmId

            // 拼接成字符串
            val paramsUrl = parameters.entries.joinToString("&") { "${it.key}=${it.value}" }

            // 回调参数
            val path = "pages/pays/pay/pay" +
                    "?user_id=${id}&" +
                    "$extrasParams".let { if (extrasParams.isNotBlank()) "$it&" else "" } +
                    "$paramsUrl"

            // 回调数据
            callback(path)
        }
    }

    /**
     * 支付宝小程序支付
     */
    fun prepayALiPayMini(
        successCallback: (payApiUrl: String) -> Unit,
        failCallback: (net: Boolean, message: String, e: Exception?) -> Unit
    ) {
        viewModelScope.launch {
            // 保存支付订单
            val saveResult = saveOrder(1)
            // On failure the network flag and message from saveOrder are passed on, with no
            // exception.
            val state = saveResult.state
            val data = saveResult.data
            when (state) {
                is RepositoryState.FAILURE -> return@launch failCallback(state.net, state.message, null)
                else -> Unit
            }

            // 支付请求参数
            val outTradeNo = data?.out_trade_no ?: this@PayViewModel.data?.orderId ?: ""
            val body = data?.body ?: this@PayViewModel.data?.title ?: ""
            // The same fen rule as the WeChat path: saved totalMoney is used as is, otherwise
            // price × 100, rounded to the nearest fen.
            val amount = data?.totalMoney?.toIntOrNull() ?: this@PayViewModel.data?.price.let { Math.round((it ?: 0.0) * 100) }
            val notifyUrl = data?.notify_url ?: notifyUrl(3)
            val frmId = fromId()
            val couponFee = this@PayViewModel.data?.couponFee.let { if (it.isNullOrBlank()) "0" else it }
            val balanceFee = this@PayViewModel.data?.balanceFee.let { if (it.isNullOrBlank()) "0" else it }
            val id = UserInfoStore.id

            // body数据
            val bodyMap = mutableMapOf(
                "user_id" to id,
                "appId" to if (this@PayViewModel.data?.jumpType == "htmlShopPay") AppConfig.wjjId else AppConfig.appId,
                "out_trade_no" to outTradeNo,
                "body" to body,
                "total_fee" to amount.toInt().toString(),
                "coupon_fee" to couponFee,
                "balance_fee" to balanceFee,
                "notify_url" to notifyUrl,
                "type" to "3"
            )
            val keyColumn = extraParams()
            // The attach. prefix keeps these keys apart from the base fields above, so putAll adds
            // the extras and does not replace any base field.
            bodyMap.putAll(keyColumn.mapKeys { "attach.${it.key}" })
            if (frmId.isNotBlank()) bodyMap["frmId"] = frmId

            try {
                // Shop orders are built by hand so that the form parameters, merged with any from
                // the URL, are signed by NetUtil.wjjSign. All other orders go through
                // NetClient.post with the plain map.
                val statement = if (this@PayViewModel.data?.jumpType == "htmlShopPay") {
                    // 商城订单使用 wjj 签名，不附加默认请求头
                    val client = NetClient.client()
                    val builder = HttpRequestBuilder()
                    builder.url("https://apiumspay.galdeza.com/app/prePay")
                    val params = NetUtil.wjjSign(NetClient.mergeParams(builder.url, bodyMap))
                    builder.method = HttpMethod.Post
                    builder.contentType(ContentType.Application.FormUrlEncoded)
                    builder.setBody(FormDataContent(Parameters.build {
                        params.forEach { (key, value) -> append(key, value.ifEmpty { "" }) }
                    }))
                    builder.onDownload(null)
                    HttpStatement(builder, client)
                } else {
                    NetClient.post("https://apiumspay.galdeza.com/app/prePay", bodyMap)
                }

                // The body is decoded as ErrorMessage<String>, so data is the pay URL text.
                val result = apiRequest<String>(statement)
                val resultState = result.state

                if (resultState is RepositoryState.SUCCESS) {
                    // 取返回链接的最后一段
                    val payUrl = result.data
                        ?.split("/")?.lastOrNull()
                    // A success with no usable segment is reported as a failure with an empty
                    // message.
                    if (payUrl.isNullOrBlank())
                        failCallback(false, "", null)
                    else
                        successCallback(payUrl)
                } else if (resultState is RepositoryState.FAILURE) {
                    failCallback(resultState.net, resultState.message, resultState.exception)
                }
                // When the state is neither SUCCESS nor FAILURE, no callback runs, but loading is
                // still cleared.
                loadingState.setState(UiState.IDLE)
            } catch (e: Exception) {
                // An exception is reported as a network failure only when the device is offline at
                // the moment it is caught.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                loadingState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * Only products with prdType "7" are saved to the server. Every other product gets an
     * immediate SUCCESS with an empty SaveOrderInfo, so callers fall back to the PaymentInfo
     * fields.
     */
    suspend fun saveOrder(payType: Int): RepositoryResult<SaveOrderInfo> {
        if (data?.expand?.prdType != "7")
            return RepositoryResult(RepositoryState.SUCCESS, SaveOrderInfo())
        // data is non-null here: if data were null, prdType would be null and the check above
        // would already have returned. The attach JSON carries the "ymhbl" channel name and the
        // number of copies.
        val result = saveOrder(
            data?.expand?.prdId ?: "",
            data?.orderId ?: "",
            data?.expand?.prdType ?: "",
            UserInfoStore.id,
            payType.toString(),
            Json.encodeToString(SaveOrderAttachInfo("ymhbl", data!!.copies))
        )
        // A success without a trade number is turned into a FAILURE with the code "empty", because
        // the payment calls need out_trade_no.
        return if (result.state == RepositoryState.SUCCESS && result.data?.out_trade_no.isNullOrEmpty()) {
            RepositoryResult(RepositoryState.FAILURE("获取订单信息失败", "empty"))
        } else {
            result
        }
    }

    fun checkPayState(
        type: Int,
        stateCallback: (type: Int, success: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // If there is no order or no order id, the coroutine ends without calling
            // stateCallback.
            val pay = data ?: return@launch
            val orderId = pay.orderId ?: return@launch

            // Types 5 and 6 query the agapay order service. Types 7 and 8 query the shop
            // isOrderPay endpoint for htmlShopPay orders and the UMS order endpoint for all
            // others.
            val url = when(type) {
                5, 6 ->
                    "https://agapay.galdeza.com/order/query"
                7, 8 ->
                    if (pay.jumpType == "htmlShopPay")
                        "${ApiServiceShop.url}/Api/Index3/isOrderPay"
                    else "https://apiumspay.galdeza.com/orders/order"
                else -> ""
            }
            val body = when(type) {
                5, 6 ->
                    mutableMapOf("out_trade_no" to orderId, "type" to "1")
                7, 8 ->
                    if (pay.jumpType == "htmlShopPay") mutableMapOf("orderId" to orderId)
                    else mutableMapOf("out_trade_no" to orderId)
                else -> mutableMapOf<String, String>()
            }
            val statement = NetClient.post(url, body)

            // Set before the request so that the callback still gets a type when the query fails
            // or throws.
            unknownStatePayType = type

            // Any exception inside this block becomes false, which means not paid. It does not
            // cancel the callback.
            val state = runCatching  {
                when(type)  {
                    5, 6 -> {
                        val result = apiRequest<PayV3ResultData>(statement)
                        // Paid only when the trade status is "2". A missing trade also gives
                        // false.
                        result.data?.galdezaPayTrade?.status == "2"
                    }
                    7, 8 -> {
                        if (pay.jumpType == "htmlShopPay") {
                            val result = apiRequest<ShopUMSPayStatus>(statement)
                            // For shop orders, any decoded data counts as paid. Only a failed or
                            // empty result counts as unpaid.
                            result.data != null
                        } else {
                            val result = apiRequest<UMSPayStatus>(statement)

                            // 以查询结果中的支付方式为准
                            result.data?.let {
                                // The server's payType overrides the requested type: "1" maps to 7
                                // and "3" maps to 8. Any other value keeps the type the caller
                                // asked for.
                                unknownStatePayType = when(it.payType) {
                                    "1" -> 7
                                    "3" -> 8
                                    else -> type
                                }
                            }

                            result.data?.let { it.status == "2" } ?: false
                        }
                    }
                    else -> false
                }
            }.getOrNull() ?: false

            // Never null here, because it was assigned before the query.
            stateCallback(unknownStatePayType!!, state)
        }
    }

    /**
     * 执行请求并按 ErrorMessage 格式解析结果
     */
    private suspend inline fun <reified T> apiRequest(statement: HttpStatement): RepositoryResult<T> {
        // The result starts with its default state. Each branch below sets the state, and success
        // also sets the data.
        val result = RepositoryResult<T>()
        try {
            // Connectivity is checked before executing, so an offline device fails fast with the
            // net flag set and no request is sent.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
                return result
            }
            val response = statement.execute()
            // Any status other than 200, including other 2xx codes, is treated as a server error,
            // and the numeric code is passed as text.
            if (response.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${response.status} $")
                result.state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    response.status.value.toString(),
                    false, false, false, true
                )
                return result
            }
            val message = response.body<ErrorMessage<T?>>()
            // Success needs status "0", errorCode "0", and a code of either "200" or "SUCCESS".
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                // The first field that is off decides what is reported. Example: status "0", code
                // "200", errorCode "E1" and data "余额不足" reports "E1" with "余额不足". When data is not
                // a non-blank string, errorMessage is used instead.
                val status: String?
                val errorMessage: String?
                if (message.status != "0") {
                    status = message.status
                    errorMessage = message.message
                } else if (message.code != "200") {
                    status = message.code
                    errorMessage = message.message
                } else {
                    status = message.errorCode
                    errorMessage = (message.data as? String)?.takeIf { it.isNotBlank() } ?: message.errorMessage
                }
                songLE("API 错误: 响应信息 - ${status}  ${errorMessage}$")
                result.state = RepositoryState.FAILURE(errorMessage, status, true)
            }
        } catch (e: Exception) {
            // Connectivity is checked before the exception type, so a cancellation or lookup
            // failure while offline is reported as a network failure.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            } else if (e is CancellationException) {
                songLE("异常：取消请求事件 $statement")
                // The cancellation is recorded in the result and not rethrown, so callers of this
                // function still receive a result.
                result.state = RepositoryState.FAILURE(cancel = true)
            } else {
                // Maps known exception types to fixed messages, and the exception is kept on the
                // result.
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
        return result
    }
}
