/*
 * Stand-in for cc.shinichi.library.ImagePreview of BigImageViewPager (served only by JitPack), the
 * image and video viewer that AppWebJump opens for a web page's media preview. Instead of the
 * library's own pager it hands the item at the chosen index to the system's viewer for its kind.
 * Members are those that AppWebJump calls.
 */
package cc.shinichi.library

import android.app.Activity
import android.content.Intent
import android.net.Uri
import cc.shinichi.library.bean.ImageInfo
import cc.shinichi.library.bean.Type

class ImagePreview private constructor() {
    enum class LoadStrategy { AlwaysOrigin }

    private var context: Activity? = null
    private var list: MutableList<ImageInfo> = mutableListOf()
    private var index = 0

    fun setContext(context: Activity) = apply { this.context = context }
    fun setMediaInfoList(list: MutableList<ImageInfo>) = apply { this.list = list }
    /**
     * The load strategy and the download-button setting are ignored here, while the library's
     * viewer applies both.
     */
    fun setLoadStrategy(strategy: LoadStrategy) = this
    fun setIndex(index: Int) = apply { this.index = index }
    fun setShowDownButton(show: Boolean) = this

    fun start() {
        val activity = context ?: return
        val item = list.getOrNull(index) ?: return
        val mime = if (item.type == Type.VIDEO) "video/*" else "image/*"
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.originUrl), mime))
    }

    companion object {
        private val instance = ImagePreview()
        fun getInstance() = instance
    }
}
