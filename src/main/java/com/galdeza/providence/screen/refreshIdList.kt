package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.AddIDViewModel

/**
 * Reloads the ID list from the first page.
 */
internal suspend fun refreshIdList(addIDViewModel: AddIDViewModel) {
    // Page numbering starts at 1, so this restarts pagination.
    addIDViewModel.getAllIDList(1)
}
