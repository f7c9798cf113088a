/*
 * Shows a list of award records on a shared record screen and handles the add, edit, delete,
 * preview and back actions. Add and edit each open AwardRecordEditAct through their own result
 * launcher, passing the view model's vsid and vitaeId. A successful result carries a "data"
 * parcelable, which is either appended to the view model's list or replaces an item in it. Deletes
 * go straight to the view model, and its message is shown as a toast. Going back serializes the
 * current list to JSON and returns it under "record" with result code 103.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.SaveVitaeAwardsParams
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.AwardRecordViewModel
import com.galdeza.ui.widget.ToastUtil
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AwardRecordAct : BaseActivity() {
    /**
     * Scoped to this activity, so the list, vsid and vitaeId survive configuration changes while
     * the launchers are registered again.
     */
    private val vmAwardRecord by viewModels<AwardRecordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the Compose content draw behind the system bars, which leaves inset handling to the
        // screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        setContent {
            // Remembered inside composition, so recomposition reuses the same launcher instead of
            // registering a new one.
            val vmAddItem =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // Cancelled results, or results without a "data" extra, leave the list
                    // unchanged.
                    if (it.resultCode == RESULT_OK) {
                        it.data?.getParcelableExtraCompat(
                            "data", SaveVitaeAwardsParams::class.java
                        )?.let { data ->
                            vmAwardRecord.addItem(data)
                        }
                    }
                }
            val vmEditItem =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // Same checks as for adding, but the record goes to updateItem so it replaces
                    // the matching entry.
                    if (it.resultCode == RESULT_OK) {
                        it.data?.getParcelableExtraCompat(
                            "data", SaveVitaeAwardsParams::class.java
                        )?.let { data ->
                            vmAwardRecord.updateItem(data)
                        }
                    }
                }

            // For an edit, the tapped record goes to the editor as "cacheData", so the form can
            // open pre-filled. onDelete receives a pair and passes both of its values through to
            // deleteItem.
            CurriculumVitaeRecordScreen(
                vm = vmAwardRecord,
                topBarTitle = "获奖情况",
                name = R.mipmap.curriculum_vitae_award_bg,
                bottomText = "添加获奖记录",
                onAdd = {
                    val intent = Intent(this, AwardRecordEditAct::class.java)
                    intent.putExtra("vsid", vmAwardRecord.vsid)
                    intent.putExtra("vitaeId", vmAwardRecord.vitaeId)
                    vmAddItem.launch(intent)
                },
                onEdit = {
                    val intent = Intent(this, AwardRecordEditAct::class.java)
                    intent.putExtra("vsid", vmAwardRecord.vsid)
                    intent.putExtra("vitaeId", vmAwardRecord.vitaeId)
                    intent.putExtra("id", it.id)
                    intent.putExtra("cacheData", it)
                    vmEditItem.launch(intent)
                },
                onDelete = {
                    vmAwardRecord.deleteItem(5, it.first, it.second) { msg ->
                        ToastUtil.showToast(this@AwardRecordAct, msg)
                    }
                },
                onPreview = { index, mediaList ->
                    // Paths carrying the video marker are previewed as videos, the rest as images
                    previewVideoOrImage(this, index, mediaList.map {
                        PreviewItem(it.contains("vitae_video_"), it)
                    })
                },
                onBack = {
                    val data = Intent()
                    data.putExtra("record", Json.encodeToString(vmAwardRecord.state.value.list))
                    setResult(103, data)
                    finish()
                }
            )
        }
    }
}
