/*
 * Exercises DLNACastManager against a MediaRendererStandIn renderer that joins and leaves the Lan.
 * Two listener objects turn discovery, connection and transport callbacks into strings on blocking
 * queues, so each test can wait for them in order with a five-second poll. connect() must run
 * first in every test: it joins the renderer, registers for discovery, waits for the add, then
 * connects and waits for "connected". Each renderer action goes through action(), which blocks on
 * a future that the callback completes, and tearDown undoes the join, the binding and the listener
 * registration.
 */
package com.galdeza.providence.dlna.dmc

import com.galdeza.providence.dlna.dmc.control.DeviceControl
import com.galdeza.providence.dlna.dmc.control.OnDeviceControlListener
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.standin.Lan
import org.fourthline.cling.standin.MediaRendererStandIn
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.model.TransportState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DLNACastManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The last argument matches the 120-second track duration asserted in the position check;
     * JUnit builds a fresh instance per test, so these queues and listeners never carry events
     * from one test into the next.
     */
    private val tv = MediaRendererStandIn("客厅的电视", "tv.local", 49152, 120)
    /**
     * Entries are "+" or "-" followed by the friendly name, one per add or removal.
     */
    private val found = LinkedBlockingQueue<String>()
    private val registry = object : OnDeviceRegistryListener {
        override fun onDeviceAdded(device: Device<*, *, *>) { found.add("+" + device.details.friendlyName) }
        override fun onDeviceRemoved(device: Device<*, *, *>) { found.add("-" + device.details.friendlyName) }
    }
    private val events = LinkedBlockingQueue<String>()
    private val control = object : OnDeviceControlListener {
        override fun onConnected(device: Device<*, *, *>) { events.add("connected") }
        override fun onDisconnected(device: Device<*, *, *>) { events.add("disconnected") }
        override fun onEventChanged(event: EventedValue<*>) {
            // Only transport-state changes are recorded, by enum name; other evented values are
            // dropped, so the queue holds only connection and state events.
            if (event is AVTransportVariable.TransportState) events.add(event.value.name)
        }
    }

    /** Runs one action and gives its result, or "failure" when the renderer refuses it. */
    private fun <T> action(block: (ServiceActionCallback<T>) -> Unit): Any? {
        // onFailure completes with the string "failure" rather than an exception, so a refusal is
        // an ordinary value assertEquals can compare; actions without a payload complete with
        // Unit.
        val future = CompletableFuture<Any?>()
        block(object : ServiceActionCallback<T> {
            override fun onSuccess(result: T) { future.complete(result) }
            override fun onFailure(msg: String) { future.complete("failure") }
        })
        // Throws TimeoutException if neither callback fires within five seconds.
        return future.get(5, TimeUnit.SECONDS)
    }

    private fun connect(): DeviceControl {
        Lan.join(tv.device)
        DLNACastManager.registerListenerWithService(context, registry)
        // poll returns null when nothing is discovered within five seconds, which fails this
        // assertion instead of hanging.
        assertEquals("+客厅的电视", found.poll(5, TimeUnit.SECONDS))
        val deviceControl = DLNACastManager.connectDevice(tv.device, control)
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS))
        return deviceControl
    }

    @After
    fun tearDown() {
        // Leaving the Lan is repeated here even when the test already did it.
        Lan.leave(tv.device)
        DLNACastManager.unbindCastService(context)
        DLNACastManager.unregisterListener(registry)
    }

    @Test
    fun castPlaySeekPauseReachTheRenderer() {
        val tvControl = connect()
        // The query string's & must survive the trip; the metadata check at the end expects it
        // escaped as &amp;.
        assertEquals(Unit, action { tvControl.setAVTransportURI("http://video.local/a.mp4?x=1&y=2", "片名", it) })
        // The media set, the renderer plays it.
        assertEquals(TransportState.PLAYING, tv.state)
        // Seek takes milliseconds: 60_000 leaves the renderer at 60 s, and the window 60..61
        // allows one second of playback before the pause lands.
        assertEquals(Unit, action { tvControl.seek(60_000, it) })
        assertEquals(Unit, action { tvControl.pause(it) })
        assertEquals(TransportState.PAUSED_PLAYBACK, tv.state)
        assertTrue(tv.positionSeconds in 60L..61L)
        val position = action { tvControl.getPositionInfo(it) } as org.fourthline.cling.support.model.PositionInfo
        assertEquals(120L, position.trackDurationSeconds)
        // The elapsed time from getPositionInfo must equal the renderer's own position, which
        // holds because playback is paused.
        assertEquals(tv.positionSeconds, position.trackElapsedSeconds)
        assertEquals(Unit, action { tvControl.setVolume(45, it) })
        assertEquals(45, action { tvControl.getVolume(it) })
        // The renderer's events reach the listener: STOPPED (new media), PLAYING, PAUSED_PLAYBACK.
        assertEquals(listOf("STOPPED", "PLAYING", "PAUSED_PLAYBACK"), List(3) { events.poll(5, TimeUnit.SECONDS) })
        // "connected" was already taken by connect(), so the three events polled just above are
        // the states caused by setting the media, playing it and pausing it.
        val metadata = (action { tvControl.getMediaInfo(it) } as org.fourthline.cling.support.model.MediaInfo).currentURIMetaData
        // The title passed with the URI comes back in the stored metadata as a dc:title element,
        // and the URI inside res with & escaped.
        assertTrue(metadata.contains("<dc:title>片名</dc:title>") && metadata.contains(">http://video.local/a.mp4?x=1&amp;y=2</res>"))
    }

    @Test
    fun refusedActionsFailAndALeavingDeviceDisconnects() {
        val tvControl = connect()
        // No media yet: play and seek are refused; a seek past the end is refused too.
        assertEquals("failure", action { tvControl.play(it) })
        assertEquals(Unit, action { tvControl.setAVTransportURI("http://video.local/b.mp4", "b", it) })
        // 200_000 ms is 200 s, past the 120-second track, so the renderer refuses it even with
        // media set.
        assertEquals("failure", action { tvControl.seek(200_000, it) })
        // Volume 45 is accepted in the other test; 101 is refused here.
        assertEquals("failure", action { tvControl.setVolume(101, it) })
        // The TV leaves the network: it is removed from the list and the connection ends.
        Lan.leave(tv.device)
        // Leaving fires the removal callback, queued as a "-" entry.
        assertEquals("-客厅的电视", found.poll(5, TimeUnit.SECONDS))
        // Transport events may still be queued ahead of the disconnect, so the sequence skips
        // them; if a poll times out it returns null, the sequence ends and first throws
        // NoSuchElementException.
        assertEquals("disconnected", generateSequence { events.poll(5, TimeUnit.SECONDS) }.first { it == "disconnected" })
    }
}
