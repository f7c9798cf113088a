/*
 * Shows the user's current avatar full screen and lets them replace it. One image is picked and
 * cropped through ImagePicker, an access token is fetched from the open API, the picked file is
 * compressed with Luban, and the result is posted as a multipart upload. Control passes from
 * onActivityResult to getAccessToken in lifecycleScope, then through the compress listener's
 * onSuccess to update in a new coroutine, carrying the token along. A successful upload shows the
 * big face URL in the shared icon view and stores both URLs in UserInfoStore. A failure at any
 * step ends the chain, mostly with a toast.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.OpenApiFace
import com.galdeza.data.net.bean.OpenApiToken
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.media.ImagePicker
import com.galdeza.media.luban.Luban
import com.galdeza.media.luban.OnCompressListener
import com.galdeza.media.media.entity.Media
import com.galdeza.media.utils.FileTypeUtil
import com.galdeza.providence.R
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.resources.request
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLProtocol
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.UninitializedPropertyAccessException

class PersonalImageActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which start passes the image to show on open; onCreate reads it
         * back by the same key.
         */
        const val EXTRA_IMAGE_PATH = "imagePath"

        fun start(context: Context, imagePath: String) {
            val intent = Intent(context, PersonalImageActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
            context.startActivity(intent)
        }
    }

    /**
     * Bound in onCreate and reused by update to show the uploaded image, so update must not run
     * before onCreate.
     */
    private lateinit var icon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_image)
        window.statusBarColor = Color.BLACK
        // Clears only the light-status-bar flag by ANDing with its inverse, so other flags are
        // kept and status bar icons stay light on the black bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

        icon = findViewById(R.id.iv_icon)!!
        val back = findViewById<ImageView>(R.id.back)!!
        val toMedia = findViewById<TextView>(R.id.to_media)!!
        back.setOnClickListener {
            this.finish()
        }

        // With no extra the view keeps what the layout gives it; the default face shows both while
        // loading and when loading fails.
        intent.getStringExtra(EXTRA_IMAGE_PATH)?.let {
            Glide.with(this).load(it)
                    .placeholder(R.mipmap.default_face)
                    .error(R.mipmap.default_face)
                    .into(icon)
        }

        toMedia.setOnClickListener {
            // Picks one image with no camera or GIFs, caps size at 15 * 1024 * 1024 = 15,728,640
            // bytes and crops to a 1:1 square output of 1080 by 1080; the last start argument is
            // the result code onActivityResult compares against.
            ImagePicker.Builder().needCamera(false).setSelectGif(false).isSinglePick(true).selectMode(100)
                    .maxImageSize(15 * 1024 * 1024)
                    .doCrop(1, 1, 1080, 1080).builder().start(this@PersonalImageActivity, 100, 19901026)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not requestCode, and it must equal the value passed to
        // start in onCreate. data and the select_result list are force-unwrapped, so a matching
        // result without them throws.
        if (resultCode == 19901026) {
            val images = data!!.getParcelableArrayListExtra<Media>("select_result")!!
            if (images.size == 0) {
                return
            }
            // The token request runs in lifecycleScope without blocking the main thread; the
            // compression and the upload it starts run later through the listener and
            // lifecycleScope.
            lifecycleScope.launch {
                // Only the first picked image is used, in line with the single-pick setting.
                val image = images[0].path
                getAccessToken(image)
            }
        }
    }

    /**
     * First step of the upload chain. It returns early with a toast on a request exception and
     * otherwise hands off to Luban, so its return does not mean the upload has finished.
     */
    private suspend fun getAccessToken(face: String) {
        val shopSign = false
        val service = ApiServiceOpen.Token()
        val response1 = try { NetClient.client().request(service) {
            // Parameters are merged from the request URL and signed before the body is set, so the
            // form body carries the signed set.
            val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
            method = HttpMethod.Post
            host = service.host
            port = service.port
            url.protocol = service.protocol
            headers {
                // shopSign is fixed to false here, so no encoded headers are added.
                if (shopSign) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            setBody(FormDataContent(Parameters.build {
                params.forEach { (key, value) -> append(key, value) }
            }))
            onDownload(null)
        } } catch (e: Exception) {
            // Cancellation is rethrown so leaving the screen stops the coroutine rather than
            // showing a toast.
            if (e is CancellationException) throw e
            Toast.makeText(this@PersonalImageActivity, "上传信息鉴权失败", Toast.LENGTH_SHORT).show()
            return
        }
        // A non-OK status, a non-zero error code or any exception while reading leaves the state
        // ERROR and takes the else branch.
        val repositoryModel = response1.executeRequest<OpenApiToken>()
        if (repositoryModel.state == RepositoryState.SUCCESS) {
            // data is force-unwrapped on SUCCESS; a null access_token ends the chain with no
            // toast.
            val accessToken = repositoryModel.data!!.access_token
            if (accessToken != null) {
                // The filter predicate accepts only non-empty, non-GIF paths, and output is
                // written under the app cache directory.
                Luban.with(this).load(File(face))
                        .ignoreBy(256)
                        .setTargetDir(cacheDir.path + "/update/image")
                        .filter { path -> !TextUtils.isEmpty(path) && !FileTypeUtil.isGif(path) }
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File) {
                                // Listener callbacks run outside any coroutine, so a new
                                // lifecycleScope coroutine is started for the suspend upload.
                                lifecycleScope.launch {
                                    update(file, accessToken)
                                }
                            }

                            override fun onError(e: Throwable) {
                                Toast.makeText(this@PersonalImageActivity, "图像压缩", Toast.LENGTH_SHORT).show()
                            }
                        }).launch()
            }
        } else {
            Toast.makeText(this@PersonalImageActivity, "上传信息鉴权失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posts the compressed file along with the user token from UserInfoStore and the open-API
     * access token. It toasts and returns on a request exception, a non-OK status, a body parse
     * failure or missing URLs.
     */
    internal suspend fun update(faceFile: File, accessToken: String) {
        val shopSign = false
        val updateUserFaceById =
                ApiServiceOpen.UpdateUserFaceById(UserInfoStore.token, accessToken)
        val files = mapOf("face" to faceFile)
        val response1 = try { NetClient.client().request(updateUserFaceById) {
            val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
            method = HttpMethod.Post
            host = updateUserFaceById.host
            port = updateUserFaceById.port
            // Unlike getAccessToken, the protocol here is chosen from the isHttps flag.
            url.protocol = if (updateUserFaceById.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
            headers {
                if (shopSign) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            setBody(MultiPartFormDataContent(formData {
                params.forEach { (key, value) -> append(key, value.ifEmpty { "" }) }
                files.forEach { (key, file) ->
                    append(key, file.readBytes(), Headers.build {
                        append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
                    })
                }
            }))
            onUpload(null)
        } } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(this@PersonalImageActivity, "上传图片接口请求失败，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        // Status is checked before parsing, so a non-OK response is never decoded as ErrorMessage.
        if (response1.status != HttpStatusCode.OK) {
            Toast.makeText(this@PersonalImageActivity, "上传图片接口请求失败，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        val response = try { response1.body<ErrorMessage<OpenApiFace>>() } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(this@PersonalImageActivity, "上传图片资源失败，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        // Both URLs must be non-empty; otherwise nothing is shown or saved and a toast appears.
        if (response.data != null
                && !response.data!!.faceUrl.isNullOrEmpty() && !response.data!!.bigFaceUrl.isNullOrEmpty()) {
            Glide.with(this@PersonalImageActivity).load(response.data!!.bigFaceUrl).into(icon)
            // Both URLs are passed to UserInfoStore.save after display, with null for the two
            // arguments before them.
            UserInfoStore.save(this, null, null, response.data!!.faceUrl, response.data!!.bigFaceUrl)
        } else {
            Toast.makeText(this@PersonalImageActivity, "上传图片资源失败，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }

    enum class RepositoryState {
        SUCCESS, ERROR
    }

    /**
     * Holds the result of executeRequest. The defaults make a fresh instance read as ERROR with no
     * data, so only the success path needs to write it.
     */
    data class RepositoryModel<T>(var state: RepositoryState = RepositoryState.ERROR, var data: T? = null)

    /**
     * The reified T lets body decode ErrorMessage<T> with its type argument kept. Example: status
     * 200 with errorCode "0" gives SUCCESS plus data, while status 200 with errorCode "1", or
     * status 500, leaves ERROR and null data.
     */
    private suspend inline fun <reified T> HttpResponse.executeRequest(): RepositoryModel<T> {
        val repositoryModel = RepositoryModel<T>()
        try {
            if (status == HttpStatusCode.OK) {
                val result = body<ErrorMessage<T>>()
                if (result.errorCode == "0") {
                    repositoryModel.data = result.data
                    repositoryModel.state = RepositoryState.SUCCESS
                } else {
                    val errorMessage = "服务端返回错误: ${result.errorCode} - ${result.errorMessage}"
                }
            } else {
                val errorMessage = "接口返回错误: 响应码 - ${status} $"
            }
        } catch (e: Exception) {
            // The listed exception types match empty branches, and any other exception is caught
            // as well, so callers only ever see the ERROR state.
            when (e) {
                is UnknownHostException -> {}
                is UninitializedPropertyAccessException -> {}
                is NoTransformationFoundException -> {}
            }
        }
        return repositoryModel
    }
}
