/*
 * Hosts the device picker screen, which is started for a result from a Compose launcher. On
 * creation it draws edge to edge, starts the DLNA service, and then sets Compose content. That
 * content collects the view model's Wi-Fi state and last device as State and passes them, together
 * with the observable device list and the activity itself, into the content composable. The
 * activity is passed down so that a row tap can save the choice, set the result and finish the
 * screen.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.utils.DLNAUtil
import com.galdeza.ui.components.StatusBarColor
import com.galdeza.ui.components.TopBarContentView

class VideoDLNADeviceListAct : BaseActivity() {
    val dlnaViewModel: VideoDLNADeviceListViewModel by viewModels()

    companion object {
        // Launches this screen through a result launcher, so the caller receives the chosen
        // device's intent in the launcher's result callback.
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.startDLNAList(
            context: Context
        ) {
            launch(
                Intent(context, VideoDLNADeviceListAct::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the navigationBarsPadding applied below keeps
        // the content clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        DLNAUtil.startService(this)
        setContent {
            val isConnectWifi = dlnaViewModel.isConnectWifi.collectAsState()
            val deviceList = dlnaViewModel.deviceList
            val lastConnectDevice = dlnaViewModel.lastDevice.collectAsState()
            StatusBarColor(Color.Transparent, true)
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "视频投屏",
                titleTextColor = Color.White,
                back = { finish() },
            ) {
                // Passing this activity down gives each row access to dlnaViewModel, setResult and
                // finish when a device is chosen.
                VideoDLNADeviceListContent(deviceList, isConnectWifi, lastConnectDevice, this)
            }
        }
    }

}
