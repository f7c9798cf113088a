/*
 * Ktor headers block that adds each entry from NetUtil.encodeHeader only when shopSign is true.
 * Otherwise the builder is left untouched.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.client.NetUtil

import io.ktor.http.HeadersBuilder

internal class HumanAuthenticationHeadersBlock(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override operator fun invoke(builder: HeadersBuilder) {
        if (shopSign) {
            // The header map is fetched on every invocation rather than held in this block.
            val signMap = NetUtil.encodeHeader()
            signMap.forEach { (key, value) ->
                builder.append(key, value)
            }
        }
    }
}
