package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity

class StopStreamAct : BaseActivity() {

    private val stopStreamViewModel by viewModels<StopStreamViewModel>(
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            StopStreamScreen(stopStreamViewModel)
        }
    }

    companion object {
        /**
         * Every extra is passed as a String, and each defaults to an empty string.
         * StopStreamViewModel reads these same key names with the same empty default.
         */
        fun Activity.startStopStreamInfo(
            spId:String="",
            spName:String="",
            spIcon:String="",
            duration:String="",
            count:String="",
        ) {
            val intent = Intent(this, StopStreamAct::class.java)
            // These key strings must match the ones StopStreamViewModel reads, or the screen shows
            // empty values.
            intent.putExtra("spId", spId)
            intent.putExtra("spIcon", spIcon)
            intent.putExtra("spName", spName)
            intent.putExtra("duration", duration)
            intent.putExtra("count", count)
            startActivity(intent)
        }
    }

}
