/*
 * Drives the DLNAUtil singleton end to end against a renderer on the Lan: start the service, wait
 * for discovery, connect, play, seek, then pause and resume with switchPlay. DLNAUtil reports
 * through state flows and a device list that update in the background, so each step is followed by
 * until(), which polls every 50 ms for up to a minute and throws TimeoutCancellationException if
 * the condition never holds. Because DLNAUtil outlives the test instance, tearDown waits for its
 * device list to drain before the next test starts.
 */
package com.galdeza.providence.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.fourthline.cling.standin.Lan
import org.fourthline.cling.standin.MediaRendererStandIn
import org.fourthline.cling.support.model.TransportState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Cast the in-app video to a TV, seek, pause and resume, as VodVideoAct drives DLNAUtil. */
@RunWith(RobolectricTestRunner::class)
class DLNAUtilTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A 600-second track, so the 300-second seek below lands mid-track.
     */
    private val tv = MediaRendererStandIn("卧室的电视", "tv2.local", 49153, 600)

    private suspend fun until(check: () -> Boolean) = withTimeout(60_000) {
        while (!check()) delay(50)
    }

    @After
    fun tearDown() = runBlocking {
        Lan.leave(tv.device)
        DLNAUtil.stopService(context)
        // stopService unbinds in the background: let it finish before the next test binds again.
        until { DLNAUtil.deviceList.isEmpty() }
        // Extra time for the background unbind after the list is already empty.
        delay(300)
    }

    @Test
    fun castSeekPauseAndResume() = runBlocking {
        Lan.join(tv.device)
        DLNAUtil.startService(context)
        until { DLNAUtil.deviceList.isNotEmpty() }
        // The device info combines the renderer's UDN, its friendly name and host:port from the
        // constructor.
        assertEquals(DLNADeviceInfo(tv.device.identity.udn.identifierString, "卧室的电视", "tv2.local:49153"),
            DLNAUtil.deviceList.single().toDLNADeviceInfo())

        DLNAUtil.connectDevice(DLNAUtil.deviceList.first())
        until { DLNAUtil.isConnectDevice.value && DLNAUtil.deviceController.value != null }
        DLNAUtil.startPlay("http://video.local/film.mp4", "影片")
        // Ready once the renderer reports PLAYING with a known duration.
        until { DLNAUtil.isReady.value }
        assertEquals(TransportState.PLAYING, tv.state)
        assertEquals("http://video.local/film.mp4", tv.uri)

        // The seek lands on the renderer.
        assertTrue(DLNAUtil.seekTo(300))
        assertTrue(tv.positionSeconds in 300L..301L)

        // switchPlay toggles: the first call while playing pauses, and the second resumes with the
        // same URI and title.
        DLNAUtil.switchPlay("http://video.local/film.mp4", "影片")
        until { tv.state == TransportState.PAUSED_PLAYBACK }
        until { !DLNAUtil.isPlaying.value }
        DLNAUtil.switchPlay("http://video.local/film.mp4", "影片")
        until { tv.state == TransportState.PLAYING }
        assertFalse(DLNAUtil.playEndState.value)
    }
}
