/*
 * Sets both the request and socket timeouts of a Ktor HttpTimeout configuration to one value, null
 * included, and leaves the connect timeout as it is.
 */
package com.galdeza.providence.viewmodel

import io.ktor.client.plugins.HttpTimeout

internal class TimeoutConfig(
    private val timeout: Long?
) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = timeout
        config.socketTimeoutMillis = timeout
    }
}
