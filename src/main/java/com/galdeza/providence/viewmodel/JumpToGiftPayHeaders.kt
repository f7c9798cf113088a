/*
 * Supplies a Ktor header-building callback that, only when shopSign is true, appends every
 * key/value pair returned by NetUtil.encodeHeader to the request.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetUtil

import io.ktor.http.HeadersBuilder

class JumpToGiftPayHeaders(private val shopSign: Boolean): (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        if (!shopSign) return
        NetUtil.encodeHeader().forEach {
            headers.append(it.key, it.value)
        }
    }
}
