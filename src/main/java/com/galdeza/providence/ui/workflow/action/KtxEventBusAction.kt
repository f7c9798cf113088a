/*
 * Declares the cross-screen events and the shared flow that carries them.
 */
package com.galdeza.providence.ui.workflow.action

import kotlinx.coroutines.flow.MutableSharedFlow

/** Events passed between screens through [KtxEventBus]. */
sealed class KtxEventBusAction {
    /** The certificate list changed: screens showing certificates reload them. */
    object RefreshCertificates : KtxEventBusAction()
}

/** App-wide event stream; collectors only see events posted after they start. */
object KtxEventBus {
    /**
     * There is no replay, so a post made while nothing collects is lost; the 16 buffer slots let
     * posts run ahead of slow collectors.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)
}
