package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.local.datastore.proto.AppInfoStore

/**
 * Suspends while the store feeds this model's AppInfoCollector.
 */
private suspend fun MoreViewModel.initListener(context: Context) = AppInfoStore.listen(context, AppInfoCollector(this))
