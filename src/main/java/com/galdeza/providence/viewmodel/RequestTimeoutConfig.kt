/*
 * Applies one millisecond value to both the request and socket timeouts when used as a Ktor
 * HttpTimeout configuration block.
 */
package com.galdeza.providence.viewmodel

import io.ktor.client.plugins.HttpTimeout

class RequestTimeoutConfig(private val timeout: Long?): (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = timeout
        config.socketTimeoutMillis = timeout
    }
}
