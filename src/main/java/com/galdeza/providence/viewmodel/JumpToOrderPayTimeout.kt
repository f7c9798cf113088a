/*
 * Supplies a Ktor HttpTimeout callback that copies one nullable millisecond value into both the
 * request and socket timeouts, leaving the connect timeout untouched.
 */
package com.galdeza.providence.viewmodel

import io.ktor.client.plugins.HttpTimeout

class JumpToOrderPayTimeout(
    private val timeout: Long?
) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {

    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = timeout
        config.socketTimeoutMillis = timeout
    }
}
