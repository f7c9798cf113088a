/*
 * Semantics block that publishes the given measurer as the node's design info provider each time
 * semantics are built, and sets nothing else.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ColumnItemConstraintDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticPropertyReceiver: SemanticsPropertyReceiver) {
        measurer.let {
            semanticPropertyReceiver.designInfoProvider = it
        }
    }

}
