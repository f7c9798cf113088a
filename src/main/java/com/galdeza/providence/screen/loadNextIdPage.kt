package com.galdeza.providence.screen

import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.AddIDViewModel

/**
 * Loads the next page of the ID list.
 */
internal suspend fun loadNextIdPage(
    addIDViewModel: AddIDViewModel,
    nextPage: State<Int>
) {
    // Reads nextPage at call time, so the page requested is the current state value.
    addIDViewModel.getAllIDList(nextPage.value)
}
