package com.galdeza.media

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.ImageCropActivity
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.media_picker.databinding.ActivityMediaBinding
import com.galdeza.media_picker.databinding.ActivityMediaCropBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickerTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(*MediaActivity.permissionsRead)
    }

    private fun insert(collection: android.net.Uri, path: String, size: Long) {
        app.contentResolver.insert(collection, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, File(path).name)
            put(MediaStore.MediaColumns.DATA, path)
            put(MediaStore.MediaColumns.SIZE, size)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        })
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the picker the way its callers do and waits for the grid. */
    private fun launch(builder: ImagePicker.Builder, count: Int): ActivityController<MediaActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        builder.builder().start(caller, 100, 19901026)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().visible()
        idleUntil { grid(controller.get()).adapter!!.itemCount == count }
        return controller
    }

    private fun grid(activity: MediaActivity) = (activity.binding as ActivityMediaBinding).rv

    private fun click(grid: RecyclerView, position: Int) {
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun picked(activity: Activity): List<Media> =
        shadowOf(activity).resultIntent.getParcelableArrayListExtra<Media>("select_result")!!

    @Test
    fun listsTheImagesAndReturnsThePickedOnes() {
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/a.png", 1000)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/b.png", 1000)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/big.png", 20L * 1024 * 1024)
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/v.mp4", 1000)
        val picker = launch(ImagePicker.Builder().needCamera(false).setSelectGif(false).selectMode(100)
            .maxImageSize(15 * 1024 * 1024).maxNum(2), 3)
        val activity = picker.get()
        // newest first: big, b, a; the video is not listed in image mode
        click(grid(activity), 0)
        assertEquals(0, activity.selects.size)
        click(grid(activity), 1)
        click(grid(activity), 2)
        (activity.binding as ActivityMediaBinding).done.performClick()

        assertEquals(19901026, shadowOf(activity).resultCode)
        assertEquals(listOf("/sdcard/DCIM/b.png", "/sdcard/DCIM/a.png"), picked(activity).map { it.path })
    }

    @Test
    fun cropsThePickedImage() {
        val source = File(app.cacheDir, "photo.png")
        source.outputStream().use {
            // 200 x 100: red on the left half, blue on the right
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.RED)
                Canvas(this).drawRect(100f, 0f, 200f, 100f, Paint().apply { color = Color.BLUE })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, source.path, source.length())
        val picker = launch(ImagePicker.Builder().needCamera(false).isSinglePick(true).selectMode(100)
            .doCrop(1, 1, 50, 50), 1).get()
        click(grid(picker), 0)

        val cropStart = shadowOf(picker).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, cropStart.intent.component!!.className)
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropStart.intent).setup().visible().get()
        (crop.binding as ActivityMediaCropBinding).btnCropConfirm.performClick()
        val cropped = shadowOf(crop).resultIntent.getStringExtra(ImageCropActivity.EXTRA_CROP_PATH)!!
        val bitmap = BitmapFactory.decodeFile(cropped)
        assertEquals(50, bitmap.width)
        assertEquals(50, bitmap.height)
        // the 1:1 frame is the middle 100 x 100: half red, half blue
        assert(Color.red(bitmap.getPixel(10, 25)) > 200 && Color.blue(bitmap.getPixel(10, 25)) < 50)
        assert(Color.blue(bitmap.getPixel(40, 25)) > 200 && Color.red(bitmap.getPixel(40, 25)) < 50)

        shadowOf(picker).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        assertEquals(listOf(cropped), picked(picker).map { it.path })
    }

    @Test
    fun cropWithoutItsImageCloses() {
        val intent = Intent(app, ImageCropActivity::class.java)
            .putExtra("options", ImagePicker.Builder().doCrop(1, 1, 50, 50).builder().options)
            .putExtra("origin_path", File(app.cacheDir, "gone.png").path)
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
        assert(crop.isFinishing)
    }
}
