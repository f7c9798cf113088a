/*
 * Hands the measurer to semantics as the design-info provider, so tooling that reads semantics can
 * query layout design info.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private fun SemanticsPropertyReceiver.setErrorContentDesignInfo(measurer: Measurer) {
    designInfoProvider = measurer
}
