/*
 * Stores the horizontal pager's settled page in the view model and vibrates briefly when it
 * differs from lastPage.
 */
package com.galdeza.providence.screen

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.pager.PagerState
import com.galdeza.providence.viewmodel.MainIdentityScreenViewModel

private fun onHorizontalPageSettled(
    vm: MainIdentityScreenViewModel,
    horizontalPagerState: PagerState,
    vibe: Vibrator
) {
    vm.changeHorizontalSettledPage(horizontalPagerState.settledPage)
    if(horizontalPagerState.settledPage != lastPage) {
        if (Build.VERSION.SDK_INT >= 26) {
            // A 50 ms one-shot vibration at amplitude 255; below API 26 nothing vibrates, but
            // lastPage is still updated.
            vibe.vibrate(
                VibrationEffect.createOneShot(
                    50,
                    255
                )
            )
        }
        lastPage = horizontalPagerState.currentPage
    }
}
