/*
 * Runs the view-based avatar page with Robolectric.buildActivity. setUp logs a real user in
 * through SMS code, so a uid and token are stored. pickImage writes a real PNG and answers the
 * page's media-picker request with it. Each test then polls the main looper until the avatar url
 * is stored or a toast appears.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.providence.R
import com.galdeza.providence.repository.requestLoginInMetaCode
import com.galdeza.providence.repository.requestSendVerifyCode
import com.galdeza.providence.startAppComponents
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/** A picked image is compressed, uploaded with an upload token and becomes the profile's avatar. */
@RunWith(RobolectricTestRunner::class)
class PersonalImageActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() = runBlocking {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        requestSendVerifyCode("13800138002", "86")
        val user = requestLoginInMetaCode("13800138002", server.smsCode("13800138002")!!, "86").data!!
        UserInfoStore.save(context, id = user.uid, token = user.token)
        Unit
    }

    @After
    fun tearDown() = runBlocking {
        UserInfoStore.clearUserInfo(context)
        System.clearProperty("app.host")
        server.stop()
    }

    /** Opens the page and hands it an image picked in the media picker. */
    private fun pickImage() {
        // setup() takes the activity through create, start and resume before returning it.
        val act = Robolectric.buildActivity(
            PersonalImageActivity::class.java,
            Intent(context, PersonalImageActivity::class.java).putExtra(PersonalImageActivity.EXTRA_IMAGE_PATH, "")
        ).setup().get()
        // Grants the picker's read permissions up front, so the click opens the picker instead of
        // a permission request.
        shadowOf(act.application).grantPermissions(*MediaActivity.permissionsRead)
        act.findViewById<android.view.View>(R.id.to_media)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started picker request is kept so the result below answers that same request.
        val picker = shadowOf(act).nextStartedActivityForResult
        val image = File(act.filesDir, "face.png")
        // Writes a real 400 by 400 PNG, so the page has an actual file to compress and upload.
        image.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
        // The picked Media goes back under "select_result" with the result code the page checks.
        shadowOf(act).receiveResult(picker.intent, 19901026, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
    }

    @Test
    fun thePickedImageIsUploadedAndStoredAsTheAvatar() {
        pickImage()
        // Up to 300 rounds of idle plus a 20 ms sleep, about 6 seconds, since the upload runs off
        // the main thread and posts its outcome back.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (UserInfoStore.face.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertTrue(UserInfoStore.face.startsWith(server.url))
        assertTrue(URL(UserInfoStore.face).readBytes().isNotEmpty())
    }

    @Test
    fun anUnreachableServerIsToldInsteadOfClosingTheApp() {
        // Changed after setUp has logged in through the live server, so only the upload meets the
        // dead port.
        System.setProperty("app.host", "http://127.0.0.1:1") // nothing listens there
        pickImage()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(20)
        }
        assertEquals("上传信息鉴权失败", ShadowToast.getTextOfLatestToast())
    }
}
