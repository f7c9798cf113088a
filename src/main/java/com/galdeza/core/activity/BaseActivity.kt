/*
 * Routes the system back press through the overridable onBackEvent hook. The callback is
 * registered in onCreate and removed in onDestroy, so it only receives presses between those two
 * calls.
 */
package com.galdeza.core.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.galdeza.core.BackPressed

/**
 * @describe 基础Activity
 *
 */
abstract class BaseActivity : ComponentActivity() {

    private val backPressed by BackPressed.handleOnBackPressed {
        if (!onBackEvent()) {
            // BackPressed has disabled this callback while the lambda runs, so the dispatcher
            // passes the press to earlier-registered callbacks or the default finish.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * 当[onBackEvent]为true时判断为返回键被拦截，不触发默认事件
     */
    open fun onBackEvent(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(backPressed)
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressed.remove()
    }

}
