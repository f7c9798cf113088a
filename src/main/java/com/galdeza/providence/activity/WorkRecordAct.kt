/*
 * Shows the work-record list screen and keeps it in sync with the edit screen.
 * CurriculumVitaeRecordScreen gets the view model plus callbacks. The add and edit callbacks start
 * WorkRecordEditAct through two separate result launchers, so a returned SaveVitaeWorkParams goes
 * to addItem or to updateItem according to which launcher started the edit. Leaving the screen
 * sends the current list back as JSON.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.SaveVitaeWorkParams
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.WorkRecordViewModel
import com.galdeza.ui.widget.ToastUtil
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class WorkRecordAct : BaseActivity() {

    private val vmWorkRecord by viewModels<WorkRecordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so content is laid out behind the system bars from the start.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            //新增
            val addLauncher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                    if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
                    // A cancelled edit or a result without an Intent leaves the list unchanged.
                    val data = result.data ?: return@rememberLauncherForActivityResult
                    val parcelable = data.getParcelableExtraCompat(
                        "data", SaveVitaeWorkParams::class.java
                    )
                    // If no SaveVitaeWorkParams arrives under "data", the result is dropped
                    // without notice.
                    parcelable?.also { vmWorkRecord.addItem(it) }
                }
            //修改
            val updateLauncher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                    if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
                    val data = result.data ?: return@rememberLauncherForActivityResult
                    val parcelable = data.getParcelableExtraCompat(
                        "data", SaveVitaeWorkParams::class.java
                    )
                    parcelable?.also { vmWorkRecord.updateItem(it) }
                }
            CurriculumVitaeRecordScreen(
                vmWorkRecord,
                "工作记录",
                R.mipmap.curriculum_vitae_work_bg,
                "添加工作记录",
                {
                    val intent = Intent(this, WorkRecordEditAct::class.java)
                    // Both launches pass the view model's vsid and vitaeId, so the edit screen
                    // works on the same record set.
                    intent.putExtra("vsid", vmWorkRecord.vsid)
                    intent.putExtra("vitaeId", vmWorkRecord.vitaeId)
                    addLauncher.launch(intent)
                },
                {
                    val intent = Intent(this,WorkRecordEditAct::class.java)
                    intent.putExtra("vsid", vmWorkRecord.vsid)
                    intent.putExtra("vitaeId", vmWorkRecord.vitaeId)
                    // Editing also passes the item's id and the whole item under "cacheData".
                    intent.putExtra("id", it.id)
                    @Suppress("NewApi")
                    intent.putExtra("cacheData",it)

                    updateLauncher.launch(intent)
                },
                { vmWorkRecord.deleteItem(4, it.first, it.second) { ToastUtil.showToast(this,it) } },
                { index, value ->
                    this@WorkRecordAct.previewVideoOrImage(index, value.map {
                        // Any URL containing "vitae_video_" is previewed as video, for example
                        // ".../vitae_video_3.mp4", and every other URL as an image.
                        PreviewItem(
                            isVideo = it.contains("vitae_video_"), url = it
                        )
                    })
                },
            ) {
                //把记录列表返回给上一页
                val intent = Intent()
                // The list is encoded from the state as it is at the moment of leaving, so it
                // includes every add, edit and delete made here.
                intent.putExtra(
                    "record", Json.encodeToString(
                        vmWorkRecord.state.value.list
                    )
                )
                // The caller must check for code 102, not RESULT_OK.
                setResult(102, intent)
                finish()
            }
        }
    }
}
