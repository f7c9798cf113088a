/*
 * Hosts the work-record editing form in Compose, passes the form's callbacks to
 * WorkRecordEditViewModel, and stacks three pop-ups over it: an industry picker overlay, a
 * location list and a date bottom sheet. Each pop-up opens and closes through remembered state
 * inside setContent. Each one writes its result back through vm.setListValue under a fixed group
 * and field name. Photo and video picking goes through ImagePicker. onActivityResult checks each
 * request code against a matching result code before it hands the chosen media to the view model.
 * Submitting calls vm.saveInfo, which either returns the saved data with RESULT_OK and closes the
 * screen or shows the error as a toast.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.media.ImagePicker
import com.galdeza.media.media.entity.Media
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R
import com.galdeza.providence.screen.BirthdayBottomSheet
import com.galdeza.providence.viewmodel.CurriculumVitaeEditViewModel
import com.galdeza.providence.viewmodel.LocalListViewModel
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import com.galdeza.providence.viewmodel.WorkRecordEditViewModel
import com.galdeza.ui.widget.ToastUtil
import java.util.Date

/**
 * Silences warnings from the deprecated onActivityResult override and the deprecated
 * getParcelableArrayListExtra calls.
 */
@Suppress("DEPRECATION")
class WorkRecordEditAct : BaseActivity() {
    /**
     * All three view models are scoped to this activity through viewModels, so they outlive
     * configuration changes together with the state they hold.
     */
    val vm by viewModels<WorkRecordEditViewModel>()
    private val localVm by viewModels<LocalListViewModel>()
    val selectIndustryVm by viewModels<SelectIndustryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars, which is why the overlay below applies
        // imePadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            // A value of 0 hides the date sheet, 1 edits 开始时间 and 2 edits 结束时间.
            val timeType = remember { mutableStateOf(0) }
            val showLocalList = remember { mutableStateOf(false) }
            val showOverlay = remember { mutableStateOf(false) }
            // CurriculumVitaeEditScreen takes the base edit view model, so vm is passed to it
            // through this cast.
            val model = vm as CurriculumVitaeEditViewModel
            CurriculumVitaeEditScreen(
                model,
                showSelectMediaType = false,
                showContent = true,
                onType = { showOverlay.value = true },
                onStartTime = { timeType.value = 1 },
                onEndTime = { timeType.value = 2 },
                onAdd = { type ->
                    if (type == "video") {
                        // Picks a single video, with a size limit of 25 * 1024 * 1024 = 26,214,400
                        // bytes. Request code 102 and result code 5 are the pair that
                        // onActivityResult checks.
                        ImagePicker.Builder()
                            .needCamera(false)
                            .setSelectGif(false)
                            .selectMode(102)
                            .isSinglePick(true)
                            .maxImageSize(25 * 1024 * 1024)
                            .builder()
                            .start(this@WorkRecordEditAct, 102, 5)
                    } else {
                        ImagePicker.Builder()
                            .needCamera(false)
                            .setSelectGif(false)
                            .selectMode(100)
                            .maxImageSize(25 * 1024 * 1024)
                            .maxNum(8 - vm.state.value.medias.filter {
                                it.type == "photo" && it.url.isNotBlank()
                            }.size)
                            .builder()
                            .start(this@WorkRecordEditAct, 100, 3)
                    }
                },
                onDelete = { vm.delSelectImageOrVideo(it) },
                onContentChange = { vm.setContent(it) },
                onEditChange = { position, type, value -> vm.setListValue(position, type, value) },
                onPreview = { clickIndex ->
                    previewVideoOrImage(
                        this@WorkRecordEditAct,
                        if (clickIndex == 0) 0 else {
                            // Blank slots among the first two are left out of the preview list
                            var firstIndex = -1
                            vm.state.value.medias.firstOrNull()?.let {
                                if (it.url.isNotBlank()) {
                                    firstIndex = 0
                                }
                            }
                            var secondIndex = -1
                            vm.state.value.medias.getOrNull(1)?.let {
                                if (it.url.isNotBlank()) {
                                    secondIndex = 0
                                }
                            }
                            // A non-blank slot adds 0 and a blank slot adds -1. Clicking index 3
                            // with both of the first two slots blank opens item 3 - 1 - 1 = 1 of
                            // the filtered list.
                            firstIndex + secondIndex + clickIndex
                        },
                        vm.state.value.medias.filter { it.url.isNotBlank() }
                            .map { PreviewItem(it.type == "video", it.url) }
                    )
                },
                onLocal = { showLocalList.value = true },
                onBack = { finish() },
                onSubmit = {
                    vm.saveInfo({
                        // The saved object goes back to the caller as the "data" extra.
                        val iIntent = Intent()
                        iIntent.putExtra("data", it)
                        setResult(Activity.RESULT_OK, iIntent)
                        finish()
                    }, { error ->
                        ToastUtil.showToast(this@WorkRecordEditAct, error)
                    })
                }
            )

