package com.galdeza.providence.activity

import androidx.compose.ui.unit.dp

/**
 * Fixed bottom area height of 240 dp.
 */
val user_info_bottom_height = 240.dp
