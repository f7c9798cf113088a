/*
 * Checks how ToBActivity hands its user over to the app with package com.galdeza.aegis, with both
 * cases staged through Robolectric's shadow package manager. When that package is installed, it
 * shows a toast and starts that package's TypeToJumpActivity, copying the user name, id and type
 * from its own extras. When it is missing, it shows a toast and sends an ACTION_VIEW market
 * details link to the registered launcher app. In both cases the activity finishes itself.
 */
package com.galdeza.providence.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToBActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val packageManager = shadowOf(context.packageManager)

    /**
     * setup() runs the activity through create, start and resume, so everything it does on opening
     * has happened by the time get() returns.
     */
    private fun launch() = Robolectric.buildActivity(
        ToBActivity::class.java,
        Intent(context, ToBActivity::class.java)
            .putExtra(ToBActivity.EXTRA_USERNAME, "Alice")
            .putExtra(ToBActivity.EXTRA_USERID, "42")
            .putExtra(ToBActivity.EXTRA_TYPE, 3)
    ).setup().get()

    @Test
    fun withoutTheMerchantAppItOpensItsPageInEachMarket() {
        val market = ComponentName("com.example.market", "com.example.market.Main")
        // The only launchable activity registered, so its package is the one the store intent is
        // aimed at.
        packageManager.addActivityIfNotPresent(market)
        packageManager.addIntentFilterForActivity(market, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = launch()

        assertEquals("商家端未安装，即将跳转至应用商店下载", ShadowToast.getTextOfLatestToast())
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The details link names the package the activity looks for.
        assertEquals(Uri.parse("market://details?id=com.galdeza.aegis"), store.data)
        assertEquals("com.example.market", store.`package`)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withTheMerchantAppItHandsOverTheUser() {
        // A package entry with that name is all that is registered; no activity is added for it.
        packageManager.installPackage(PackageInfo().apply { packageName = "com.galdeza.aegis" })

        val activity = launch()

        assertEquals("商家端已安装，马上打开", ShadowToast.getTextOfLatestToast())
        val merchant = shadowOf(activity).nextStartedActivity
        // The user extras are passed on under the keys userName, userId and type, not under
        // ToBActivity's EXTRA_ keys.
        assertEquals(ComponentName("com.galdeza.aegis", "com.galdeza.aegis.TypeToJumpActivity"), merchant.component)
        assertEquals("Alice", merchant.getStringExtra("userName"))
        assertEquals("42", merchant.getStringExtra("userId"))
        assertEquals(3, merchant.getIntExtra("type", 0))
        assertTrue(activity.isFinishing)
    }
}
