/*
 * Header block that appends each NetUtil.encodeHeader() entry to a HeadersBuilder only when
 * shopSign is true; an empty map adds nothing.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class PersonalAuthShopSignHeaders2(private val shopSign: Boolean) : Function1<HeadersBuilder, Unit> {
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
        // Values already set under the same name stay, since append adds rather than replaces.
        headers.append(entry.key, entry.value)
      } while (true)
    }
  }
}
