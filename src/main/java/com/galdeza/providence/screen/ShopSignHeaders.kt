/*
 * Appends the headers from NetUtil.encodeHeader to a Ktor headers builder, only when shopSign is
 * true.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class ShopSignHeaders(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        if (shopSign) {
            NetUtil.encodeHeader().forEach {
                // append adds a value without replacing any existing one under that name.
                headers.append(it.key, it.value)
            }
        }
    }
}
