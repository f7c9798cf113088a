/*
 * Launches StreamActivity under Robolectric with a fixed set of streaming extras and checks its
 * two start-up paths. With camera and recording permissions granted, the activity puts
 * VideoStreamInfoFragment in stream_container, and the fragment fills its overlay from the extras
 * and the stored user. A start-streaming update pushed through the StreamingStatusObservable
 * singleton then reaches the fragment once the main looper runs. Without permissions, no fragment
 * is added and a permission request is recorded instead.
 */
package com.galdeza.providence.stream.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.R
import com.galdeza.providence.stream.observable.StreamingStatusObservable
import com.galdeza.providence.stream.ui.fragment.VideoStreamInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * ROOM_ID is empty here; the room ID the overlay shows comes from the stored user id, as the
     * first test asserts.
     */
    private fun intent() = Intent(app, StreamActivity::class.java)
        .putExtra(StreamActivity.PUBLISH_URL, "rtmp://live.example/app/stream")
        .putExtra(StreamActivity.SP_ID, "7")
        .putExtra(StreamActivity.SP_NAME, "小店")
        .putExtra(StreamActivity.SP_FANS, "12")
        .putExtra(StreamActivity.ACTIVITY_ID, "99")
        .putExtra(StreamActivity.ROOM_ID, "")
        .putExtra(StreamActivity.CHAT_ROOM_NUM, "12345")
        .putExtra(StreamActivity.MIRROR, true)

    @Test
    fun permissionsGranted_showsInfoOverlayAndFollowsStreamingStatus() {
        // The user id must be stored before the activity is built, because the overlay's room ID
        // text "直播间ID：5001" uses it.
        UserInfoStore.userInfo = UserInfo.newBuilder().setId("5001").build()
        // Granting permissionsReadAndCamera up front takes the path that adds the fragment rather
        // than asking for permissions.
        shadowOf(app).grantPermissions(*StreamActivity.permissionsReadAndCamera)
        val activity = Robolectric.buildActivity(StreamActivity::class.java, intent()).setup().get()
        // Idling the main looper runs the fragment transaction and any posted UI work before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.stream_container) as VideoStreamInfoFragment
        assertEquals("小店", fragment.binding.spName.text.toString())
        assertEquals("粉丝数12", fragment.binding.fansCount.text.toString())
        assertEquals("直播间ID：5001", fragment.binding.liveRoomId.text.toString())

        StreamingStatusObservable.getInstance().update(StreamingStatusObservable.TYPE_START_STREAMING, true)
        // The status update is delivered through the main looper, so it must be idled before
        // isStreaming and the viewer count are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.isStreaming)
        // The expected text matches 12345, the CHAT_ROOM_NUM extra, written in units of 万 to one
        // decimal.
        assertEquals("1.2万", fragment.binding.viewerCount.text.toString())
    }

    @Test
    fun permissionsMissing_asksForCameraAndMicrophoneFirst() {
        val activity = Robolectric.buildActivity(StreamActivity::class.java, intent()).setup().get()
        // No permissions were granted in this test, so the container stays empty.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.stream_container))
        // The last request recorded on the shadow activity must ask for camera and microphone
        // together, under request code 1112.
        val request = shadowOf(activity).lastRequestedPermission
        assertNotNull(request)
        assertEquals(1112, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
    }
}
