/*
 * Logs in by phone and SMS code through the repository functions against StandInServer, then runs
 * UpdateUserInfoWork and checks what it stores. The code is read back from the server with smsCode
 * after requestSendVerifyCode, so sending must come first. The login's uid and token are saved to
 * UserInfoStore before the worker runs, and the worker's refresh fills in the mobile number while
 * keeping the token. A second test shows that a wrong code yields a FAILURE state flagged as api,
 * carrying the server's message.
 */
package com.galdeza.providence.work

import androidx.startup.InitializationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestLoginInMetaCode
import com.galdeza.providence.repository.requestSendVerifyCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer

/** Phone and SMS code login through the repository, then the profile refresh worker. */
@RunWith(RobolectricTestRunner::class)
class UpdateUserInfoWorkTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // The app's start: InitializationProvider runs the app's initializers and WorkManager's.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
    }

    @After
    fun tearDown() = runBlocking {
        // Clearing the stored user keeps one test's login out of the next.
        UserInfoStore.clearUserInfo(context)
        System.clearProperty("app.host")
        server.stop()
    }

    @Test
    fun loginThenTheWorkerStoresTheUserFromTheServer() = runBlocking {
        val phone = "13800138000"
        assertEquals(RepositoryState.SUCCESS, requestSendVerifyCode(phone, "86").state)
        // smsCode gives the code the server issued for this phone; the !! fails the test if none
        // was sent.
        val login = requestLoginInMetaCode(phone, server.smsCode(phone)!!, "86")
        assertEquals(RepositoryState.SUCCESS, login.state)
        UserInfoStore.save(context, id = login.data!!.uid, token = login.data!!.token)

        val result = TestListenableWorkerBuilder<UpdateUserInfoWork>(context).build().doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // The saved user had only an id and a token, so the mobile number here came from the
        // worker's request.
        assertEquals(phone, UserInfoStore.mobile)
        assertEquals(login.data!!.token, UserInfoStore.token)
    }

    @Test
    fun aWrongCodeIsAnApiFailureWithTheServersMessage() = runBlocking {
        requestSendVerifyCode("13800138001", "86")
        // The cast throws ClassCastException if the state is not FAILURE.
        val state = requestLoginInMetaCode("13800138001", "000000", "86").state as RepositoryState.FAILURE
        assertEquals(true, state.api)
        assertEquals("验证码错误", state.message)
    }
}
