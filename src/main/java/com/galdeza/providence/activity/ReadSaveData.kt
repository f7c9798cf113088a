/*
 * Suspends on a read of the real-name certification users store and ignores any returned value.
 */
package com.galdeza.providence.activity

import android.content.Context

import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore

internal suspend fun readSaveData(
    context: Context
) {
    RealNameCertificationUsersStore.read(context)
}
