/*
 * Shows the live broadcast management screen with a ViewModel created lazily through this
 * activity's store, factory and extras producers. Whenever any launched activity returns a result,
 * the ViewModel is refreshed.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.LiveBroadcastManagerScreen
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel

//直播管理
class LiveBroadcastManagerAct : BaseActivity() {
    /**
     * Passing null as the extras producer makes creation fall back to the activity's default
     * extras.
     */
    private val liveBroadcastManagerViewModel by ViewModelLazy(
        LiveBroadcastManagerViewModel::class,
        LiveBroadcastManagerStoreProducer(this),
        LiveBroadcastManagerFactoryProducer(this),
        LiveBroadcastManagerExtrasProducer(null, this)
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content extend behind the system bars, leaving insets to the composed screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // The back callback finishes through goBack.
            LiveBroadcastManagerScreen(liveBroadcastManagerViewModel, { goBack() })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes with the string "1" whatever the requestCode or resultCode, including
        // cancelled results.
        liveBroadcastManagerViewModel.refresh(1.toString())
    }
}
