/*
 * Hosts a Compose certificate-record screen backed by CertificateRecordViewModel and hands the
 * finished list back to its caller. Photo-path events from the view model go to
 * selectPhotoCollector along with a result launcher. Launcher results that carry a
 * SaveCertificateParams become new list items. Older-style results with request code 100 pass a
 * selected file to the view model. Two remembered booleans control the record overlay and the
 * photo dialog, and back sets result 101 with the list as JSON.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.providence.viewmodel.CertificateRecordViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CertificateRecordAct : BaseActivity() {
    private val vmCertificateRecord by viewModels<CertificateRecordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the content lays out behind the system bars and has to
        // handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            // Keyed on the activity, so recompositions reuse one callback. Only RESULT_OK results
            // with a "data" extra reach addItem, and anything else is dropped silently.
            val photoResultOnResult = remember(this@CertificateRecordAct) {
                { result: ActivityResult ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        result.data?.getParcelableExtraCompat("data", SaveCertificateParams::class.java)?.let {
                            vmCertificateRecord.addItem(it)
                        }
                    }
                }
            }
            // Registered unconditionally during composition, ahead of the effect that passes it to
            // selectPhotoCollector.
            val callTakePhotoForActivityResultLauncher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
                    onResult = photoResultOnResult)
            // These flags use plain remember rather than a saveable form, so both go back to false
            // when the activity is recreated.
            val openRecordOverlayState = remember { mutableStateOf(value = false) }
            val openSelectPhotoDialogState = remember { mutableStateOf(value = false) }
            val selectedIndex = vmCertificateRecord.selectedIndex.collectAsState()
            // Keyed on Unit, so collection starts once and stops when the content leaves
            // composition. collectLatest cancels an unfinished selectPhotoCollector call when a
            // newer path arrives.
            LaunchedEffect(key1 = Unit) {
                vmCertificateRecord.selectPhotoEvent.collectLatest {
                    selectPhotoCollector(
                        path = it,
                        callTakePhotoForActivityResultLauncher = callTakePhotoForActivityResultLauncher,
                        activity = this@CertificateRecordAct,
                        openRecordOverlayState = openRecordOverlayState,
                    )
                }
            }

            // The selected index arrives as a collected value, so a setSelectedIndex call through
            // onSelect recomposes the screen with the new selection.
            CertificateRecordScreen(
                vm = vmCertificateRecord,
                selectIndex = selectedIndex.value,
                topBarTitle = "职业证书",
                bottomText = "添加证书",
                onSelect = remember(this@CertificateRecordAct) {
                    {
                        vmCertificateRecord.setSelectedIndex(it)
                    }
                },
                onAdd = remember {
                    {
                        // Only raises the overlay flag; the overlay itself is given both flags.
                        openRecordOverlayState.value = true
                    }
                },
                onBack = remember(this@CertificateRecordAct) {
                    {
                        // Hand the record list back to the caller as JSON
                        val intent = Intent()
                        intent.putExtra(
                            "record",
                            Json.encodeToString(vmCertificateRecord.state.value.list)
                        )
                        // The result code is 101 rather than RESULT_OK, so the caller has to test
                        // for 101. The JSON reflects the list at the moment back is pressed.
                        setResult(101, intent)
                        finish()
                    }
                },
            )
            // Drawn after the screen, so it sits on top of it.
            AnimatedVisibility(visible = openRecordOverlayState.value, enter = fadeIn(), exit = fadeOut()) {
                certificateRecordOverlay(
                    activity = this@CertificateRecordAct,
                    openRecordOverlayState = openRecordOverlayState,
                    openSelectPhotoDialogState = openSelectPhotoDialogState,
                )
            }
            // Drawn last, so the photo dialog appears above the overlay when both are visible.
            AnimatedVisibility(visible = openSelectPhotoDialogState.value, enter = fadeIn(), exit = fadeOut()) {
                selectPhotoDialog(
                    openSelectPhotoDialogState = openSelectPhotoDialogState,
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            data?.let { intent ->
                val selectResults = intent.getParcelableArrayListExtra<Parcelable>("select_result")!!
                // An empty selection returns before any files are resolved.
                if (selectResults.size == 0) {
                    return
                }
                // Every selection is converted, but only result code 3 uses it, and even then only
                // the first file goes to onSelectPhoto.
                val files = mediasLocalFile(selectResults, this)
                if (resultCode == 3) {
                    vmCertificateRecord.onSelectPhoto(path = files[0])
                }
            }
        }
    }
}
