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
        val mobile = UUID.randomUUID().toString()
        AppInfoStore.save(context, privacyAgreement = true, underAgeMobile = mobile)
        // the path and show count are kept under the version saved in the same call
        AppInfoStore.save(context, nextVersion = 7, nextVersionDownloadFilePath = "/apk/7.apk", nextVersionShowCount = 2)

        assertTrue(AppInfoStore.privacy_agreement)
        val saved = savedValues("proto.app_info_pb", AppInfoStore).single { it.underAgeMobile == mobile }
        assertTrue(saved.privacyAgreement)
        assertEquals(7, saved.nextVersion)
        assertEquals("/apk/7.apk", saved.nextVersionDownloadFilePathMap[7])
        assertEquals(2, saved.nextVersionShowCountMap[7])
    }
}
