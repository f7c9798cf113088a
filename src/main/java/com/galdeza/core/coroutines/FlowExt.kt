package com.galdeza.core.coroutines

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.flowWithLifecycle as lifecycleFlow

/**
 * 仅在生命周期不低于[minActiveState]时收集上游，低于时取消，回到时重新收集
 */
fun <T> Flow<T>.flowWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = lifecycleFlow(lifecycle, minActiveState)

@JvmName("flowWithLifecycleOf")
fun <T> flowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = flow.flowWithLifecycle(lifecycle, minActiveState)
