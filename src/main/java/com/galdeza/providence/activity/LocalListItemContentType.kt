/*
 * Adapts a per-bean content-type function into an index-based one by looking up the bean in items.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.LocalBean

class LocalListItemContentType(
    private val contentType: (LocalBean) -> Any?, private val items: List<LocalBean>
) : (Int) -> Any? {
  override operator fun invoke(p1: Int): Any? {
    return contentType(items[p1])
  }
}
