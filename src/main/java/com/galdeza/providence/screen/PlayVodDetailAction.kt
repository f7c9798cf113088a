/*
 * No-argument action that calls getPlayVodDetail on the stored view model with the captured
 * Context on each invocation.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.providence.viewmodel.PlayerVodViewModel

internal class PlayVodDetailAction(
    private val viewModel: PlayerVodViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.getPlayVodDetail(context)
    }
}
