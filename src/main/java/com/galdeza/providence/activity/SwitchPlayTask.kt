/*
 * Suspends until the activity's view model finishes switchPlay, so it must be called from a
 * coroutine, as the play button does.
 */
package com.galdeza.providence.activity

internal suspend fun WebDLNAAct.switchPlayTask() {
    dlnaViewModel.switchPlay()
}
