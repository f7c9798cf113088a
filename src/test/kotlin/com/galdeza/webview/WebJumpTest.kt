/*
 * Starts the app components, then opens WebAct on a page under Robolectric. Takes the "obj" bridge
 * from the WebView found in the window and checks that an album jump starts VerticalListVideoAct.
 * webJump is a top-level property, so it is cleared after each test.
 */
package com.galdeza.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.galdeza.providence.activity.VerticalListVideoAct
import com.galdeza.providence.startAppComponents
import com.galdeza.webview.interfaces.webJump
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page's jump goes through the bridge to the app's AppWebJump, which opens the app's page. */
@RunWith(RobolectricTestRunner::class)
class WebJumpTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = startAppComponents()

    @After
    fun dropHandler() {
        webJump = null
    }

    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPageOpensAnAlbumsShortVideos() {
        val intent = Intent(app, WebAct::class.java).putExtra("url", "https://h5.example/page.html")
        val act = Robolectric.buildActivity(WebAct::class.java, intent).setup().get()
        // Runs 100 ms of posted main-looper work so the page and its bridges are in place before
        // the bridge is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bridge = shadowOf(findWebView(act.window.decorView)!!).getJavascriptInterface("obj") as AndroidInterface

        // The albumId in the page's JSON becomes the "aid" extra of the started activity.
        bridge.wjjJumpUGCAlbum("""{"albumId":"a1"}""")

        val next = shadowOf(act).nextStartedActivity
        assertEquals(VerticalListVideoAct::class.java.name, next.component?.className)
        assertEquals("a1", next.getStringExtra("aid"))
    }
}
