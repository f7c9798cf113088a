/*
 * Holds a global Compose state for the clicked document id, which starts as an empty string.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

var auditCompletedClickId: MutableState<String> = mutableStateOf("")//证件的id
