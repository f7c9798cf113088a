/*
 * Runs a storage-related action at once if the permissions are already granted, or else after the
 * user confirms an explanation dialog. Every requested permission is checked first. Only when one
 * is missing does a two-button dialog appear, and its confirm button dismisses the dialog and then
 * runs the callback.
 */
package com.galdeza.media

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.media.utils.AlertDialogUtils
import com.galdeza.media_picker.R

/**
 * 弹窗申请存储权限
 */
fun Context.showPermissionsDialog(
    permissions: Array<String> = MediaActivity.permissionsRead,
    content: String = "存储权限使用说明 :\n用于浏览和选取本地相册图片",

    /***权限已全部授予或用户点击确定后的回调->启动相关功能*/
    block: () -> Unit,
) {
    var isAll = true
    permissions.forEach {
        if (ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
            isAll = false
            return@forEach
        }
    }
    if (isAll) {
        block()
        return
    }
    // Cancel only closes the dialog, so the callback never runs on that path.
    AlertDialogUtils.showTwoButtonDialog(
        this,
        "取消",
        "确定",
        content,
        R.color.color_dialog_btn,
        R.color.color_ffa300,
        object : AlertDialogUtils.DialogTwoListener {
            override fun onClickLeft(cnDialog: Dialog) {
                cnDialog.dismiss()
            }

            override fun onClickRight(cnDialog: Dialog) {
                cnDialog.dismiss()
                block()
            }
        }
    )
}
