/*
 * Base resource for the community API: its subclasses go over HTTPS to a host that is resolved
 * once, on first use.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceCommunity : ApiService() {

    companion object {
        /**
         * This is evaluated on first access, so NetParamsConfig must hold its config by then, or
         * the release value is used.
         */
        private val hostLazy = lazy {
            ApiService.ecoParams("api.community.example", "api.community.example")
        }

        private val urlLazy = lazy {
            "https://$host"
        }

        val host: String get() = hostLazy.value
        val url: String get() = urlLazy.value
    }

    override val host: String get() = Companion.host
    override val isHttps: Boolean get() = true
}
