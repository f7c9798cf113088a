/*
 * Immutable settings row: an integer type and title, with optional message, hint, resource id and
 * check flag.
 */
package com.galdeza.providence.screen

data class VitaeSettingItem(val type: Int, val title: String,
                            val msg: String? = null,
                            val msgHint: String = "",
                            val res: Int? = null,
                            val check: Boolean?=null)
