/*
 * Function object that gives every item a null key, whatever its input.
 */
package com.galdeza.providence.screen

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
