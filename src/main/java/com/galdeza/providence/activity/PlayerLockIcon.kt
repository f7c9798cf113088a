/*
 * Loads the lock or unlock control image through Glide, depending on the current lock state, at a
 * fixed size of 26 by 24 dp.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun PlayerLockIcon(isLockDelegate: MutableState<Boolean>) {
    // Reading isLockDelegate.value makes this composable recompose and swap the image when the
    // lock state changes. The state is only read here, never written.
    GlideImage(
        if (isLockDelegate.value) R.mipmap.icon_vod_controller_lock_btn else R.mipmap.icon_vod_controller_unlock_btn,
        null,
        Modifier.size(26.dp, 24.dp)
    )
}
