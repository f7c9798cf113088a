/*
 * Reloads the ID list by requesting page 1 from AddIDViewModel.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.AddIDViewModel

internal suspend fun refreshIdListFromFirstPage(addIDViewModel: AddIDViewModel) {
    addIDViewModel.getAllIDList(1)
}
