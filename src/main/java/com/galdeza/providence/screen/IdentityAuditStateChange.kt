/*
 * Watches the stored identity audit statuses. Whenever a non-empty list arrives, it hands the list
 * to an optional callback and shows each approval or rejection as a snackbar. The DisposableEffect
 * restarts on every new list, and its disposal resets the flow to null.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.galdeza.data.local.datastore.proto.ChannelListStore
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import kotlinx.coroutines.launch

@Composable
fun IdentityAuditStateChange(
    snackbarHostState: SnackbarHostState,
    function: (suspend (List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>) -> Unit)? = null
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val authedIdentityList by MyIdentityListStore.IdentityStatusFlow.collectAsState()
    DisposableEffect(authedIdentityList) {
        val identities = authedIdentityList
        if (!identities.isNullOrEmpty()) {
            // The task runs in the remembered scope, so disposing this effect for a new key does
            // not cancel it.
            coroutineScope.launch {
                identityAuditStateChangeTask(
                    function,
                    identities,
                    snackbarHostState,
                    context
                )
            }
        }
        // Leaving the composition clears the status, so the same list is not handled again when
        // the screen comes back.
        IdentityStatusDisposable()
    }
}

/**
 * 解析频道审核数据变化
 */
private suspend fun identityAuditStateChangeTask(
    listCallback: (suspend (List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>) -> Unit)?,
    identityAuditState: List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    listCallback?.invoke(identityAuditState)
    // Dismisses any snackbar already showing so the audit messages are not queued behind it.
    snackbarHostState.currentSnackbarData?.dismiss()
    // A status of "1" approves any identity. Identity "9" also treats "0" as approved and "3" as
    // rejected, while other identities treat "-1" as rejected. Every other status maps to an empty
    // string, which the filter drops.
    identityAuditState.map { identity ->
        when {
            //审核成功
            identity.userStatus == "1" || (
                    identity.identityId == "9" && identity.userStatus == "0"
                    ) -> {
                "恭喜您通过认证，您已是${identity.name}"
            }
            //审核失败
            identity.userStatus == if (identity.identityId == "9") "3" else "-1" -> {
                //更新频道认证状态
                if (identity.identityId != "9") {
                    // Only rejections of identities other than "9" are written back to the channel
                    // list store, with the rejected status.
                    ChannelListStore.updateChannelAuthState(
                        context,
                        identity.identityId,
                        identity.userStatus
                    )
                }
                "${identity.name}审核失败，请您修改后重新提交"
            }
            else -> {
                ""
            }
        }
    }.filter {
        it.isNotBlank()
    }.forEach {
        // Each call suspends until its snackbar is dismissed, so messages appear one at a time in
        // list order.
        snackbarHostState.showSnackbar(it)
    }

}
