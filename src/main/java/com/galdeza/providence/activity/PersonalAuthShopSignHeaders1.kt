/*
 * Header block that copies every entry of NetUtil.encodeHeader() into a request's HeadersBuilder
 * when shopSign is true, and adds nothing otherwise.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class PersonalAuthShopSignHeaders1(private val shopSign: Boolean) : Function1<HeadersBuilder, Unit> {
  override fun invoke(headers: HeadersBuilder) {
    if (shopSign) {
      val mutableMap = NetUtil.encodeHeader()
      val entries = mutableMap.entries
      val iterator = entries.iterator()
      do {
        if (!iterator.hasNext()) {
          return
        }
        val entry = iterator.next()
        // append keeps any value already under this name and adds this one beside it.
        headers.append(entry.key, entry.value)
      } while (true)
    }
  }
}
