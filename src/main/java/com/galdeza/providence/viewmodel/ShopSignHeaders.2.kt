/*
 * Acts as a Ktor headers lambda. When shopSign is true, it appends every pair from
 * NetUtil.encodeHeader; otherwise it adds nothing.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetUtil

import io.ktor.http.HeadersBuilder

internal class ShopSignHeaders(
    private val shopSign: Boolean
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        if (shopSign) {
            NetUtil.encodeHeader().forEach { (key, value) ->
                headers.append(key, value)
            }
        }
    }
}
