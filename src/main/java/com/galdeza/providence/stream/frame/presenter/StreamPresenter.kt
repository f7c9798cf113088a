/*
 * Runtime permission helper for the stream screens. checkPermissions gathers ungranted permissions
 * and then either hands them to the attached StreamView or requests them directly.
 * onRequestPermissionsResult condenses the system's answer into two flags.
 */
package com.galdeza.providence.stream.frame.presenter

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.galdeza.providence.stream.frame.view.StreamView

class StreamPresenter : MvpBasePresenter<StreamView>() {

    /**
     * 判断是否启用权限
     *
     * @param activity    显示的Activity
     * @param permissions 权限
     * @param requestCode 申请权限后的请求码
     * @param showMessage 提示信息
     * @param isFinish    传给权限提示的标记
     * @return 权限已全部授予返回true，否则返回false
     */
    fun checkPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int, showMessage: String?, isFinish: Boolean): Boolean {
        val tempPermissions = ArrayList<String>()
        var showRequest = false
        // Blank entries are skipped, so an array of only blanks returns true without touching
        // activity.
        for (permission in permissions) {
            if (TextUtils.isEmpty(permission)) continue
            val havePermission = ActivityCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED
            if (!havePermission) {
                tempPermissions.add(permission)
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) showRequest = true
            }
        }
        if (tempPermissions.size == 0) return true
        val tempSize = tempPermissions.size
        val requestPermissions = Array(tempSize) { "" }
        for (index in 0 until tempSize) {
            requestPermissions[index] = tempPermissions[index]
        }
        // If any missing permission wants a rationale, the whole batch goes to the view and no
        // request is made here; with no view attached, nothing happens.
        if (showRequest) {
            view?.showPermission(requestPermissions, requestCode, showMessage, isFinish)
        } else {
            ActivityCompat.requestPermissions(activity!!, requestPermissions, requestCode)
        }
        // Returns false whenever something was missing, e.g. CAMERA granted and RECORD_AUDIO not.
        return false
    }

    /**
     * Returns [allGranted, anyDeniedWithoutRationale], where permissions[i] must align with
     * grantResults[i], and an empty result gives [true, false].
     */
    fun onRequestPermissionsResult(recordActivity: Activity?, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray):BooleanArray {

        var hasPermissionDismiss = false
        var result = true

        for (i in 0 until grantResults.size) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                result = false
                // A denial that shows no rationale usually means the user chose not to be asked
                // again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(recordActivity!!, permissions[i]!!)) hasPermissionDismiss = true
            }
        }
        return booleanArrayOf(result,hasPermissionDismiss)
    }

}
