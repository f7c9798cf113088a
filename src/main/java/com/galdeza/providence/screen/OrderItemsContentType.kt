package com.galdeza.providence.screen

private class OrderItemsContentType(private val items: List<Any>) : Function1<Int, Any?> {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check.
        items[index]
        return null
    }
}
