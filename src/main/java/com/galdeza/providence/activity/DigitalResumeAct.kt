/*
 * Hosts the digital resume screen edge to edge and shares three activity-scoped view models with
 * it. The resume view model is prepared in a fixed order before composition: saved data, then page
 * data, then listening. Picked media come back through the legacy activity-result callback. The
 * first picked file becomes the resume icon and, when the avatar result code is returned, is also
 * uploaded.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.media.media.entity.Media
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.AVATAR_RESULT_CODE
import com.galdeza.providence.screen.DigitalResumeScreen
import com.galdeza.providence.viewmodel.DigitalResumeViewModel
import com.galdeza.providence.viewmodel.LocalListViewModel
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import kotlin.ReplaceWith

class DigitalResumeAct : BaseActivity() {
    private val viewModel by viewModels<DigitalResumeViewModel>()
    private val selectIndustryVm by viewModels<SelectIndustryViewModel>()
    private val localVm by viewModels<LocalListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        viewModel.run {
            readSavedData(this@DigitalResumeAct)
            getPageData()
            listen(this@DigitalResumeAct)
        }
        setContent {
            DigitalResumeScreen(viewModel, selectIndustryVm, localVm) {
                goBack()
            }
        }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "com.galdeza.core.activity.BaseActivity")
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: media picker result
        if (requestCode == 100 && data != null) {
            data.getParcelableArrayListExtra<Media>("select_result")!!.let {
                if (it.isNotEmpty()) {
                    // Only the first local path is used, so extra selections are dropped. The icon
                    // is updated locally even when no upload follows.
                    val filePath: String = it.mediasLocalFile(this)[0]
                    viewModel.updateVitaeBean(icon = filePath)
                    // result code signalling the picked image is the avatar to upload
                    if (resultCode == AVATAR_RESULT_CODE) {
                        viewModel.uploadAvatar(filePath)
                    }
                }
            }
        }
    }
}
