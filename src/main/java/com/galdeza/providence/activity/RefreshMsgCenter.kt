/*
 * Asks the activity's view model to reload the message center data.
 */
package com.galdeza.providence.activity

fun refreshMsgCenter(activity: MsgCenterAct) {
    activity.mViewModel.refreshData()
}
