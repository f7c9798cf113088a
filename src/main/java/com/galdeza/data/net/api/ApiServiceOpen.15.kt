package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {

    companion object {
        /**
         * Same path as the Prepay resource annotation, so change both together.
         */
        const val prepay = "open/api2/unifypay/prepay"

        // Debug builds point at per-provider test hosts, release builds at the provider's own host.
        private val hostDelegate = lazy {
            if (BuildConfig.DEBUG) {
                when (App.instance.op) {
                    Provider.CUIQU, Provider.FJCAINILI, Provider.BJTEST -> "10.20.104.45"
                    Provider.YUNNAN -> "172.28.50.221"
                    Provider.GUANGFA -> "tv-provider.example"
                    else -> "203.0.113.10"
                }
            } else {
                App.instance.op.host
            }
        }

        /**
         * Computed once on first read. In debug builds BJTEST uses a fixed value and skips host;
         * otherwise reading url also resolves host.
         */
        private val urlDelegate = lazy {
            if (BuildConfig.DEBUG && App.instance.op == Provider.BJTEST) {
                "test.example"
            } else {
                "https://${ApiServiceOpen.host}/"
            }
        }

        /**
         * App.instance.op must be set before first access, because later changes are never picked
         * up.
         */
        val host by hostDelegate
        val url by urlDelegate
    }

    @Resource("open/api2/unifypay/prepay")
    @Serializable
    data class Prepay(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val user_id: String = "",
        val frmId: String = "",
        val out_trade_no: String = "",
        val body: String = "",
        val total_fee: String = "",
        val notify_url: String = "",
        val type: String = ""
    ) : ApiServiceOpen()

}
