/*
 * Hosts the award-record edit screen and connects its callbacks to AwardRecordEditViewModel, which
 * holds the form state. The activity opens the image picker, the media preview and a date bottom
 * sheet, then writes the user's choices back through view-model setters. Picked images return
 * through onActivityResult. On a successful save, the saved value is handed back to the caller as
 * the activity result.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.media.ImagePicker
import com.galdeza.media.media.entity.Media
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.screen.BirthdayBottomSheet
import com.galdeza.providence.viewmodel.AwardRecordEditViewModel
import com.galdeza.ui.widget.ToastUtil
import java.util.Date

/**
 * 获奖记录编辑页面
 */
class AwardRecordEditAct : BaseActivity() {
    /**
     * Scoped to this activity, so the form state outlives recompositions and is shared by the
     * composables and onActivityResult.
     */
    private val vm: AwardRecordEditViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content is laid out edge to edge, under the system
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            // Held with remember, not rememberSaveable, so an open date sheet closes again after a
            // configuration change.
            var showBirthdayPickerState by remember {
                mutableStateOf(false)
            }
            CurriculumVitaeEditScreen(
                vm = vm,
                onStartTime = {
                    showBirthdayPickerState = true
                },
                onAdd = {
                    //最多可选择9张
                    val photoMedias = vm.state.value.medias.filter {
                        // Only non-blank photo entries count toward the limit of 9, so with 4
                        // photos the picker allows 5 more; videos are not counted.
                        it.type == "photo" && it.url.isNotBlank()
                    }
                    ImagePicker.Builder().needCamera(false)
                        .setSelectGif(false).selectMode(100)
                        .maxImageSize(25 * 1024 * 1024).maxNum(9 - photoMedias.size)
                        .builder().start(this@AwardRecordEditAct, 100, 3)
                },
                onDelete = { i2: Int ->
                    vm.delSelectImage(i2)
                },
                onContentChange = {
                    vm.setContent(it)
                },
                onEditChange = { i2, i3, it ->
                    vm.setListValue(i3, it)
                },
                onPreview = { i: Int ->
                    //查看视频或图片
                    val items = vm.state.value.medias.filter {
                        // Blank-URL entries are dropped before previewing, so index i is applied
                        // to this filtered list.
                        it.url.isNotBlank()
                    }
                    val disPlayItems = items.map { media ->
                        PreviewItem(media.type == "video", media.url)
                    }
                    previewVideoOrImage(this@AwardRecordEditAct, i, disPlayItems)
                },
                onBack = {
                    finish()
                },
                onSubmit = {
                    vm.saveInfo(onFinish = {
                        val intent = Intent()
                        intent.putExtra("data", it)
                        setResult(RESULT_OK, intent)
                        finish()
                    }, onToast = {
                        ToastUtil.showToast(this@AwardRecordEditAct, it)
                    })
                })
            // The sheet is composed only while the flag is set, and both of its callbacks clear
            // the flag to close it.
            if (showBirthdayPickerState) {
                val infoList = vm.state.collectAsState().value.infoList
                val findRet = infoList.find {
                    it.name == "获奖时间"
                }
                // Prefilled with the current award-time entry, or an empty string if the list has
                // no such entry.
                BirthdayBottomSheet(
                    title = "请选择获奖时间",
                    later = 50, birthday = findRet?.value ?: "",
                    goBack = {
                        showBirthdayPickerState = false
                    },
                    rightClick = {
                        vm.setListValue(
                            "获奖时间", if (it.isBlank()) {
                                // A blank pick falls back to today's date formatted without a
                                // time, so confirming always stores a value.
                                val currentTime = Date().time
                                DateTimeUtils.longToString(
                                    currentTime,
                                    hasTime = false
                                )
                            } else it
                        )
                        showBirthdayPickerState = false
                    })
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            if (requestCode == 100) {
                // An empty selection adds nothing.
                if (data.getParcelableArrayListExtra<Media>("select_result")!!.size != 0) {
                    val images =
                        data.getParcelableArrayListExtra<Media>("select_result")!!.mediasLocalFile(this@AwardRecordEditAct)
                    when (resultCode) {
                        // Only result code 3, the code that onAdd passes to the picker, adds
                        // images; any other result code is ignored.
                        3 -> {
                            //添加选择图
                            vm.addSelectImage(images)
                        }
                    }
                }
            }
        }
    }
}
