/*
 * Drives the preview screen with real decoding under native graphics. A PNG is written to the
 * cache, previewVideoOrImage is called from a plain activity, and the activity that call started
 * is built from the captured intent. The test then checks the title counter, the start page, how
 * the video page treats its path and a tap while loading, and that the image page ends up with a
 * drawable. idleUntil covers the work that finishes off the main thread by draining the main
 * looper and sleeping in turns.
 */
package com.galdeza.media.preview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galdeza.media_picker.databinding.ActivityPreviewImgBinding
import com.galdeza.media_picker.databinding.FragmentDescImagePreviewBinding
import com.galdeza.media_picker.databinding.FragmentDescVideoPreviewBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewTest {

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms, so background work
     * gets about 3 s. On timeout it returns quietly and leaves the next assertion to fail.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun previewsAnImageAndAVideo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val image = File(app.cacheDir, "preview.png").apply {
            // A 40×30 ARGB bitmap saved as PNG at quality 100 gives the image page a real file to
            // decode.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Start index 1 over two items, the second a video whose path carries a query.
        previewVideoOrImage(caller, 1, listOf(PreviewItem(false, image.path), PreviewItem(true, "/sdcard/DCIM/v.mp4?t=1")))

        // Building from the caller's started intent means the extras set by previewVideoOrImage
        // are the ones the preview reads.
        val preview = Robolectric.buildActivity(PreviewVideoAndImageActivity::class.java,
            shadowOf(caller).nextStartedActivity).setup().visible().get()
        val binding = preview.binding as ActivityPreviewImgBinding
        idleUntil { binding.tvTitle.text.isNotEmpty() }
        // Index 1 of 2 items shows as page 2 of 2, so the counter is one-based.
        assertEquals("预览 (2 / 2)", binding.tvTitle.text.toString())
        assertEquals(1, binding.vpPhotos.currentItem)

        // the video page: the path without its query, the play button asks to wait while loading
        val video = preview.fragmentList[1] as VideoPreviewDescFragment
        assertEquals("/sdcard/DCIM/v.mp4", video.videoPath)
        (video.binding as FragmentDescVideoPreviewBinding).ivPlay.performClick()
        // The toast's text is looked up through its view by the module's text id.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(com.galdeza.media_picker.R.id.text)!!
        assertEquals("正在加载请稍后", toast.text.toString())

        // the image page shows the image
        binding.vpPhotos.setCurrentItem(0, false)
        val imagePage = (preview.fragmentList[0] as ImagePreviewDescFragment).binding as FragmentDescImagePreviewBinding
        // Moving to page 0 without smooth scroll starts the image load; the loading view turning
        // GONE marks its end.
        idleUntil { imagePage.lvLoading.visibility == View.GONE }
        assertNotNull(imagePage.photoview.drawable)
        assertEquals(View.GONE, imagePage.ivError.visibility)
    }
}
