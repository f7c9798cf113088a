/*
 * Binds a Ktor resource rooted at "/" to an HTTPS host that ecoParams supplies once, shared by
 * every instance.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
class ApiServiceLTYAdmin : ApiService() {
    companion object {
        /**
         * Public, so callers can read the host without creating an instance.
         */
        val host by lazy {
            ecoParams("console.example", "console.example")
        }
        val url: String by lazy { "https://$host" }
    }

    override val host: String
        get() = ApiServiceLTYAdmin.host

    override val isHttps: Boolean
        get() = true
}
