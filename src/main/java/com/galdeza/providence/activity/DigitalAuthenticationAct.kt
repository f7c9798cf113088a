/*
 * Hosts the digital authentication screen as an edge-to-edge Compose activity. It prepares its
 * view model from saved data, page data and a listener, then renders the screen with goBack as the
 * back action.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.DigitalAuthenticationScreen
import com.galdeza.providence.viewmodel.DigitalAuthenticationViewModel

class DigitalAuthenticationAct : BaseActivity() {
    private val vm by viewModels<DigitalAuthenticationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Saved data is read before page data is requested and before listening starts, all before
        // the first composition.
        vm.run {
            readSavedData(this@DigitalAuthenticationAct)
            getPageData()
            listen(this@DigitalAuthenticationAct)
        }
        setContent {
            DigitalAuthenticationScreen(vm) {
                goBack()
            }
        }
    }
}
