/*
 * Content-type lookup that indexes the list yet returns null for every row.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.ContentData

class ContentItemType( val items: List<ContentData>):(Int) -> Any? {
    override fun invoke(index: Int): Any? { items[index]

        return null}

}
