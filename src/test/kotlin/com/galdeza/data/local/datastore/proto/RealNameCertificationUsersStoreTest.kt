/*
 * Checks how RealNameCertificationUsersStore marks one user as current. It covers adds, an
 * explicit choice, list replacements, and a choice made before anything was read.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.realNameCertificationUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealNameCertificationUsersStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = RealNameCertificationUsersStore

    private fun user(vsid: String) = realNameCertificationUser { this.vsid = vsid }
    /**
     * Reduces the cached list to vsid and isCurrent pairs, in stored order.
     */
    private fun current() = store.getRealNameCertificationUsers().map { it.vsid to it.isCurrent }

    @Test
    fun theFirstUserAddedIsCurrentUntilAnotherIsChosenAndAReplacedListKeepsTheChoice() = runBlocking {
        store.clearVerifyUsers(context)
        store.addUser(context, user("1"))
        // A later add does not take over: the first user stays current.
        store.addUser(context, user("2"))
        assertEquals(listOf("1" to true, "2" to false), current())

        store.updateCurrentUser(context, "2")
        assertEquals(listOf("1" to false, "2" to true), current())

        // User 2 is still in the new list, so it stays current and the new first entry, 3, does
        // not become current.
        store.replaceVerifyUsers(context, listOf(user("3"), user("2")))
        assertEquals(listOf("3" to false, "2" to true), current())
        // When no entry of the new list was current, the first one, 4, becomes current.
        store.replaceVerifyUsers(context, listOf(user("4"), user("5")))
        assertEquals(listOf("4" to true, "5" to false), current())
        store.clearVerifyUsers(context) // the stores are shared by every test in the JVM
        Unit
    }

    @Test
    fun aUserChosenBeforeTheFirstReadKeepsTheSavedUsers() = runBlocking {
        store.clearVerifyUsers(context)
        store.addUser(context, user("1"))
        store.addUser(context, user("2"))
        // as after a restart: nothing read yet, the cache holds the empty default
        store.javaClass.getDeclaredField("verifyUsers").apply { isAccessible = true }
            .set(null, RealNameCertificationUsers.getDefaultInstance())
        // The choice is applied to the users saved on disk, not to the empty cache; after read,
        // both users are still there.
        store.updateCurrentUser(context, "2")
        store.read(context)
        assertEquals(listOf("1" to false, "2" to true), current())
        store.clearVerifyUsers(context)
        Unit
    }
}
