/*
 * Builds a lazy-list key by passing each index and its item to the supplied key function.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.ContentData

class IndexedItemKey(private val key: (Int, ContentData) -> Any, private  val items: List<ContentData>):(Int) -> Any {

    override fun invoke(index: Int): Any { return key.invoke(index,items[index]) }}
