/*
 * Adapts a two-argument key function to an index-only lambda by looking up the item.
 */
package com.galdeza.providence.activity

class SectorPickerKeyLambda (
    private val key: ((index:Int,item:Any) -> Any),
    private val items:List<Any>
):(Int)->Any{
    override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key.invoke(p1, item)
    }
}
