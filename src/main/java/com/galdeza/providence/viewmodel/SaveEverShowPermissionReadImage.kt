/*
 * Writes everShow into AppInfoStore's everShowPermissionReadImage field and suspends until save
 * returns.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.data.local.datastore.proto.AppInfoStore

suspend fun saveEverShowPermissionReadImage(context: Context, everShow: Boolean) =
    AppInfoStore.save(context, everShowPermissionReadImage = everShow)
