/*
 * Hands AppInfoStore.listen a collector that copies each AppInfo it receives into the model's
 * appInfoState.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.local.datastore.proto.AppInfoStore

internal suspend fun initListenerWork(context: Context, model: MoreViewModel) = AppInfoStore.listen(context, AppInfoCollector(model))
