/*
 * Returns the current user's id as UserInfoStore holds it, for stream screens.
 */
package com.galdeza.providence.stream.util

import android.content.Context
import com.galdeza.data.local.datastore.proto.UserInfoStore

/**
 * 直播用户信息
 */
object StreamUserUtil {

    @JvmStatic
    fun getUid(context: Context?): String = UserInfoStore.id
}
