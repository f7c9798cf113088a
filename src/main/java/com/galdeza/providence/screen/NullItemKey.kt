package com.galdeza.providence.screen

// Key provider that gives no explicit key for any item.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null leaves each item keyed by its position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
