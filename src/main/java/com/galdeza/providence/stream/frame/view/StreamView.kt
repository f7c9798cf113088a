/*
 * Shows permission prompts and short toasts for a StreamActivity, acting as its Mosby MVP view.
 * Both prompt methods close whatever dialog the activity holds in permissionDialog, then store the
 * new one there, so these methods leave one prompt reachable. Cancelling shows the message as a
 * toast and can finish the activity. Confirming either asks the system for the permissions again
 * or opens the settings page through PermissionChecker.
 */
package com.galdeza.providence.stream.frame.view

import android.app.Dialog
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.galdeza.media.utils.AlertDialogUtils
import com.galdeza.media.utils.AlertUtil
import com.galdeza.media.utils.PermissionChecker
import com.galdeza.media_picker.R
import com.galdeza.providence.stream.ui.activity.StreamActivity

class StreamView(private val mActivity: StreamActivity) : MvpView {

    /**
     * 请求权限如果没有则进行请求
     * @param needList Array<String>
     * @param requestCode Int
     * @param message String
     * @param isFinish Boolean 拒绝权限之后是否需要关闭页面
     */
    fun showPermission(needList: Array<String>, requestCode: Int, message: String?, isFinish: Boolean) {
        // Dismissing before the reference is overwritten stops an older prompt from staying on
        // screen with nothing left to close it.
        mActivity.permissionDialog?.dismiss()
        mActivity.permissionDialog = AlertDialogUtils.showTwoButtonDialog(
            mActivity,
            mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
            mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
            message,
            R.color.color_dialog_btn,
            R.color.color_ffa300,
            object : AlertDialogUtils.DialogTwoListener {
                override fun onClickLeft(dialog: Dialog) {
                    dialog.dismiss()
                    // The prompt text is reused as the toast, so a null or empty message shows no
                    // toast.
                    showMessage(message)
                    if (isFinish) {
                        // The activity is only closed when the caller passed isFinish as true.
                        // Otherwise the user stays on the page without the permission.
                        mActivity.finish()
                    }
                }

                override fun onClickRight(dialog: Dialog) {
                    dialog.dismiss()
                    // The outcome arrives in the activity's onRequestPermissionsResult under the
                    // same requestCode.
                    ActivityCompat.requestPermissions(
                        mActivity,
                        needList,
                        requestCode
                    )
                }
            })
    }

    /**
     * 权限被拒绝永久提示
     * @param requestCode Int 需要调用的权限设置页面
     * @param message String 提示的消息
     * @param isFinish Boolean 是否销毁当前页面
     */
    fun showPermissionPerpetual(
        requestCode: Int,
        message: String?,
        isFinish: Boolean
    ) {
        // This follows the same dismiss-then-replace order as showPermission. It differs only in
        // what the confirm button does.
        mActivity.permissionDialog?.dismiss()
        mActivity.permissionDialog = AlertDialogUtils.showTwoButtonDialog(
            mActivity,
            mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
            mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
            message,
            R.color.color_dialog_btn,
            R.color.color_ffa300,
            object : AlertDialogUtils.DialogTwoListener {
                override fun onClickLeft(dialog: Dialog) {
                    dialog.dismiss()
                    showMessage(message)
                    if (isFinish) {
                        mActivity.finish()
                    }
                }

                override fun onClickRight(dialog: Dialog) {
                    dialog.dismiss()
                    PermissionChecker.settingPermissionActivity(mActivity, requestCode)
                    // isNeverAsk is set to true only on this confirm path. Cancelling leaves it
                    // unchanged.
                    mActivity.isNeverAsk = true
                }
            })
    }

    /**
     * 显示提示
     * @param message String
     */
    fun showMessage(message: String?) {
        // In onClickLeft this runs before finish(), so isFinishing is still false and the toast
        // appears.
        if (mActivity != null && !mActivity.isFinishing && !TextUtils.isEmpty(message)) {
            AlertUtil.showDeftToast(mActivity, message)
        }
    }

}
