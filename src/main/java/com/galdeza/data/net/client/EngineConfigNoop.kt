/*
 * An HttpClientEngineConfig callback whose body does nothing, so the engine settings stay as they
 * are.
 */
package com.galdeza.data.net.client

import io.ktor.client.engine.HttpClientEngineConfig

object EngineConfigNoop : ((HttpClientEngineConfig) -> Unit) {
    override fun invoke(config: HttpClientEngineConfig) {
        //空操作
    }
}
