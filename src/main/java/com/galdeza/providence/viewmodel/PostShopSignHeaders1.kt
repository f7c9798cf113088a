/*
 * Ktor header block that appends NetUtil.encodeHeader() entries only when shopSign is true.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class PostShopSignHeaders1(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        if (shopSign) {
            NetUtil.encodeHeader().map {
                // append adds values and does not replace existing same-named headers.
                builder.append(it.key, it.value)
            }
        }
    }
}
