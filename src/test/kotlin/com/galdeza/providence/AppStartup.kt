package com.galdeza.providence

import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import com.galdeza.data.local.datastore.AppStoreInitializer
import com.galdeza.data.local.mmkv.MMKVInitializer

/**
 * What the manifest's androidx.startup provider does when a device starts the app (Robolectric
 * does not run it): WorkManager, the DataStore stores and MMKV.
 */
fun startAppComponents() {
    val initializer = AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
    initializer.initializeComponent(WorkManagerInitializer::class.java)
    initializer.initializeComponent(AppStoreInitializer::class.java)
    initializer.initializeComponent(MMKVInitializer::class.java)
}
