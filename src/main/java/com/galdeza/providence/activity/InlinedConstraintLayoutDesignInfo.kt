/*
 * Semantics-block callback that sets the node's designInfoProvider semantics property to the given
 * Measurer whenever the block runs.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class InlinedConstraintLayoutDesignInfo(
  val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
  override operator fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.designInfoProvider = measurer
  }
}
