/*
 * Shows a fixed snackbar message and suspends until the snackbar is dismissed.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

internal suspend fun showCategoryRequiredSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("请选择分类")
}