            // The dimmed overlay covers the whole screen, and its empty click handler consumes
            // taps so they never reach the form underneath.
            AnimatedVisibility(visible = showOverlay.value, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.black_50))
                        .clickable(onClick = {})
                        .imePadding()
                ) {
                    // The industry picker fills the overlay; its choice is stored under 职业类型.
                    SelectIndustryScreen(
                        vm = selectIndustryVm,
                        onToast = { ToastUtil.showToast(this@WorkRecordEditAct, it) },
                        onBack = { showOverlay.value = false },
                        onSubmit = {
                            vm.setListValue(0, "职业类型", it.second?.name ?: "")
                            showOverlay.value = false
                        })
                }
            }

            if (showLocalList.value) {
                // Stores the location in group 1 under 工作地点. If the first and second picks have
                // the same name, that name is stored once. Otherwise the two names are joined with
                // no separator, so A and B give AB.
                LocalListScreen(
                    vm = localVm,
                    onSubmit = {
                        vm.setListValue(
                            1,
                            "工作地点",
                            (if (it.first!!.name == it.second!!.name) it.second!!.name else "${it.first!!.name}${it.second!!.name}").toString()
                        )
                    },
                    onClose = { showLocalList.value = false },
                    onToast = { ToastUtil.showToast(this@WorkRecordEditAct, it) })
            }

            if (timeType.value != 0) {
                // The state is collected only while the sheet is showing.
                val uiState = vm.state.collectAsState()
                val timeName = when (timeType.value) {
                    1 -> "开始时间"
                    2 -> "结束时间"
                    else -> ""
                }
                // The sheet opens with the current value of the matching field, or an empty string
                // if there is no such entry.
                val timeContent =
                    uiState.value.infoList.firstOrNull { it.name == timeName }?.value.orEmpty()
                // If the sheet returns a blank value, today's date without a time is stored
                // instead, so the field is never left blank after confirming.
                BirthdayBottomSheet(
                    title = "请选择$timeName",
                    later = 50,
                    birthday = timeContent,
                    goBack = { timeType.value = 0 },
                    rightClick = {
                        vm.setListValue(
                            group = 0,
                            name = timeName,
                            value = if (it.isNotBlank()) it else DateTimeUtils.longToString(
                                Date().time,
                                hasTime = false
                            )
                        )
                        timeType.value = 0
                    })
            }

        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the two picker request codes and only when data is present. Every other
        // result is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null) {
            val tempSavePhotoList = data.getParcelableArrayListExtra<Media>("select_result")
            // An empty selection returns before the view model is touched.
            if (tempSavePhotoList!!.isEmpty()) return
            val realSelectImages = tempSavePhotoList.mediasLocalFile(this)
            // Photos are appended only when the result code is 3, which matches start(…, 100, 3)
            // above.
            if (resultCode == 3) {
                vm.addSelectImageToEnd(realSelectImages)
            }
        } else if (requestCode == 102 && data != null) {
            val tempSavePhotoList = data.getParcelableArrayListExtra<Media>("select_result")
            if (tempSavePhotoList!!.isEmpty()) return
            val video = tempSavePhotoList.mediasLocalFile(this)
            // The video replaces the current selection only when the result code is 5, which
            // matches start(…, 102, 5).
            if (resultCode == 5) {
                vm.setSelectVideo(video)
            }
        }
    }
}
