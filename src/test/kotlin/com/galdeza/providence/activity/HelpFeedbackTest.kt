/*
 * Covers the help page and the feedback form. HelpAct, launched by the compose rule, starts
 * FeedBackActivity with a tag and dials customer service. FeedBackActivity is built directly with
 * Robolectric; it holds a grid of up to three pictures and posts its text and pictures. The tests
 * pick images by answering the form's picker request with Media entries. They drive submission by
 * switching app.host between the StandInServer and a closed local port, so each request can be
 * made to fail or succeed in turn. runUntil steps the main looper one task at a time so that
 * network calls can finish between the steps.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.providence.R
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
    /**
     * This rule launches HelpAct itself, so rule.activity is the help page in every test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<HelpAct>()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        // Creates the androidx-startup provider so the app's initializers run before each test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    @Test
    fun helpOpensTheFeedbackTypesAndDialsCustomerService() {
        // Opens the 反馈 tab and then its 问题反馈 type, which starts the feedback form with that type
        // as its tag.
        rule.onNodeWithText("反馈").performClick()
        rule.onNodeWithText("问题反馈").performClick()
        val feedback = shadowOf(rule.activity).nextStartedActivity
        assertEquals(FeedBackActivity::class.java.name, feedback.component!!.className)
        assertEquals("问题反馈", feedback.getStringExtra("tag"))

        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("客服").performClick()
        rule.onNodeWithText("呼叫  010-55501234").performClick()
        val dial = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled number is the shown one with the spaces and the dash removed: 010-55501234
        // becomes tel:01055501234.
        assertEquals(Uri.parse("tel:01055501234"), dial.data)
    }

    /** Opens the feedback form with picture reading allowed. */
    private fun openFeedback(): FeedBackActivity {
        // The form is built and set up outside the rule, so it is driven through its views, not
        // through Compose.
        val act = Robolectric.buildActivity(
            FeedBackActivity::class.java,
            Intent(rule.activity, FeedBackActivity::class.java).putExtra("tag", "问题反馈")
        ).setup().get()
        // Grants MediaActivity's read permissions to the application before any tile is tapped.
        shadowOf(act.application).grantPermissions(*MediaActivity.permissionsRead)
        return act
    }

    /** Taps the grid's add tile at [position] and answers the picker with [images], or cancels it when none. */
    private fun pick(act: FeedBackActivity, position: Int, vararg images: File) {
        val icons = act.findViewById<RecyclerView>(R.id.icons)!!
        // The add tile is found by adapter position, so the caller must pass where the tile is
        // now: 0 on an empty grid.
        icons.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.addIcon)!!.performClick()
        // The picker is taken from the record of starts-for-result, which is what receiveResult
        // answers.
        val picker = shadowOf(act).nextStartedActivityForResult
        val picked = images.map { Media(1).apply { name = it.name; path = it.path; fileUri = Uri.fromFile(it).toString() } }
        // No images means a cancel with no data. Otherwise the Media list goes back under
        // select_result with the result code given here.
        if (picked.isEmpty()) shadowOf(act).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(act).receiveResult(picker.intent, 19901026, Intent().putParcelableArrayListExtra("select_result", ArrayList(picked)))
        // Idling lets the grid's update run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main thread's tasks one at a time, waiting for the network in between, until [done]. */
    private fun runUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Up to 500 rounds: a busy looper runs one task, and an idle one sleeps 10 ms for
        // background work. That gives about 5 s of idle waiting before the final assert fails.
        repeat(500) {
            if (done()) return
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertTrue(done())
    }

    @Test
    fun feedbackGridKeepsItsAddTileAfterADeleteAndACancelledPicker() {
        val act = openFeedback()
        val icons = act.findViewById<RecyclerView>(R.id.icons)!!
        // Three one-byte files fill the grid to its limit of three.
        pick(act, 0, *Array(3) { File(act.filesDir, "shot$it.png").apply { writeBytes(byteArrayOf(it.toByte())) } })
        // Three children for three pictures: a full grid shows no add tile.
        assertEquals(3, icons.childCount)
        // What the grid is told adds up to what it holds: the deleted picture out, the add tile in.
        var told = icons.adapter!!.itemCount
        // told starts at the adapter's count and follows every insert and remove notice. The
        // comparison below holds only when the grid reports its changes as ranges.
        icons.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
        })

        // Deletes the picture at position 1.
        icons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_delete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On a full grid a delete must be told as one removal and one insertion: 3 - 1 + 1 = 3,
        // matching two pictures plus the add tile.
        assertEquals(icons.adapter!!.itemCount, told)
        assertEquals("(2/3)", act.findViewById<TextView>(R.id.pic_size)!!.text.toString())
        assertEquals(3, icons.childCount)
        // The add tile sits at position 2, after the two remaining pictures.
        assertNotNull(icons.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.addIcon))

        // A cancelled pick from the tile at position 2 must leave the grid as it was.
        pick(act, 2)
        assertEquals(3, icons.childCount)
        assertNotNull(icons.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.addIcon))
    }

    @Test
    fun feedbackUploadsItsImageThroughQiniuAndRefusesTooShortText() {
        val act = openFeedback()
        // Four known bytes, which are read back from the server at the end.
        val image = File(act.filesDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        pick(act, 0, image)
        assertEquals("(1/3)", act.findViewById<TextView>(R.id.pic_size)!!.text.toString())

        val submit = act.findViewById<Button>(R.id.submit)!!
        // A text under five characters is refused on the device: only a toast shows, and the
        // server receives no feedback.
        submit.performClick()
        assertEquals("反馈内容需至少5个字", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks().isEmpty())

        act.findViewById<EditText>(R.id.number)!!.setText("13800000000")
        // With no server the first request fails; a text of spaces is then refused by the server.
        act.findViewById<EditText>(R.id.message)!!.setText("     ")
        // Binding port 0 and closing the socket leaves a local port with nothing listening, so the
        // request fails to connect.
        System.setProperty("app.host", ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        submit.performClick()
        // A failed upload gives the picture error toast, not the feedback one.
        runUntil { ShadowToast.getTextOfLatestToast() == "图片信息上传错误，请稍后再试" }
        System.setProperty("app.host", server.url)
        submit.performClick()
        // Five spaces pass the local length check, so this toast comes from the server's refusal
        // of the post.
        runUntil { ShadowToast.getTextOfLatestToast() == "反馈信息提交失败，请稍后再试" }
        // A failed post leaves the form open.
        assertFalse(act.isFinishing)
        // Resets the toast record, so an old 反馈信息提交失败 cannot satisfy the next wait.
        ShadowToast.reset()

        act.findViewById<EditText>(R.id.message)!!.setText("播放时画面卡顿")
        // The network fails once the picture is up: the feedback post finds no server there.
        submit.performClick()
        runUntil { act.lifecycleScope.coroutineContext.job.children.none() } // the upload is under way
        runUntil { !shadowOf(Looper.getMainLooper()).isIdle } // its answer waits on the main thread
        // The host is switched only after the upload's answer is queued, so the upload has used
        // the live server while the feedback post finds nothing there.
        System.setProperty("app.host", ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        runUntil { ShadowToast.getTextOfLatestToast() == "反馈信息提交失败，请稍后再试" }
        // Nothing reached the server's feedback list, because the post went to the closed port.
        assertTrue(server.feedbacks().isEmpty())

        System.setProperty("app.host", server.url)
        // With the live server in place for both steps, a successful post finishes the activity.
        submit.performClick()
        runUntil { act.isFinishing }
        assertEquals("反馈信息已提交成功", ShadowToast.getTextOfLatestToast())
        // single() also shows that the earlier refused and failed posts left no record.
        val sent = server.feedbacks().single()
        assertEquals("播放时画面卡顿", sent["text"])
        assertEquals("13800000000", sent["contactWay"])
        // images holds the SEVEN prefix followed by the upload key; stripping the prefix leaves
        // the key that the server serves under /files/.
        val key = sent["images"]!!.removePrefix(FeedBackActivity.SEVEN)
        assertTrue(key.startsWith("769/img/0/"))
        // Reading the file back through the server shows the picture's bytes were uploaded
        // unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), URL("${server.url}/files/$key").readBytes())
    }
}
