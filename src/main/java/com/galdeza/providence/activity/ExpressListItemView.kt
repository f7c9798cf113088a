/*
 * Draws one parcel as a padded card whose body is ExpressListItemDetails. That body gets the
 * clipboard and toastMsg so it can copy text and report back through the activity's snackbar.
 * Tapping the card opens the details screen through the activity's shared result launcher by way
 * of launchDetail.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import com.galdeza.providence.activity.ExpressDetailsAct.Companion.launchExpressDetails
import com.galdeza.providence.screen.UserInfoCardView

@Composable
fun ExpressListItemView(
    index: Int,
    item: ExpressListItem,
    launcherDetail: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    act: ExpressListAct,
    clipboardManager: ClipboardManager,
    toastMsg: MutableState<String>,
) {
    // The click lambda is remembered with the launcher, context, item and activity as keys, so the
    // card keeps one callback until one of them changes, and a new item yields a lambda that opens
    // that item.
    UserInfoCardView(
        Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        1.dp,
        onClick = remember(launcherDetail, context, item, act) {
            { launchDetail(launcherDetail, context, item, act) }
        },
    ) {
        ExpressListItemDetails(
            item = item,
            clipboardManager = clipboardManager,
            toastMsg = toastMsg,
        )
    }
}

/**
 * The order id, tracking number and parcel id come from the item, and the state comes from the
 * activity's view model; "1" is fixed for every item.
 */
private fun launchDetail(launcherDetail: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context, item: ExpressListItem, act: ExpressListAct,) {
    launcherDetail.launchExpressDetails(context, item.orderId, "1", item.number, act.viewModel.state, item.id)
}
