/*
 * Checks that the startup provider runs the MMKV and data store initializers eagerly. It also
 * checks that values written through MMKV are read back after MMKV is set up a second time.
 */
package com.galdeza.data.local.mmkv

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.AppStoreInitializer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MMKVInitializerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun appStartRunsTheInitializers() {
        // what the app's start does on a device: Robolectric creates no manifest provider itself
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        val startup = AppInitializer.getInstance(context)
        // isEagerlyInitialized is true only for initializers run by the provider at start, not for
        // those created on demand.
        assertTrue(startup.isEagerlyInitialized(MMKVInitializer::class.java))
        assertTrue(startup.isEagerlyInitialized(AppStoreInitializer::class.java))
    }

    @Test
    fun valuesAreReadAgainAfterARestart() {
        MMKVInitializer().create(context)
        MMKV.defaultMMKV().encode("keyboardHeight", 300)
        MMKV.defaultMMKV().putString("dlna_service_name", "客厅电视")
        MMKV.defaultMMKV().putLong("dlna_video_1", 42_000L)

        // Creating the initializer again acts as a restart, so the values below must come from
        // MMKV's files.
        MMKVInitializer().create(context)
        val mmkv = MMKV.defaultMMKV()
        // The stored 300 wins over the default 240; the string and long reads cover other value
        // types, including non-ASCII text.
        assertEquals(300, mmkv.decodeInt("keyboardHeight", 240))
        assertEquals("客厅电视", mmkv.getString("dlna_service_name", ""))
        assertEquals(42_000L, mmkv.getLong("dlna_video_1", 0L))
        // A key that was never written returns the caller's default.
        assertEquals(720, mmkv.getInt("video_quality", 720))
    }
}
