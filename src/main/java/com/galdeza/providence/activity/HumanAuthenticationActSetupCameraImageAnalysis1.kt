package com.galdeza.providence.activity

import kotlinx.coroutines.CoroutineScope

// Coroutine body launched from the camera image analyzer; it does no work.
fun HumanAuthenticationActSetupCameraImageAnalysis1 () : suspend CoroutineScope.() -> Unit = {}
