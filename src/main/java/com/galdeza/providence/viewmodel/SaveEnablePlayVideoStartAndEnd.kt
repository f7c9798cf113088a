/*
 * Persists the checked flag as enablePlayVideoStartAndEnd in AppInfoStore, naming no other field.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.local.datastore.proto.AppInfoStore

private suspend fun saveEnablePlayVideoStartAndEnd(context: Context, checked: Boolean) = AppInfoStore.save(
    context,
    enablePlayVideoStartAndEnd = checked
)
