/*
 * Applies one timeout value to both the request and socket timeouts of a request.
 */
package com.galdeza.data.net.client

import io.ktor.client.plugins.HttpTimeout

class TimeoutConfigurer(val timeout: Long?) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = timeout
        // The connect timeout is not set here, so it keeps its existing value.
        config.socketTimeoutMillis = timeout
    }
}
