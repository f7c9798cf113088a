/*
 * Turns payment requests from web pages into launches of the native PayAct screen. jumpToHtmlPay
 * decodes a JSON argument string, converts the price from cents to yuan, and fills defaults into
 * the optional expand info. It then starts PayAct through the caller's result launcher with the
 * payment info and product extras. jumpToHtmlShopPay fetches the order by number and a remote
 * pay-config file on the main thread, then starts the same screen. While one lookup is running,
 * the shared loadOrderPayInfoJob makes any further shop-pay request only show a toast.
 */
package com.galdeza.providence.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.HtmlPayBean
import com.galdeza.data.net.bean.PayInfoBean
import com.galdeza.data.net.bean.PaymentExpandInfo
import com.galdeza.data.net.bean.PaymentInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.PayAct
import com.galdeza.providence.repository.orderPay
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.interfaces.HtmlPay
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class AppHtmlPay : HtmlPay {

    /**
     * 以分为单位的金额转以元为单位
     */
    private fun Double?.toYuanD(): Double {
        // Example: 1999.0 becomes 19.99, and null becomes 0.0.
        return BigDecimal.valueOf((this ?: 0.0) / 100)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    }

    override fun jumpToHtmlPay(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>,
        context: Context,
        jsonArgs: String?
    ) {
        // A null jsonArgs, a JSON literal null (allowed by the nullable serializer) and malformed
        // JSON all give null here, so nothing is launched; only the decoding error is logged.
        val args = kotlin.runCatching {
            jsonArgs?.let { Json.decodeFromString(HtmlPayBean.serializer().nullable, it) }
        }.onFailure {
            Log.e("HtmlPay", "", it)
        }.getOrNull()
        if (args == null) {
            return
        }

        val priceYuan = args.price.toYuanD()

        // A bad expand string only drops the expand info, and the payment still launches. A blank
        // or missing plat becomes "a", and a blank or missing frmId becomes AppConfig.channelId.
        val paytypeInfo: PaymentExpandInfo? = runCatching {
            args.expand?.let { rawExp ->
                Json.decodeFromString(PaymentExpandInfo.serializer().nullable, rawExp)?.apply {
                    plat = (plat ?: "").ifBlank { "a" }
                    frmId = (frmId ?: "").ifBlank { AppConfig.channelId }
                }
            }
        }.getOrElse {
            Log.e("HtmlPay", "", it)
            null
        }

        // Each pay-method flag the page leaves out becomes false.
        val info = PaymentInfo(
            price = priceYuan,
            notifyUrl = args.notify_url,
            jumpType = "htmlPay",
            expand = paytypeInfo,
            wechat = args.wechat ?: false,
            ali = args.ali ?: false,
            wjj = args.wjj ?: false,
            union = args.union ?: false,
            orderId = args.orderId,
            toId = args.toId,
            toName = args.toName,
            title = args.title,
        )

        // The payment info travels under "data", and the other extras are passed exactly as the
        // page sent them, nulls included.
        val intent = Intent(context, PayAct::class.java)
        intent.putExtra("data", info)
        intent.putExtra("productImg", args.productImg)
        intent.putExtra("productTitle", args.productTitle)
        intent.putExtra("productTime", args.productTime)
        intent.putExtra("model", args.model)
        intent.putExtra("payNote", args.payNote)
        intent.putExtra("payModel", args.payModel)
        intent.putExtra("payAccount", args.payAccount)
        launch.launch(intent)
    }


    override fun jumpToHtmlShopPay(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>,
        context: Context,
        orderNo: String?
    ) {
        if (orderNo == null) {
            ToastUtil.showToast(context, "订单信息错误")
            return
        }
        if (loadOrderPayInfoJob?.isActive == true) { // 正在获取订单信息
            ToastUtil.showToast(context, "正在获取信息, 请稍候")
            return
        }

        // Runs in GlobalScope, so the lookup is not cancelled when the calling screen goes away; on the
        // main thread, where its toasts and the launch must run.
        loadOrderPayInfoJob = GlobalScope.launch(Dispatchers.Main) {
            // Only a missing data field counts as failure here; if orderPay itself throws, the
            // exception ends the coroutine.
            val orderInfo = orderPay(orderNo)
            if (orderInfo.data == null) {
                ToastUtil.showToast(context, "订单信息获取失败")
                return@launch
            }

            // 支付方式配置获取失败时按默认处理
            val wjjInfo = try {
                NetClient.get<PayInfoBean>("https://static.paycdn.example/download/mc/extInfoData/payInfo.json")
            } catch (e: Exception) {
                null
            }

            // This price is divided without rounding, unlike toYuanD. For example, totalMoney 1999
            // gives 19.99, and a missing total gives 0.0. WeChat and Alipay are always enabled for
            // shop orders, and the coupon fee falls back to "0".
            val data = PaymentInfo(
                price = (orderInfo.data?.totalMoney ?: 0).toDouble() / 100.00,
                orderId = orderInfo.data?.orderId ?: "",
                notifyUrl = orderInfo.data?.notify_url,
                jumpType = "htmlShopPay",
                title = orderInfo.data?.body,
                couponFee = orderInfo.data?.couponMoney?.toString() ?: "0",
                balanceFee = "0",
                extraParamsMap = emptyMap(),
                wechat = true,
                ali = true,
            )
            val intent = Intent(context, PayAct::class.java)
            intent.putExtra("data", data)
            // The value is 1 when the config fetch failed or its shop section or payModel is
            // missing.
            intent.putExtra("payModel", (wjjInfo?.data?.shop?.payModel ?: 1))
            intent.putExtra("signatureType", "WJJ")
            // The calling screen may have gone away while loading, leaving its launcher unregistered.
            try {
                launch.launch(intent)
            } catch (e: IllegalStateException) {
                Log.e("HtmlPay", "", e)
            }
        }
    }

}
