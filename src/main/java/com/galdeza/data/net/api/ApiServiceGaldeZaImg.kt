/*
 * Base resource for the image API: its subclasses use HTTPS and a fixed host, and url gives the
 * matching https base address.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceGaldeZaImg : ApiService() {

    companion object {
        private val hostLazy = lazy {
            "img.media.example"
        }

        private val urlLazy = lazy {
            "https://$host"
        }

        val host: String get() = hostLazy.value
        val url: String get() = urlLazy.value
    }

    override val host: String get() = Companion.host
    /**
     * This makes the inherited protocol resolve to HTTPS.
     */
    override val isHttps: Boolean get() = true
}
