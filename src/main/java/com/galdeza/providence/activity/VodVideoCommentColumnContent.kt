/*
 * Puts VodVideoComment into the caller's Column without adding layout or state.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.galdeza.providence.screen.VodVideoComment

@Composable
internal fun ColumnScope.VodVideoCommentColumnContent() {
    VodVideoComment()
}
