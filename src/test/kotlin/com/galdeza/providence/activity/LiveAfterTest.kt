/*
 * Builds the two screens shown after a live directly from their intent extras, with native
 * graphics, and reads all their text through Screens.texts once the main looper has idled.
 * AuditStatusAct must show its heading and the title and time extras unchanged. StopStreamAct must
 * turn its duration extra, seconds given as a string, into an hours:minutes:seconds clock and show
 * the shop name.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galdeza.providence.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveAfterTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun auditStatus_showsTitleAndTimeOfTheLive() {
        val intent = Intent(app, AuditStatusAct::class.java)
            .putExtra("livetitle", "春季上新").putExtra("livetime", "2026-12-20 20:00")
        val activity = Robolectric.buildActivity(AuditStatusAct::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Joining the texts with newlines gives one searchable string, which is also the failure
        // message on a miss.
        val texts = Screens.texts(activity).joinToString("\n")
        assertTrue(texts, texts.contains("审核状态"))
        assertTrue(texts, texts.contains("春季上新"))
        assertTrue(texts, texts.contains("2026-12-20 20:00"))
    }

    @Test
    fun stopStream_showsDurationAsClockAndShopName() {
        val intent = Intent(app, StopStreamAct::class.java).putExtra("spId", "7").putExtra("spName", "小店")
            .putExtra("spIcon", "").putExtra("duration", "3725").putExtra("count", "88")
        val activity = Robolectric.buildActivity(StopStreamAct::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = Screens.texts(activity).joinToString("\n")
        // 3725 s is 1 h, 2 min and 5 s, so the clock reads 01:02:05, with each part padded to two
        // digits.
        assertTrue(texts, texts.contains("01:02:05"))
        assertTrue(texts, texts.contains("小店"))
    }
}
