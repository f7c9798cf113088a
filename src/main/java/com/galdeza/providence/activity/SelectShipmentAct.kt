/*
 * Hosts the shipment selection Compose screen and returns a result to whoever launched it. It asks
 * the view model to load order detail on every creation. When the screen's callback fires, it
 * sends back RESULT_OK with the view model's needToRefresh value under "needRefresh".
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.SelectShipmentScreen
import com.galdeza.providence.viewmodel.SelectShipmentViewModel

class SelectShipmentAct:BaseActivity() {
    private val vm: SelectShipmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window,false)
        // This runs on each onCreate, including re-creation after a configuration change, even
        // though the view model instance itself is kept.
        vm.getOrderDetail()
        setContent {
            SelectShipmentScreen(vm) {
                val intence = Intent()
                intence.putExtra("needRefresh",vm.needToRefresh.value)
                setResult(RESULT_OK,intence)
                finish()
            }
        }
    }
}
