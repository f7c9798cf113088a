/*
 * Same header block as PostShopSignHeaders1: it appends NetUtil.encodeHeader() entries only if
 * shopSign is true.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class PostShopSignHeaders2(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        // With shopSign false the builder is left unchanged.
        if (shopSign) {
            NetUtil.encodeHeader().map {
                builder.append(it.key, it.value)
            }
        }
    }
}
