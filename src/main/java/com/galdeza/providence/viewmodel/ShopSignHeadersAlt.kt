/*
 * Adds the NetUtil.encodeHeader headers to a Ktor header builder only when shopSign is true.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class ShopSignHeadersAlt(private val shopSign: Boolean) : Function1<HeadersBuilder, Unit> {

    override fun invoke(headers: HeadersBuilder) {
        if (shopSign) {
            val header = NetUtil.encodeHeader()
            for ((key, value) in header) {
                headers.append(key, value)
            }
        }
    }

}
