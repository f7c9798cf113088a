package com.galdeza.providence

import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.netConnectState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Test
    fun appStartMakesAppConfigTheNetworkConfig() {
        // The app's start: androidx.startup's InitializationProvider runs AppConfigInitializer.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertSame(AppConfig, NetParamsConfig.instance().config)
        val params = NetParamsConfig.instance().params()
        assertEquals(AppConfig.appId, params["appId"])
        assertEquals(context.packageName, params["platform_id"])
        assertEquals(UserInfoStore.id, params["sid"])
        assertTrue(params["uuid"]!!.isNotEmpty())
        assertEquals(params["uuid"], NetParamsConfig.instance().params()["uuid"])
        netConnectState.value = false
        assertFalse(AppConfig.isCurrentlyConnected())
        netConnectState.value = true
    }
}
