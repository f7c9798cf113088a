/*
 * Stores pagePermission as false in AppInfoStore once the camera permission is granted. Invoking
 * it while the permission is denied or not yet decided does nothing.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.lifecycleScope

import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

import kotlinx.coroutines.launch

@ExperimentalPermissionsApi
internal class HumanAuthenticationCameraPermission(private val cameraPermissionState: PermissionState, private val act: HumanAuthenticationAct) {
    operator fun invoke() {
        if (cameraPermissionState.status is PermissionStatus.Granted) {
            // The save runs in a coroutine on the activity's lifecycleScope, so invoke returns at
            // once and the save is cancelled if the activity is destroyed first.
            act.lifecycleScope.launch { AppInfoStore.save(act, pagePermission = false) }
        }
    }
}
