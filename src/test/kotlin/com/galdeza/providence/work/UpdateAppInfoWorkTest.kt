/*
 * Runs UpdateAppInfoWork directly through TestListenableWorkerBuilder, first against StandInServer
 * and then with the server stopped. On success the worker stores the announced version number, its
 * name and a download URL under the server's url in AppInfoStore; on failure its output data
 * carries a non-blank "message". The stored version is read first and written back in finally,
 * with the host property cleared and the server stopped, so a failed assertion leaves the store as
 * it was.
 */
package com.galdeza.providence.work

import androidx.startup.InitializationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.galdeza.data.local.datastore.proto.AppInfoStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer

/** The version check worker stores the newest version the server announces. */
@RunWith(RobolectricTestRunner::class)
class UpdateAppInfoWorkTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theVersionCheckStoresTheAnnouncedVersion() = runBlocking {
        // Runs the app's androidx startup initializers before the worker touches the stores.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        val server = StandInServer.start()
        System.setProperty("app.host", server.url)
        val before = AppInfoStore.next_version
        try {
            val result = TestListenableWorkerBuilder<UpdateAppInfoWork>(context).build().doWork()
            assertEquals(ListenableWorker.Result.success(), result)
            assertEquals(1, AppInfoStore.next_version)
            assertEquals("1.0.0", AppInfoStore.next_version_name)
            assertEquals("${server.url}/files/app.apk", AppInfoStore.next_version_download_url)
            // Without the server the check fails, and the worker says why.
            server.stop()
            val failed = TestListenableWorkerBuilder<UpdateAppInfoWork>(context).build().doWork()
            assertEquals(true, failed is ListenableWorker.Result.Failure)
            assertEquals(true, (failed as ListenableWorker.Result.Failure).outputData.getString("message")!!.isNotBlank())
        } finally {
            AppInfoStore.save(context, nextVersion = before)
            System.clearProperty("app.host")
            // Stops the server even when an assertion fails before the stop above.
            server.stop()
        }
    }
}
