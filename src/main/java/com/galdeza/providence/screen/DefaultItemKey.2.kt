/*
 * Supplies a key function that ignores its argument and always returns null.
 */
package com.galdeza.providence.screen

private val DefaultItemKey: (Any?) -> Nothing? = { null }
