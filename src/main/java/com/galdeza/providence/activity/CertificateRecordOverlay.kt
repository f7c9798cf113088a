/*
 * Connects the certificate screen's Compose pages to the photo picker and the edit activity. Three
 * MutableState flags, owned by the caller, show or hide the add page and the examples dialog, and
 * each callback only flips a flag or starts an activity. A picked photo's path comes back to
 * selectPhotoCollector, which closes the add page and launches the editor with the photo and the
 * ids taken from the current activity's intent.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galdeza.media.ImagePicker

/**
 * The certificate list's add page (CertificateRecordSelectPhoto): back closes it, the examples
 * open the demo dialog, the photo card opens the picker (request 100, result 3, one photo), whose
 * answer CertificateRecordAct.onActivityResult hands to the view model.
 */
@Composable
fun certificateRecordOverlay(
    activity: Activity,
    openRecordOverlayState: MutableState<Boolean>,
    openSelectPhotoDialogState: MutableState<Boolean>,
) {
    // Each callback only changes caller-owned state or starts the picker; recomposition on that
    // state shows or hides the pages.
    CertificateRecordSelectPhoto(
        onBack = { openRecordOverlayState.value = false },
        onShowDemo = { openSelectPhotoDialogState.value = true },
        onSelectPhoto = {
            ImagePicker.Builder()
                .needCamera(false)
                .setSelectGif(false)
                .selectMode(100)
                .isSinglePick(true)
                .maxNum(1)
                .maxImageSize(25 * 1024 * 1024)
                .builder()
                .start(activity, 100, 3)
        },
    )
}

/** The upload examples (CertificateRecordDemo) over the add page; back closes them. */
@Composable
fun selectPhotoDialog(openSelectPhotoDialogState: MutableState<Boolean>) {
    CertificateRecordDemo(onBack = { openSelectPhotoDialogState.value = false })
}

/**
 * A certificate photo was picked: the add page closes and CertificateRecordEditAct opens on the
 * photo, for the résumé the list was opened with; its saved certificate comes back through
 * [callTakePhotoForActivityResultLauncher].
 */
fun selectPhotoCollector(
    path: String,
    callTakePhotoForActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    activity: Activity,
    openRecordOverlayState: MutableState<Boolean>,
) {
    // Hides the add page first, so it is gone when the editor returns.
    openRecordOverlayState.value = false
    val intent = Intent(activity, CertificateRecordEditAct::class.java)
    intent.putExtra("photo", path)
    // The ids are copied from the intent this activity was opened with; a missing extra is sent as
    // an empty string instead of null.
    intent.putExtra("vsid", activity.intent.getStringExtra("vsid") ?: "")
    intent.putExtra("vitaeId", activity.intent.getStringExtra("vitaeId") ?: "")
    // The editor is started through the caller's result launcher, not through
    // startActivityForResult, so its reply reaches that launcher's callback.
    callTakePhotoForActivityResultLauncher.launch(intent)
}
