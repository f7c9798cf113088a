/*
 * Persists everShow as everShowPermissionCamera in AppInfoStore, naming no other field in the
 * call.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.local.datastore.proto.AppInfoStore

private suspend fun saveEverShowPermissionCamera(context: Context, everShow: Boolean) = AppInfoStore.save(
    context,
    everShowPermissionCamera = everShow
)
