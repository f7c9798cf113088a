/*
 * Exercises the share sheets, the QQ and WeChat bridge activities and the payment page under
 * Robolectric, mostly without a Compose test rule. node searches every window that
 * WindowManagerGlobal holds, so sheets shown in windows of their own are found, and click runs the
 * OnClick action of the nearest clickable ancestor. The tests read started intents from shadows,
 * then build the bridge activities from those intents to follow a flow step by step. waitFor idles
 * the main looper in a loop so server replies and posted work can land. Tests that change
 * AppConfig.tencentWeiXin or "app.host" restore them in a finally block.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.net.bean.PaymentInfo
import com.galdeza.providence.AppConfig
import com.galdeza.providence.wxapi.WXEntryActivity
import com.galdeza.providence.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import com.galdeza.providence.utils.JumpServiceUtil
import com.galdeza.webview.AndroidInterface
import com.galdeza.webview.WebAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    /**
     * A getter, so each use asks ApplicationProvider for the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // What SplashAct does once the privacy terms are accepted: registers the app with WeChat.
        AppConfig.initOther(app)
    }

    /** Every window's Compose tree (the share sheet is a window of its own); the node showing [text]. */
    private fun node(text: String): SemanticsNode? {
        // Idles first, so pending recompositions are already in the semantics trees read below.
        shadowOf(Looper.getMainLooper()).idle()
        // WindowManagerGlobal is a hidden class, so it is reached by reflection; its mViews field
        // lists the root view of every window added.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(node: SemanticsNode): SemanticsNode? {
            // An entry of the node's Text list must equal the text exactly; a substring does not
            // match.
            val shown = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            if (shown) return node
            // A depth-first search in child order; the first match wins.
            return node.children.firstNotNullOfOrNull(::find)
        }
        fun walk(v: View): SemanticsNode? {
            // ViewRootForTest is the Compose root that exposes a semantics owner; the unmerged
            // tree keeps text nodes apart from their clickable parents.
            if (v is ViewRootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        // Windows are searched in mViews order, and the first window with a match wins.
        return views.filterIsInstance<View>().firstNotNullOfOrNull(::walk)
    }

    /** Clicks the node showing [text]. */
    private fun click(text: String) {
        var node = node(text) ?: error("no \"$text\" on screen")
        // In the unmerged tree the text node rarely carries the click, so the loop climbs to the
        // first ancestor that does and errors at the root.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" not clickable")
        // Calls the action directly rather than sending a touch, so views lying on top of the
        // button do not matter.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper until [get] gives a value (a request to the stand-in server runs meanwhile). */
    private fun <T> waitFor(what: String, get: () -> T?): T {
        // At most 300 rounds of idling and a 20 ms sleep, about 6 s plus idle time, before
        // failing; the first non-null value is returned at once.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); get()?.let { return it }; Thread.sleep(20) }
        error("no $what")
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next start, or
     * null when there is none.
     */
    private fun started(): Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    // 27: the share sheet hands a link to QQ; with no QQ on the device the QQ bridge returns "failed".
    @Test
    fun shareLinkToQQ() {
        val intent = Intent(app, ShareDialogActivity::class.java)
            .putExtra("title", "标题").putExtra("url", "https://share.example/page").putExtra("image", "")
            .putExtra("orientation", 1)
        Robolectric.buildActivity(ShareDialogActivity::class.java, intent).setup()
        click("QQ好友")
        val qq = started()
        assertEquals(TencentShareActivity::class.java.name, qq.component?.className)
        // type 1 is the value the QQ bridge receives for this link share.
        assertEquals(1, qq.getIntExtra("type", 0))
        val bridge = Robolectric.buildActivity(TencentShareActivity::class.java, qq).setup().get()
        assertTrue(bridge.isFinishing)
        assertEquals(2, shadowOf(bridge).resultIntent.getIntExtra("share_state", 0))
    }

    // 27: a mini-program share reaches WeChat (answering here as installed) with the page's title and summary.
    @Test
    fun shareMiniProgramToWeChat() {
        val sent = mutableListOf<BaseReq>()
        // Every IWXAPI call goes to this handler: "isWXAppInstalled" answers true, "sendReq"
        // records the request and returns add's true as success, and any other method returns
        // false if it returns boolean and null otherwise.
        AppConfig.tencentWeiXin = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) { "isWXAppInstalled" -> true; "sendReq" -> sent.add(args!![0] as BaseReq); else -> if (m.returnType == java.lang.Boolean.TYPE) false else null }
        } as IWXAPI
        try {
            val intent = Intent(app, ShareDialogActivity::class.java).putExtra("title", "标题").putExtra("summary", "摘要")
                .putExtra("url", "https://share.example/page").putExtra("shareWXMini", true).putExtra("id", "gh_mini").putExtra("path", "pages/index")
            Robolectric.buildActivity(ShareDialogActivity::class.java, intent).setup()
            click("微信好友")
            // The sheet only starts WXEntryActivity, so the activity is built from that intent to
            // make the actual send.
            Robolectric.buildActivity(WXEntryActivity::class.java, started()).setup()
            // The send can come after the bridge's setup, so the test waits for the first recorded
            // request.
            val msg = (waitFor("share") { sent.firstOrNull() } as SendMessageToWX.Req).message
            assertEquals("标题" to "摘要", msg.title to msg.description)
        } finally {
            // Reset, so later tests do not see this proxy.
            AppConfig.tencentWeiXin = null
        }
    }

    // 29: with no WeChat on the device the bridge returns "not installed" (4) and closes.
    @Test
    fun weChatBridgeWithoutWeChat() {
        val intent = Intent(app, WXEntryActivity::class.java)
            .putExtra("type", 3).putExtra("url", "https://share.example/page")
        val bridge = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(bridge.isFinishing)
        val result = shadowOf(bridge).resultIntent
        // The bridge returns the share_type it was given (3) with its state.
        assertEquals(3, result.getIntExtra("share_type", 0))
        assertEquals(4, result.getIntExtra("share_state", 0))
    }

    // 29: WeChat's answers: a cancelled payment is state 3; a launch from WeChat opens PullUpAct.
    @Test
    fun weChatAnswersAndLaunches() {
        val intent = Intent(app, WXPayEntryActivity::class.java).putExtra("type", 5).putExtra("payOrderId", "o1")
        val bridge = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        // onResp is called directly, as WeChat would call it with the payment result.
        bridge.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        val result = shadowOf(bridge).resultIntent
        assertEquals(3, result.getIntExtra("pay_state", 0))
        assertEquals("o1", result.getStringExtra("order_id"))
        // The extInfo JSON carries "jumpType" 2, the launch kind that opens PullUpAct.
        bridge.onReq(ShowMessageFromWX.Req().apply {
            message = WXMediaMessage(WXAppExtendObject().apply { extInfo = """{"jumpType":2}""" })
        })
        // started() reads the app-wide queue, which also records starts made by activities.
        assertEquals(PullUpAct::class.java.name, started().component?.className)
    }

    // 28: the image sheet sends the image to WeChat's bridge as an image share (type 10).
    @Test
    fun shareImageToWeChat() {
        val intent = Intent(app, ShareImageDialogAct::class.java).putExtra("image", "https://img.example/a.png")
        Robolectric.buildActivity(ShareImageDialogAct::class.java, intent).setup()
        click("微信好友")
        val wx = started()
        assertEquals(WXEntryActivity::class.java.name, wx.component?.className)
        // 10 marks an image share, and the image URL is passed unchanged.
        assertEquals(10, wx.getIntExtra("type", 0))
        assertEquals("https://img.example/a.png", wx.getStringExtra("image"))
    }

    // 31: the share demo, launched by name, shares to QQ from its first button.
    @Test
    fun shareDemoByName() {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("com.galdeza.providence.activity.ShareDemoActivity") as Class<out Activity>
        val demo = Robolectric.buildActivity(cls).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = demo.window.decorView
        // Collects the clickable nodes of every Compose root under v in tree order, so first() is
        // the first button in that order.
        fun clicks(v: View): List<SemanticsNode> {
            val out = ArrayList<SemanticsNode>()
            fun walk(n: SemanticsNode) {
                if (n.config.getOrNull(SemanticsActions.OnClick) != null) out += n
                n.children.forEach(::walk)
            }
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) out += clicks(v.getChildAt(i))
            return out
        }
        // first() throws NoSuchElementException when the demo has no clickable node.
        clicks(root).first().config[SemanticsActions.OnClick].action!!.invoke()
        val qq = started()
        assertEquals(TencentShareActivity::class.java.name, qq.component?.className)
        assertEquals("https://www.share-site.example", qq.getStringExtra("url"))
    }

    // 30: customer service opens WeChat's mini program; with no WeChat the user is told so and nothing opens.
    @Test
    fun customerServiceWithoutWeChat() {
        // A bare ComponentActivity hosts the call because jumpService needs an activity-result
        // launcher, which only composition can provide here.
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        activity.setContent {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
            // LaunchedEffect runs after the first composition, by which time the launcher is
            // registered.
            LaunchedEffect(Unit) {
                JumpServiceUtil.jumpService(activity, launcher, "103", """{"id":"gh_service","path":"pages/chat"}""", null)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
        // Nothing may be started when the toast is shown.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    // 35: WeChat pay in the app: the pre-pay call sends the price in fen (¥19.90 as 1990) and the answer goes to WeChat's
    // bridge, which finds no WeChat; when WeChat comes back without an answer the page asks whether it was paid, and
    // 已支付 queries the order, still unpaid; 放弃支付 only closes the question. Once the order is paid, 已支付 finishes with pay_state 1.
    @Test
    fun payAnOrderAndConfirmIt() {
        val server = StandInServer.start()
        System.setProperty("app.host", server.url)
        try {
            // Only WeChat is offered (wechat true, ali false); the price 19.9 is the ¥19.90 in the
            // button label.
            val info = PaymentInfo(price = 19.9, orderId = "H1001", jumpType = "htmlPay", wechat = true, ali = false)
            val intent = Intent(app, PayAct::class.java).putExtra("data", info).putExtra("payModel", 0)
            val act = Robolectric.buildActivity(PayAct::class.java, intent).setup().get()
            // The label, trailing space included, must match exactly, because node compares whole
            // text.
            click("19.90元, 微信支付 ")
            // PayAct starts the bridge for a result, so the activity's for-result queue is polled
            // rather than the app's.
            val wx = waitFor("WeChat bridge") { shadowOf(act).nextStartedActivityForResult?.intent }
            assertEquals(WXPayEntryActivity::class.java.name, wx.component?.className)
            assertEquals("H1001", wx.getStringExtra("payOrderId"))
            // The order record is read from the server over HTTP: 19.9 × 100 gives the "totalFee"
            // of "1990".
            assertTrue(""""totalFee":"1990"""" in java.net.URL("${server.url}/order/query?out_trade_no=H1001").readText())
            val bridge = Robolectric.buildActivity(WXPayEntryActivity::class.java, wx).setup().get()
            // The pay bridge reports "not installed" under the share_state key, the same code 4
            // used by the share bridge.
            assertEquals(4, shadowOf(bridge).resultIntent.getIntExtra("share_state", 0))
            assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())

            val unknown = Intent().putExtra("pay_type", 5).putExtra("pay_state", 5).putExtra("order_id", "H1001")
            // receiveResult hands this intent to PayAct as the result of the start made with wx.
            shadowOf(act).receiveResult(wx, Activity.RESULT_OK, unknown)
            waitFor("支付确认") { node("已支付") }
            click("已支付")
            waitFor("订单校验失败") { ShadowToast.getTextOfLatestToast().takeIf { it == "订单校验失败" } }
            click("放弃支付")
            // 放弃支付 closes the question (its 已支付 node is gone) and leaves the page open.
            assertEquals(null, node("已支付"))
            assertTrue(!act.isFinishing)

            click("19.90元, 微信支付 ")
            // A new bridge start for the same order, answered with the same unknown result.
            shadowOf(act).receiveResult(waitFor("WeChat bridge") { shadowOf(act).nextStartedActivityForResult?.intent }, Activity.RESULT_OK, unknown)
            waitFor("支付确认") { node("已支付") }
            // The order is paid on the server only now, so this 已支付 query finds it paid.
            server.payOrder("H1001")
            click("已支付")
            // takeIf turns false into null, so waitFor keeps polling until the activity is
            // finishing.
            waitFor("finish") { act.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK to 1, shadowOf(act).resultCode to shadowOf(act).resultIntent.getIntExtra("pay_state", 0))
        } finally {
            System.clearProperty("app.host")
            server.stop()
        }
    }

    // 35: with payModel 1 WeChat pays through the mini program, whose path carries the order and the price in fen;
    // Alipay, not on the device, is refused.
    @Test
    fun payThroughTheMiniProgramOrAlipay() {
        // Both methods are offered, so the 支付宝支付 option is there to select.
        val info = PaymentInfo(price = 19.9, orderId = "H1002", jumpType = "htmlPay", wechat = true, ali = true)
        val intent = Intent(app, PayAct::class.java).putExtra("data", info).putExtra("payModel", 1)
        val act = Robolectric.buildActivity(PayAct::class.java, intent).setup().get()
        click("19.90元, 微信支付 ")
        val wx = waitFor("WeChat bridge") { shadowOf(act).nextStartedActivityForResult?.intent }
        // type 7 is the mini-program payment start.
        assertEquals(7, wx.getIntExtra("type", 0))
        val path = wx.getStringExtra("miniPath")!!
        // path is the failure message, so a mismatch shows the whole path.
        assertTrue(path, path.startsWith("pages/pays/pay/pay?user_id=") && "out_trade_no=H1002" in path && "total_fee=1990" in path)
        click("支付宝支付")
        // After 支付宝支付 is selected the pay button's label names Alipay; clicking it gets the
        // refusal toast.
        click("19.90元, 支付宝支付 ")
        assertEquals("支付宝未安装", ShadowToast.getTextOfLatestToast())
    }

    // 33: a web page's shop pay call: the order's pay info comes from the shop and PayAct opens for it, paid as the
    // pay settings say (payModel) and signed for the shop.
    @Test
    fun webPageOpensPayForAShopOrder() {
        val server = StandInServer.start()
        System.setProperty("app.host", server.url)
        try {
            val intent = Intent(app, WebAct::class.java).putExtra("url", "https://h5.example/order.html")
            val act = Robolectric.buildActivity(WebAct::class.java, intent).setup().get()
            // A depth-first search for the first WebView under v.
            fun webView(v: View): android.webkit.WebView? = v as? android.webkit.WebView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
            val page = waitFor("web view") { webView(act.window.decorView) }
            (shadowOf(page).getJavascriptInterface("obj") as AndroidInterface).jumpToPay("S1001")
            val pay = waitFor("PayAct") { shadowOf(act).nextStartedActivityForResult?.intent }
            assertEquals(PayAct::class.java.name, pay.component?.className)
            // The PaymentInfo comes back as a Parcelable extra built from the shop's reply.
            val info = pay.getParcelableExtra<PaymentInfo>("data")!!
            assertEquals("S1001" to "htmlShopPay", info.orderId to info.jumpType)
            // A 0.001 tolerance allows for floating-point error in 19.9.
            assertEquals(19.9, info.price, 0.001)
            assertEquals(1, pay.getIntExtra("payModel", 0))
            // The intent carries the signature type the shop order was signed with.
            assertEquals("WJJ", pay.getStringExtra("signatureType"))
        } finally {
            System.clearProperty("app.host")
            server.stop()
        }
    }
}
