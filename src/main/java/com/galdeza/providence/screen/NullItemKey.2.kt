/*
 * Key function that ignores its argument and always returns null.
 */
package com.galdeza.providence.screen

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
