/*
 * Holds one name and info text pair; data-class equality compares both fields.
 */
package com.galdeza.providence.screen

data class TableItem(
    val name: String,
    val info: String
)
