/*
 * Sets the node's design info provider to the shared Measurer when semantics are built, so tooling
 * can query layout information from it.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SocialDetailActConstraintSemantics (
    private val measurer: Measurer,
) : SemanticsPropertyReceiver.() -> Unit{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
