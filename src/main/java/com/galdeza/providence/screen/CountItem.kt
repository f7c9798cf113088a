/*
 * Holds a title with a count kept as nullable text, not a number.
 */
package com.galdeza.providence.screen

data class CountItem(
        val count: String?,
        val title: String
)
