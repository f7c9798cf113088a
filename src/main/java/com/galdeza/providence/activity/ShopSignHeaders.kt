/*
 * Supplies Ktor request headers: built with true it appends every NetUtil.encodeHeader() entry,
 * and built with false it appends nothing.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.client.NetUtil

import io.ktor.http.HeadersBuilder

class ShopSignHeaders(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override operator fun invoke(builder: HeadersBuilder) {
        if (shopSign) {
            NetUtil.encodeHeader().forEach { (key, value) ->
                builder.append(key, value)
            }
        }
    }
}
