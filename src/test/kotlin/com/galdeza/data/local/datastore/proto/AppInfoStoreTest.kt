/*
 * Saves app info through AppInfoStore in two calls. It then checks the in-memory flag and the file
 * that a restarted app would parse, found through savedValues.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppInfoStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedAppInfoIsReadAgainAfterARestart() = runBlocking {
        // A random mobile picks this run's record out of files left by other test apps.
        val mobile = UUID.randomUUID().toString()
        // The current nextVersion is kept so the end of the test can put it back.
        val version = AppInfoStore.read(context).nextVersion
        // Fields left out of a save call are kept, since this call's flag and mobile are still in
        // the file after the second call.
        AppInfoStore.save(context, everShowPermissionCamera = true, underAgeMobile = mobile)
        // the path and show count are kept under the version saved in the same call
        AppInfoStore.save(context, nextVersion = 1000, nextVersionDownloadFilePath = "/apk/1000.apk", nextVersionShowCount = 2)

        assertTrue(AppInfoStore.ever_show_permission_camera)
        val saved = savedValues("proto.app_info_pb", AppInfoStore).single { it.underAgeMobile == mobile }
        assertTrue(saved.everShowPermissionCamera)
        assertEquals(1000, saved.nextVersion)
        assertEquals("/apk/1000.apk", saved.nextVersionDownloadFilePathMap[1000])
        assertEquals(2, saved.nextVersionShowCountMap[1000])
        AppInfoStore.save(context, nextVersion = version) // the stores are shared by every test in the JVM
        Unit
    }
}
