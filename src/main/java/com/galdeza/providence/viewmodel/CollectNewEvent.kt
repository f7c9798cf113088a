/*
 * Filters the event bus by type for one caller.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.providence.ui.workflow.action.KtxEventBus
import kotlinx.coroutines.flow.filterIsInstance

/** Suspends collecting the events of type [T] posted from now on, handing each to [onEvent]. */
suspend inline fun <reified T : Any> collectNewEvent(context: Context, crossinline onEvent: suspend (T) -> Unit) {
    // A shared flow never completes, so this suspends until the caller's coroutine is cancelled.
    KtxEventBus.events.filterIsInstance<T>().collect { onEvent(it) }
}
