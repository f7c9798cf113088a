package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the dialog text only while the lifecycle is at least in minActiveState.
suspend fun collectDialogText(
    coroutineScope: CoroutineScope,
    flow: Flow<String?>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    dialogText: MutableState<String?>
) = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collect(
    DialogTextCollector(coroutineScope, dialogText)
)
