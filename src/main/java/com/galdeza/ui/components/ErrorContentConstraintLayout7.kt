/*
 * A semantics callback that, when applied to a receiver, sets its designInfoProvider to the held
 * Measurer; the suppressions let it reach that non-public property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ErrorContentConstraintLayout7(
    val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
                with(receiver) {
                    designInfoProvider = measurer
                }
    }

}
