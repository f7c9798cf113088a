/*
 * Picks either a brightness or a volume change for the given activity, using a type code fixed at
 * construction; each call applies just that one stored value.
 */
package com.galdeza.providence.screen

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

internal class BrightnessVolumeUpdate(
    private val type: Int,
    private val activity: Activity,
    private val brightness: Float,
    private val volume: Float,
) {

    // type 0 applies the brightness, any other type applies the volume
    suspend operator fun invoke(scope: CoroutineScope) {
        if (type == 0) {
            updateBrightness(activity, brightness)
        } else {
            updateVolume(activity, volume)
        }
    }
}
