package com.galdeza.providence.activity

private class SocialPublishActItemsIndexedContentType(private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Every index returns null, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type is set; the item is still looked up, which checks the index
        items[index]
        return null
    }
}
