package com.galdeza.providence.screen

/** 子分类 grid 的 contentType：按下标取出条目后交给 contentType 计算。 */
class GoodsChildContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items, or the list access throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
