/*
 * Attaches the Measurer as designInfoProvider on each semantics receiver this callback is applied
 * to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemantics(
    private val measurer: Measurer
): (SemanticsPropertyReceiver)->Unit {
    override fun invoke(semanticsNode: SemanticsPropertyReceiver) {
        semanticsNode.designInfoProvider = measurer
    }
}
