package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore

/**
 * 读取本地DataStore数据
 */
@Suppress("Unused")
suspend fun readSavedData(context: Context) {
    // 获取我的身份列表
    MyIdentityListStore.read(context)
    // 获取实名认证用户信息
    RealNameCertificationUsersStore.read(context)
}
