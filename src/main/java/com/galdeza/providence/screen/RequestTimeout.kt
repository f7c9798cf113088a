/*
 * Applies one nullable timeout value to both the request and socket timeouts of a Ktor per-request
 * timeout configuration.
 */
package com.galdeza.providence.screen

import io.ktor.client.plugins.HttpTimeout

class RequestTimeout(private val timeout: Long?) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(timeoutConfig: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        timeoutConfig.requestTimeoutMillis = timeout
        timeoutConfig.socketTimeoutMillis = timeout
    }
}
