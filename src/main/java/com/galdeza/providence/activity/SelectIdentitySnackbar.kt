package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until dismissed. Shown when no identity has been chosen.
 */
internal suspend fun showSelectIdentitySnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("请选择一个身份")
}
