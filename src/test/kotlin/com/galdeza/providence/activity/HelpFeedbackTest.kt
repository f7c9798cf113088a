/*
 * Drives the help screen and the feedback form under Robolectric against a StandInServer, which
 * records submitted feedback and serves uploaded files back. Each test starts a fresh server,
 * points the app.host system property at it and sets up the androidx-startup provider; tearDown
 * clears the property and stops the server. The first test walks the Compose help screen to the
 * feedback form and then to the dialer. The second builds FeedBackActivity directly, answers its
 * image picker with a local file, checks the minimum text length, then submits and inspects what
 * the server stored.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.providence.R
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class HelpFeedbackTest {
    @get:Rule
    val rule = createAndroidComposeRule<HelpAct>()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        // Registers the startup provider under its authority so its initializers run inside the
        // Robolectric application.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    @Test
    fun helpOpensTheFeedbackTypesAndDialsCustomerService() {
        rule.onNodeWithText("反馈").performClick()
        rule.onNodeWithText("问题反馈").performClick()
        // nextStartedActivity removes the oldest recorded start, so the feedback intent is taken
        // before the dial intent is queued.
        val feedback = shadowOf(rule.activity).nextStartedActivity
        assertEquals(FeedBackActivity::class.java.name, feedback.component!!.className)
        assertEquals("问题反馈", feedback.getStringExtra("tag"))

        // Going back from the feedback form returns to the help screen, where the customer service
        // entry is clicked next.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("客服").performClick()
        rule.onNodeWithText("呼叫  010-55501234").performClick()
        val dial = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI carries only the digits of the shown number, with the space and hyphen
        // dropped.
        assertEquals(Uri.parse("tel:01055501234"), dial.data)
    }

    @Test
    fun feedbackUploadsItsImageThroughQiniuAndRefusesTooShortText() {
        val act = Robolectric.buildActivity(
            FeedBackActivity::class.java,
            Intent(rule.activity, FeedBackActivity::class.java).putExtra("tag", "问题反馈")
        ).setup().get()
        // Granting the read permissions first means the add click leads to a started picker
        // activity, which the next line reads.
        shadowOf(act.application).grantPermissions(*MediaActivity.permissionsRead)
        val icons = act.findViewById<RecyclerView>(R.id.icons)!!
        // The first holder of the icons list carries the addIcon view that opens the picker.
        icons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addIcon)!!.performClick()
        val picker = shadowOf(act).nextStartedActivityForResult
        val image = File(act.filesDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
        // Answers the picker request with one Media pointing at the file, under the select_result
        // parcelable list extra.
        shadowOf(act).receiveResult(picker.intent, 19901026, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
        shadowOf(Looper.getMainLooper()).idle()
        // One picked image out of three slots shows as (1/3).
        assertEquals("(1/3)", act.findViewById<android.widget.TextView>(R.id.pic_size)!!.text.toString())

        val submit = act.findViewById<Button>(R.id.submit)!!
        submit.performClick()
        // With the message still empty, submit is refused with a toast asking for at least five
        // characters, and nothing reaches the server.
        assertEquals("反馈内容需至少5个字", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks().isEmpty())

        act.findViewById<EditText>(R.id.number)!!.setText("13800000000")
        act.findViewById<EditText>(R.id.message)!!.setText("播放时画面卡顿")
        submit.performClick()
        // The upload and submit complete asynchronously: each of up to 300 rounds idles the main
        // looper and, while the activity is not finishing, sleeps 20 ms, which is about 6 s of
        // sleep at most.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (act.isFinishing) return@repeat
            Thread.sleep(20)
        }
        assertTrue(act.isFinishing)
        assertEquals("反馈信息已提交成功", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one feedback was recorded. The seven-character message
        // passes the five-character minimum.
        val sent = server.feedbacks().single()
        assertEquals("播放时画面卡顿", sent["text"])
        assertEquals("13800000000", sent["contactWay"])
        val key = sent["images"]!!.removePrefix(FeedBackActivity.SEVEN)
        assertTrue(key.startsWith("769/img/0/"))
        // Reading the file back shows the same four bytes that were written to shot.png.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), URL("${server.url}/files/$key").readBytes())
    }
}
