/*
 * Startup initializer that sets up AppInfoStore and UserInfoStore with the given context, blocking
 * create until both finish.
 */
package com.galdeza.data.local.datastore

import android.content.Context
import androidx.startup.Initializer
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import kotlinx.coroutines.runBlocking

class AppStoreInitializer:Initializer<Unit> {
    override fun create(context: Context) {
        // Blocking means create returns only after both stores are set up, AppInfoStore first.
        runBlocking {
            AppInfoStore.init(context)
            UserInfoStore.init(context)
        }
    }
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
