package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Consumes taps so they do not reach the layers underneath.
suspend fun PointerInputScope.ignoreTaps() = detectTapGestures {}
