/*
 * Shows the certificate record edit screen in Compose and passes field edits, media preview, back
 * and submit events to CertificateRecordEditViewModel. A local state value decides whether a date
 * bottom sheet is open and which info-list entry it writes. On submit, saveInfo either returns a
 * value to the caller as the "data" extra with RESULT_OK, or gives a tip that is shown as a toast.
 * Media picked on another screen comes back through onActivityResult and is added to the view
 * model.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.media.media.entity.Media
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.screen.BirthdayBottomSheet
import com.galdeza.providence.viewmodel.CertificateRecordEditViewModel
import com.galdeza.ui.widget.ToastUtil
import java.util.Date

class CertificateRecordEditAct : BaseActivity() {
    /**
     * Obtained through viewModels, so the same instance survives configuration changes and is
     * shared by the screen and the date sheet.
     */
    private val vm by viewModels<CertificateRecordEditViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            // 0 = closed, 1 = issue date picker, 2 = expiry date picker
            val birthdayOpen = remember { mutableStateOf(0) }
            CurriculumVitaeEditScreen(
                vm = vm,
                showContent = false,
                onStartTime = {
                    birthdayOpen.value = 1
                },
                onEndTime = {
                    birthdayOpen.value = 2
                },
                onEditChange = { _, infoIndex, inputValue ->
                    vm.setListValue(infoIndex, inputValue)
                },
                onPreview = { startIndex ->
                    val lis = vm.state.value.medias.filter { it.url.isNotBlank() }
                    previewVideoOrImage(this, startIndex, lis.map { PreviewItem(it.type == "video", it.url) })
                },
                onBack = {
                    finish()
                },
                onSubmit = {

                    vm.saveInfo({
                        // Runs only when saveInfo reports success, and puts the value it receives
                        // under the "data" key before finishing.
                        val resultIntent = Intent()
                        resultIntent.putExtra("data", it)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }, { tip ->
                        ToastUtil.showToast(this, tip)
                    })
                }
            )
            // The sheet is composed only while a picker is open, and collecting state here
            // recomposes it when the info list changes.
            if (birthdayOpen.value != 0) {
                val info by vm.state.collectAsState()
                // The title is also the lookup key: the entry whose name equals it supplies the
                // date already chosen, or an empty string if no entry matches.
                val title = if (birthdayOpen.value == 1) "发证时间" else "有效期至"
                // index of the matching entry in the info list
                val index =
                    if (birthdayOpen.value == 1) 3 else 4
                val time = info.infoList.find {
                    it.name == title
                }?.value ?: ""
                BirthdayBottomSheet(
                    title = "请选择$title",
                    later = 50,
                    birthday = time,
                    goBack = {
                        birthdayOpen.value = 0
                    }, rightClick = {
                        vm.setListValue(
                            index, it.ifBlank {
                                // An empty selection is replaced by today's date without the time
                                // part.
                                DateTimeUtils.longToString(Date().time, hasTime = false)
                            }
                        )
                        birthdayOpen.value = 0
                    })
            }
        }

    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or with no Intent, are ignored.
        if (requestCode == 100 && data != null) {
            //选图or视频返回
            val selectList = data.getParcelableArrayListExtra<Media>("select_result")!!
            if (selectList.isEmpty()) {
                return
            }
            val files = selectList.mediasLocalFile(this@CertificateRecordEditAct)
            // The files are converted before this check, but they are added only when the result
            // code is 3.
            if (resultCode == 3) {
                vm.addSelectImage(files)
            }
        }
    }
}
