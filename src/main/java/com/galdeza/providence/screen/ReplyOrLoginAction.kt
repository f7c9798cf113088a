/*
 * Chooses between opening the comment input and starting login, based on the stored login flag,
 * each through its own result launcher.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.activity.LoginAct

/**
 * 登录判断
 */
private class ReplyOrLoginAction(
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val inputLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        if (AppInfoStore.login) {
            // Unlike the reply action, no replyTo is passed here, only the same type value.
            InputDialogActivity.showInput(activityResultLauncher, context, type = "1")
        } else {
            // Uses the login-specific launcher, whose result callback is set by the caller.
            LoginAct.showLogin(inputLoginResultLauncher, context)
        }
    }
}
