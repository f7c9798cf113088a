/*
 * Checks VideoDLNADeviceListAct, the cast picker, with a MediaRendererStandIn device joined to the
 * Lan in the cling package. The device joins before launch so the picker's discovery can find it.
 * The test then waits for its name, clicks it, and checks both the result intent and what
 * VideoDLNADeviceListViewModel reports as the last device. tearDown takes the device off the Lan
 * and stops the DLNA service so neither carries into the next test.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.startup.AppInitializer
import com.galdeza.data.local.mmkv.MMKVInitializer
import com.galdeza.providence.utils.DLNADeviceInfo
import com.galdeza.providence.utils.DLNAUtil
import org.fourthline.cling.standin.Lan
import org.fourthline.cling.standin.MediaRendererStandIn
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The video page's cast picker lists the TVs on the Wi-Fi and returns the one picked. */
@RunWith(RobolectricTestRunner::class)
class VideoDLNADeviceListActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Host and port come back joined as "tv1.local:49152" in the expected device info below.
     */
    private val tv = MediaRendererStandIn("客厅的电视", "tv1.local", 49152, 600)

    @Before
    fun start() {
        // what the manifest's androidx.startup provider does on a device
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(MMKVInitializer::class.java)
    }

    @After
    fun tearDown() {
        Lan.leave(tv.device)
        DLNAUtil.stopService(RuntimeEnvironment.getApplication())
    }

    @Test
    fun pickingATvReturnsItAndRemembersIt() {
        // Joined before launch so the device is already on the Lan when discovery starts.
        Lan.join(tv.device)
        val scenario = ActivityScenario.launchActivityForResult(VideoDLNADeviceListAct::class.java)
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodes(hasText("客厅的电视")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("客厅的电视").performClick()
        // The expected info pairs the device's UDN string with its name and its host:port.
        val expected = DLNADeviceInfo(tv.device.identity.udn.identifierString, "客厅的电视", "tv1.local:49152")
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(expected, scenario.result.resultData.getParcelableExtra("dlnaDevice", DLNADeviceInfo::class.java))
        // loadLastDevice returning the same value shows the pick was stored as well as returned.
        assertEquals(expected, VideoDLNADeviceListViewModel.loadLastDevice())
    }
}
