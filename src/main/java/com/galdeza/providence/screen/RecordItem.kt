/*
 * Holds one record's type code, three texts, an untyped nullable image and optional child items.
 */
package com.galdeza.providence.screen

/**
 * Data class equality compares all six fields, and items defaults to null when omitted.
 */
data class RecordItem(
    val type: Int,
    val title: String,
    val desc: String,
    val image: Any?,
    val buttonText: String,
    val items: List<Any>? = null
)
