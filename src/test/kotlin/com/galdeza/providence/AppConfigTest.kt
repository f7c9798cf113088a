/*
 * Checks what androidx.startup sets up as the app starts. AppConfig becomes the config of
 * NetParamsConfig, whose common request parameters come from AppConfig, the package name, the
 * stored user id and a uuid that stays the same between calls. AppConfig's connectivity follows
 * netConnectState. The second test runs AppConfigInitializer again after storing privacy consent
 * and clearing tencentWeiXin, then opens WXEntryActivity to see what that registration did.
 */
package com.galdeza.providence

import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.wxapi.WXEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Test
    fun appStartMakesAppConfigTheNetworkConfig() {
        // The app's start: androidx.startup's InitializationProvider runs AppConfigInitializer.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // assertSame: the very AppConfig object must be installed, not an equal copy.
        assertSame(AppConfig, NetParamsConfig.instance().config)
        val params = NetParamsConfig.instance().params()
        assertEquals(AppConfig.appId, params["appId"])
        assertEquals(context.packageName, params["platform_id"])
        assertEquals(UserInfoStore.id, params["sid"])
        assertTrue(params["uuid"]!!.isNotEmpty())
        // A second params() call must give the same uuid, so it is made once and kept rather than
        // made per call.
        assertEquals(params["uuid"], NetParamsConfig.instance().params()["uuid"])
        // netConnectState is global, so it is set back to true once the check is done, for the
        // tests after this one in the same JVM.
        netConnectState.value = false
        assertFalse(AppConfig.isCurrentlyConnected())
        netConnectState.value = true
    }

    /** A later start, consent stored: the start registers with WeChat, so WeChat's bridge finds it is not installed here. */
    @Test
    fun laterStartRegistersWithWeChat() {
        startAppComponents()
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { AppInfoStore.save(context, privacyAgreement = true) }
        // With tencentWeiXin cleared first, a registration seen below can only come from this
        // create call.
        AppConfig.tencentWeiXin = null
        AppConfigInitializer().create(context)
        val bridge = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(context, WXEntryActivity::class.java).putExtra("type", 3)).setup().get()
        // The bridge is started with type 3. Its result intent carries share_state, read with a
        // default of 0, so a missing extra also fails.
        assertEquals(4, shadowOf(bridge).resultIntent.getIntExtra("share_state", 0))
    }
}
