/*
 * Saves a full user, clears it, and checks that only the mobile survives. It checks both the cache
 * and the file a restarted app would parse.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun clearingTheUserKeepsOnlyTheMobileAlsoAfterARestart() = runBlocking {
        val mobile = UUID.randomUUID().toString()
        UserInfoStore.save(context, id = "u1", token = "t1", mobile = mobile, walletBalance = 9.5, showSum = true)
        UserInfoStore.clearUserInfo(context)

        // The cleared token reads as the empty string, not null.
        assertEquals("", UserInfoStore.token)
        assertEquals(mobile, UserInfoStore.mobile)
        val saved = savedValues("proto.user_info_pb", UserInfoStore).single { it.mobile == mobile }
        // Equality with a message holding only mobile proves every other saved field went back to
        // its default.
        assertEquals(userInfo { this.mobile = mobile }, saved)
    }
}
