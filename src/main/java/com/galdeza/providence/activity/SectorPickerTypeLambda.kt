package com.galdeza.providence.activity

class SectorPickerTypeLambda (
    private val items:List<Any>
) : (Int) -> Any? {
    // No content type; the lookup still checks the index against the list.
    override fun invoke(p1: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside the list.
        items[p1]
        return null
    }
}
