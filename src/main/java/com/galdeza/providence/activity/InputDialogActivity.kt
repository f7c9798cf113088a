package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity

class InputDialogActivity : BaseActivity() {

    private val viewModel: InputDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, so the layout can size itself against the
        // keyboard and status bar itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)


        setContent(content = inputDialogContent(this))
    }

    companion object {

        /**
         * Opens the input dialog through this launcher, so the caller gets its result back. Every
         * extra is always written, with empty strings and zero as defaults.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.showInput(
            context: Context,
            text: String = "",
            type: String = "1",
            toFirstId: String = "",
            toSecondId: String = "",
            toLevel: String = "",
            toUId: String = "",
            toUName: String = "",
            orientation: Int = 0
        ) {

            val intent = Intent(context, InputDialogActivity::class.java).apply {
                // The default type "1" is sent when the caller gives none.
                putExtra("type", type)
                putExtra("text", text)
                putExtra("to_first_id", toFirstId)
                putExtra("to_second_id", toSecondId)
                putExtra("to_level", toLevel)
                putExtra("to_uid", toUId)
                putExtra("to_uname", toUName)
                putExtra("orientation", orientation)
            }

            launch(intent)

        }

    }

}
