/*
 * Asks the server, through stateDynamic, to set the current post to state "0" for the shop_id in
 * UserInfoStore. Because it is a () -> Unit, an instance can be passed directly as a click
 * handler. Each call launches one coroutine in the given scope. On success it may set the activity
 * result and sets visibility to false; on failure it shows a snackbar.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.stateDynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideDynamicLauncher(
    val coroutineScope: CoroutineScope,
    val activity: SocialDetailAct,
    val snackbarHostState: SnackbarHostState,
    val visibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        launchStateRequest()
    }

    /**
     * 隐藏动态，向接口请求网络
     */
    fun launchStateRequest() {
        coroutineScope.launch {
            // If data or its id is null, the request is still sent, with an empty id.
            val postResp = stateDynamic(
                activity.viewModel.data?.id ?: "",
                UserInfoStore.shop_id,
                "0"
            )
            when (postResp.state) {
                RepositoryState.SUCCESS -> {
                    // RESULT_OK with state 1 and refresh=true is set only when the post was "1"
                    // before this call. Hiding an already hidden post leaves the result unchanged.
                    if (activity.viewModel.data?.state == "1") {
                        activity.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("state", 1)
                            putExtra("refresh", true)
                        })
                    }
                    visibility.value = false
                }

                else -> snackbarHostState.showSnackbar(postResp.state.message.ifEmpty { "隐藏动态失败" })
            }
        }
    }

}
