/*
 * Drops repeated taps: doClick runs an action only if no earlier action ran within the last 500
 * ms.
 */
package com.galdeza.providence.activity

import com.galdeza.core.songLE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickUtil {
    companion object {
        /**
         * Kept in the companion object, so every caller and scope shares one flag.
         */
        private var clicked = true
        fun CoroutineScope.doClick(click: () -> Unit) {
            if (clicked) {
                clicked = false
                click.invoke()
                try {
                    // re-enable clicks after a short delay
                    launch {
                        try {
                            delay(500)
                        } catch (e: Exception) {
                        } finally {
                            // Reset in finally so clicks are enabled again even if the delay is
                            // cancelled.
                            clicked = true
                        }
                    }
                } catch (e: Exception) {
                    songLE("异常 ", e)
                }
            }
        }
    }
}
