/*
 * A content-type function that returns null for every item, so no item reports a content type.
 */
package com.galdeza.providence.screen

private object TaskCenterNoContentType : (Any?) -> Nothing? {

    override fun invoke(data: Any?): Nothing? = null
}
