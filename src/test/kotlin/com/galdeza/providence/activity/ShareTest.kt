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
import com.galdeza.providence.AppConfig
import com.galdeza.providence.wxapi.WXEntryActivity
import com.galdeza.providence.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import com.galdeza.providence.utils.JumpServiceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // What SplashAct does once the privacy terms are accepted: registers the app with WeChat.
        AppConfig.initOther(app)
    }

    /** Every window's Compose tree (the share sheet is a window of its own); clicks the node showing [text]. */
    private fun click(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(node: SemanticsNode): SemanticsNode? {
            val shown = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            if (shown) return node
            return node.children.firstNotNullOfOrNull(::find)
        }
        fun walk(v: View): SemanticsNode? {
            if (v is ViewRootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        var node = views.filterIsInstance<View>().firstNotNullOfOrNull(::walk) ?: error("no \"$text\" on screen")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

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
        assertEquals(1, qq.getIntExtra("type", 0))
        val bridge = Robolectric.buildActivity(TencentShareActivity::class.java, qq).setup().get()
        assertTrue(bridge.isFinishing)
        assertEquals(2, shadowOf(bridge).resultIntent.getIntExtra("share_state", 0))
    }

    // 29: with no WeChat on the device the bridge returns "not installed" (4) and closes.
    @Test
    fun weChatBridgeWithoutWeChat() {
        val intent = Intent(app, WXEntryActivity::class.java)
            .putExtra("type", 3).putExtra("url", "https://share.example/page")
        val bridge = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(bridge.isFinishing)
        val result = shadowOf(bridge).resultIntent
        assertEquals(3, result.getIntExtra("share_type", 0))
        assertEquals(4, result.getIntExtra("share_state", 0))
    }

    // 29: WeChat's answers: a cancelled payment is state 3; a launch from WeChat opens PullUpAct.
    @Test
    fun weChatAnswersAndLaunches() {
        val intent = Intent(app, WXPayEntryActivity::class.java).putExtra("type", 5).putExtra("payOrderId", "o1")
        val bridge = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        bridge.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        val result = shadowOf(bridge).resultIntent
        assertEquals(3, result.getIntExtra("pay_state", 0))
        assertEquals("o1", result.getStringExtra("order_id"))
        bridge.onReq(ShowMessageFromWX.Req().apply {
            message = WXMediaMessage(WXAppExtendObject().apply { extInfo = """{"jumpType":2}""" })
        })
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
        clicks(root).first().config[SemanticsActions.OnClick].action!!.invoke()
        val qq = started()
        assertEquals(TencentShareActivity::class.java.name, qq.component?.className)
        assertEquals("https://www.share-site.example", qq.getStringExtra("url"))
    }

    // 30: customer service opens WeChat's mini program; with no WeChat the user is told so and nothing opens.
    @Test
    fun customerServiceWithoutWeChat() {
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        activity.setContent {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
            LaunchedEffect(Unit) {
                JumpServiceUtil.jumpService(activity, launcher, "103", """{"id":"gh_service","path":"pages/chat"}""", null)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
