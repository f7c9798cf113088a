/*
 * A test screen built in Compose that offers buttons for opening three record activities and two
 * selection overlays. The first three buttons start activities with fixed string extras. The other
 * two set remembered flags. One flag fades in the industry panel and the other shows the location
 * list. Closing an overlay resets its flag, and both overlays report their results through toasts.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.viewmodel.LocalListViewModel
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import com.galdeza.ui.widget.ToastUtil

class CurriculumVitaeTestAct : BaseActivity() {
    /**
     * Both view models come from viewModels(), so they belong to this activity and outlive
     * configuration changes, unlike the remember'd flags below.
     */
    private val localVm: LocalListViewModel by viewModels()
    internal val selectIndustryVm: SelectIndustryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Plain remember, not rememberSaveable, so both flags reset to false when the activity
            // is recreated.
            var showPanel by remember { mutableStateOf(false) }
            var showLocalList by remember { mutableStateOf(false) }
            // Keeps the activity reference so the click lambdas can build intents and show toasts
            // with it.
            val act = this
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only this launch also adds openId; every extra is a String, so the receiving
                // screen must read them as strings.
                Button(onClick = {
                    val intent = Intent(act, CertificateRecordAct::class.java)
                    intent.putExtra("openId", "9")
                    intent.putExtra("vsid","13")
                    intent.putExtra("vitaeId","8")
                    act.startActivity(intent)
                }) {
                    Text("证书荣誉 -> 证书荣誉记录 收藏馆简历")
                }
                // Carries the same vsid and vitaeId values as the other two record launches.
                Button(onClick = {
                    val intent = Intent(act, AwardRecordAct::class.java)
                    intent.putExtra("vsid","13")
                    intent.putExtra("vitaeId","8")
                    act.startActivity(intent)
                }) {
                    Text("科技或学术奖励 -> 科技或学术奖励记录 收藏馆简历")
                }
                Button(onClick = {
                    val intent = Intent(act, WorkRecordAct::class.java)
                    intent.putExtra("vsid","13")
                    intent.putExtra("vitaeId","8")
                    act.startActivity(intent)
                }) {
                    Text("工作经历 -> 工作经历记录 收藏馆简历")
                }
                // Setting this flag makes the AnimatedVisibility below fade the panel in.
                Button(onClick = {
                    showPanel = true
                }) {
                    Text("所在行业")
                }
                Button(onClick = {
                    showLocalList = true
                }) {
                    Text("所在地")
                }
            }

            AnimatedVisibility(
                visible = showPanel,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The panel also receives the flag, and onDismiss clears it so the fade-out runs;
                // onConfirm ignores all three of its arguments.
                SelectIndustryPanel(
                    isVisible = showPanel,
                    onDismiss = { showPanel = false },
                    whichOpenId = "2",
                    vitaeId = "8",
                    vm = selectIndustryVm,
                    onConfirm = { _, _, _ -> },
                    onDirectLeafChecked = { dir ->
                        ToastUtil.showToast(this@CurriculumVitaeTestAct,"$dir")
                    }
                )
            }

            // No animation here, so the screen enters and leaves composition at once.
            if (showLocalList) {
                LocalListScreen(
                    localVm,
                    onSubmit = { items ->
                        val p = items.first!!.name
                        val c = items.second!!.name
                        val a = items.third!!.name
                        ToastUtil.showToast(act, "职业:  $p · $c · $a")
                    },
                    onClose = {
                        showLocalList = false
                    },
                    onToast = { msg ->
                        ToastUtil.showToast(act, msg)
                    }
                )
            }
        }
    }
}
