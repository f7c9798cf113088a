/*
 * Shows the order detail screen edge to edge with an OrderDesViewModel. On back, it returns
 * RESULT_OK with a "needRefresh" extra copied from the view model's needToRefresh, so the
 * launching screen can decide whether to reload.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.OrderDesScreen
import com.galdeza.providence.viewmodel.OrderDesViewModel

class OrderDesAct : BaseActivity() {

    /**
     * viewModels scopes the view model to this activity, so it outlives configuration changes.
     */
    private val orderDesViewModel by viewModels<OrderDesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //边到边布局
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            OrderDesScreen(
                orderDesViewModel = orderDesViewModel,
                onBack = remember(this) {
                    {
                        // The extra holds needToRefresh as it is at the moment back is pressed.
                        // setResult comes before finish so the result is set when the activity
                        // closes.
                        val intent = Intent()
                        intent.putExtra("needRefresh", orderDesViewModel.needToRefresh.value)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            // Page loading is started from within the composition, after the screen has received
            // its view model.
            orderDesViewModel.getPageData()
        }
    }
}
