/*
 * Gives tests one call that creates androidx.startup's InitializationProvider under the manifest's
 * authority, so its initializers have run before a test touches app state.
 */
package com.galdeza.providence

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * What a device does when it starts the app's process and Robolectric does not: create the
 * manifest's androidx.startup provider, which runs every initializer it names (WorkManager, the
 * DataStore stores, MMKV, AppConfig and the network parameters).
 */
fun startAppComponents() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
}
