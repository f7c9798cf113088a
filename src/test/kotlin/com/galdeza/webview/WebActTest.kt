/*
 * Robolectric tests cover WebAct, WebViewScreen and dealUrl. launch starts WebAct with a "url"
 * extra, drains the main looper and finds the WebView by walking the decor view. The tests then
 * inspect it through its shadow: the loaded url, the bridge under both names, back handling,
 * page-asked finishing, goods jumps to webJump and link overriding. AppInfoStore is initialised
 * before each test, and the global webJump is cleared after it so a handler cannot carry into the
 * next test.
 */
package com.galdeza.webview

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.startAppComponents
import com.galdeza.webview.interfaces.WebJump
import com.galdeza.webview.interfaces.webJump
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun loadStore() = runBlocking { AppInfoStore.init(app) }

    @After
    fun dropHandler() {
        webJump = null
    }

    /**
     * setup() takes the activity through create, start and resume. The !! fails the test if no
     * WebView is in the view tree.
     */
    private fun launch(url: String): Pair<WebAct, WebView> {
        val intent = Intent(app, WebAct::class.java).putExtra("url", url)
        val act = Robolectric.buildActivity(WebAct::class.java, intent).setup().get()
        idle()
        return act to findWebView(act.window.decorView)!!
    }

    /**
     * The search is depth-first in child order and returns the first WebView found.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Each call moves the main looper clock by 100 ms, running anything due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun loadsThePageWithTheBridgeUnderThePagesNames() {
        val (_, webView) = launch("https://h5.example/page.html")
        val shadow = shadowOf(webView)
        assertEquals("https://h5.example/page.html", shadow.lastLoadedUrl)
        // One AndroidInterface type is registered under both "obj" and "Android".
        assertTrue(shadow.getJavascriptInterface("obj") is AndroidInterface)
        assertTrue(shadow.getJavascriptInterface("Android") is AndroidInterface)
    }

    @Test
    fun pageOpensAnotherWebPageThroughTheBridge() {
        val (_, webView) = launch("https://h5.example/page.html")
        val bridge = shadowOf(webView).getJavascriptInterface("obj") as AndroidInterface
        // The bridge takes a JSON string with a "url" field. The new WebAct is read from the
        // application's started activities.
        bridge.ymOpenNewWebview("{\"url\":\"https://h5.example/next.html\"}")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WebAct::class.java.name, next.component?.className)
        assertEquals("https://h5.example/next.html", next.getStringExtra("url"))
    }

    @Test
    fun backGoesThroughThePageHistoryThenCloses() {
        val (act, webView) = launch("https://h5.example/page.html")
        val shadow = shadowOf(webView)
        // After a successful load with history available, a back press must call goBack once and
        // keep the activity open.
        shadow.performSuccessfulPageLoadClientCallbacks()
        shadow.setCanGoBack(true)
        webView.loadUrl("https://h5.example/second.html")
        idle()
        act.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(act.isFinishing)

        // With no history left, the same back press finishes the activity.
        shadow.setCanGoBack(false)
        webView.loadUrl("https://h5.example/page.html")
        idle()
        act.onBackPressedDispatcher.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun pageFinishClosesAtOnceOnlyWhenTheAddressAsksForIt() {
        // With do_webview_finish=1 the bridge's finish closes the screen without going back, even
        // though history exists.
        val (act, webView) = launch("https://h5.example/pay.html?do_webview_finish=1")
        shadowOf(webView).setCanGoBack(true)
        (shadowOf(webView).getJavascriptInterface("obj") as AndroidInterface).finish()
        idle()
        assertTrue(act.isFinishing)
        assertEquals(0, shadowOf(webView).goBackInvocations)

        // With do_webview_finish=0 the same call goes back one page instead and leaves the
        // activity open.
        val (other, otherWebView) = launch("https://h5.example/pay.html?do_webview_finish=0")
        shadowOf(otherWebView).setCanGoBack(true)
        (shadowOf(otherWebView).getJavascriptInterface("obj") as AndroidInterface).finish()
        idle()
        assertFalse(other.isFinishing)
        assertEquals(1, shadowOf(otherWebView).goBackInvocations)
    }

    @Test
    fun goodsJumpReachesTheAppsHandlerOnlyForGoodsOnSale() {
        val calls = mutableListOf<List<Any?>>()
        // The proxy records each call as the method name followed by its arguments, and it returns
        // null.
        webJump = Proxy.newProxyInstance(WebJump::class.java.classLoader, arrayOf(WebJump::class.java)) { _, m, args ->
            calls += listOf(m.name) + args.orEmpty()
            null
        } as WebJump
        val (act, webView) = launch("https://h5.example/page.html")
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as AndroidInterface
        // Only this call reaches the handler, with the activity and "88". A "to" of "0", a
        // "shop_type" of "0" or a "type" of "1" are each dropped.
        bridge.wjjToAppOnlineRetailers("""{"type":"2","to":"88","shop_type":"1"}""")
        bridge.wjjToAppOnlineRetailers("""{"type":"2","to":"0","shop_type":"1"}""")
        bridge.wjjToAppOnlineRetailers("""{"type":"2","to":"89","shop_type":"0"}""")
        bridge.wjjToAppOnlineRetailers("""{"type":"1","to":"90","shop_type":"1"}""")
        assertEquals(listOf(listOf("jumpToGoodsDetail", act, "88")), calls)
    }

    @Test
    fun commonParametersGoOnlyToTheH5HostAndKeepItsRoute() {
        // App components are started before dealUrl is used.
        startAppComponents()
        val share = "https://www.example.com/share?from=wjjh5.galdeza.com"
        // A link on another host comes back unchanged, even though its query names the h5 host.
        assertEquals(share, dealUrl(share))
        val routed = dealUrl("https://wjjh5.galdeza.com/index.html?from=app#/detail?id=5")
        // The result must keep the hash route "#/detail?" right after index.html. So the
        // "?from=app" query before the "#" no longer sits there, and added parameters follow the
        // route.
        assertTrue(routed, routed.startsWith("https://wjjh5.galdeza.com/index.html#/detail?"))
    }

    @Test
    fun aLinkToAnotherSiteGoesToTheBrowserNotBesideTheBridge() {
        val (_, webActView) = launch("https://h5.example/page.html")
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // WebViewScreen is hosted in a plain ComponentActivity, so both the activity and the
        // composable WebView get the same checks.
        screen.setContent { WebViewScreen(url = "https://h5.example/page.html") }
        idle()
        // The request proxy answers only getUrl and returns null for every other method.
        fun request(url: String) = Proxy.newProxyInstance(WebResourceRequest::class.java.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "getUrl") Uri.parse(url) else null
        } as WebResourceRequest
        for (webView in listOf(webActView, findWebView(screen.window.decorView)!!)) {
            val client = shadowOf(webView).webViewClient
            // false lets the WebView load a link on the same host. true means the client takes a
            // link to another site out of the WebView.
            assertFalse(client.shouldOverrideUrlLoading(webView, request("https://h5.example/next.html")))
            assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/page.html")))
        }
    }
}
