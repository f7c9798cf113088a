/*
 * Binds a Ktor resource rooted at "/" to a fixed HTTPS billing host that needs no lookup.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
class ApiServiceUMSPay: ApiService() {
    override val host: String
        get() = ApiServiceUMSPay.host

    companion object {
        val host by lazy { "billing.example/" }
        val url by lazy { "https://$host" }
    }

    override val isHttps: Boolean
        get() = true
}
