/*
 * Shows the audit status screen in Compose, drawn edge to edge with the activity-scoped view
 * model. An Activity extension launches it, passing a live title and time as intent extras.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.AuditStatusScreen
import com.galdeza.providence.viewmodel.AuditStatusViewModel

class AuditStatusAct : BaseActivity() {
    private val auditStatusViewModel by viewModels<AuditStatusViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets content draw behind the system bars, so the screen has to handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AuditStatusScreen(auditStatusViewModel) { goBack() }
        }
    }
    companion object {
        /**
         * The extras go under the keys "livetitle" and "livetime", so code that reads them must
         * use the same strings.
         */
        fun Activity.startAuditStatus(livetitle:String,livetime: String) {
            startActivity(Intent(this, AuditStatusAct::class.java).apply {
                putExtra("livetitle",livetitle)
                putExtra("livetime",livetime)
            })
        }
    }
}
