/*
 * Draws the standard Material clear icon with an empty content description, using the default Icon
 * tint and size.
 */
package com.galdeza.providence.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ManageGoodsClearIcon() {
    Icon(imageVector = Icons.Default.Clear, contentDescription = "")
}
