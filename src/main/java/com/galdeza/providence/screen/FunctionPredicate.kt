/*
 * Adapts an untyped Kotlin one-argument function into a Java Predicate by casting it to a
 * Boolean-returning function.
 */
package com.galdeza.providence.screen

private class FunctionPredicate(
    private val function: Function1<*, *>,
) : java.util.function.Predicate<Any> {
    override fun test(value: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (function as kotlin.jvm.functions.Function1<Any?, Boolean>)
            .invoke(value)
    }

}
