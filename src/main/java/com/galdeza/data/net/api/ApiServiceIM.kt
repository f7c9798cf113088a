/*
 * Binds a Ktor resource rooted at "/" to one HTTPS host, computed once on first access and shared
 * by every instance.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
class ApiServiceIM : ApiService() {

    companion object {
        private val host by lazy {
            ecoParams("messaging.example", "messaging.example")
        }
        /**
         * Built from host, so the first read of url also resolves host.
         */
        val url: String by lazy { "https://$host" }
    }
    override val host: String
        get() = ApiServiceIM.host
    override val isHttps: Boolean
        get() = true
}
