/*
 * Collects feedback text, an optional contact number and one to three pictures, uploads the
 * pictures to object storage, then posts the feedback. The grid adapter's addList holds the picked
 * Media plus a placeholder whose mediaType is -1, which is drawn as the add tile. initView wires
 * that tile to the image picker, and onActivityResult rebuilds the list from the picker's result.
 * Submitting runs sendData, which fetches a storage name, then an upload token, then uploads each
 * file, and posts the feedback with the joined image URLs only after every upload has reported
 * success. The loading dialog also blocks a second submit while one is running.
 */
package com.galdeza.providence.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.media.ImagePicker
import com.galdeza.media.frame.view.BaseRecyclerAdapter
import com.galdeza.media.media.entity.Media
import com.galdeza.media.utils.AlertDialogUtils
import com.galdeza.media.utils.AndroidQUtil
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.R
import com.galdeza.ui.widget.ToastUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Sets data and SUCCESS only when the status is 200 and the body's errorCode equals the string
 * "0"; any other status, error code or thrown exception leaves the model as constructed.
 */
private suspend inline fun <reified T> HttpResponse.executeRequest(): RepositoryModel<T>{
    val repositoryModel = RepositoryModel<T>()
    try {
        if (status == HttpStatusCode.OK){
            // The body is always decoded as ErrorMessage<T>, so a decoding failure goes to the
            // catch below.
            val errorMessage = body<ErrorMessage<T>>()
            if (errorMessage.errorCode == "0"){
                repositoryModel.data = errorMessage.data
                repositoryModel.state = RepositoryState.SUCCESS
            }else{
                val errorMsg = "服务端返回错误: ${errorMessage.errorCode} - ${errorMessage.errorMessage}"
            }
        }else{
            val errorMsg = "接口返回错误: 响应码 - ${status.toString()} $"
        }
    }catch (e:Exception){
        // Failures leave the model in its default state
        when (e) {
            is UnknownHostException -> {
            }
            is UninitializedPropertyAccessException -> {
            }
            is NoTransformationFoundException -> {
            }
            else -> {
            }
        }

    }

    return repositoryModel
}

class FeedBackActivity : AppCompatActivity() {

    /**
     * Shared placeholder item; mediaType -1 makes the adapter draw the add tile, and initView
     * takes this instance out before picking.
     */
    val addItem = Media(-1)
    /**
     * Filled from the launching intent's "tag" extra; a blank value falls back to the default
     * title in onCreate.
     */
    var tag:String = ""

    private lateinit var message:EditText
    private lateinit var number:EditText
    private var pic_size: TextView? = null
    private var icons:RecyclerView? = null
    private var adapter:MyAdapter? = null
    private var submit:Button? = null

    /**
     * Created on the first showLoading call and reused after that; sendData reads isShowing to
     * refuse a second submit.
     */
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = AlertDialogUtils.showLoadingDialog(this@FeedBackActivity)
        }
        loadingDialog!!.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // start() in the companion puts this extra.
        tag = intent.getStringExtra("tag") ?: ""
        setContentView(R.layout.activity_feed_back)
        val title:TextView = findViewById<TextView>(R.id.title_text)!!
        title.text = tag.ifBlank { "意见反馈" }

        // 设置状态栏颜色为白色
        window.statusBarColor = Color.WHITE
        // 设置状态栏图标颜色为黑色
        val decorView = window.decorView
        // The flag is ORed into the current value, so system UI flags that are already set are
        // kept.
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        message = findViewById<EditText>(R.id.message)!!
        number = findViewById<EditText>(R.id.number)!!
        val textNum:TextView = findViewById<TextView>(R.id.text_num)!!
        pic_size = findViewById<TextView>(R.id.pic_size)
        val back:ImageView = findViewById<ImageView>(R.id.back)!!
        icons = findViewById<RecyclerView>(R.id.icons)
        submit = findViewById<Button>(R.id.submit)
        back.setOnClickListener {
            finish()
        }
        message.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the character count; a null sequence counts as 0.
                textNum.text = (s?.length?:0).toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // initView uses message, pic_size, icons and submit, so it runs after the lookups above.
        initView()

    }

    fun initView() {
        // The grid starts with only the add tile.
        val list = ArrayList<Media>()
        list.add(addItem)
        adapter = MyAdapter(this@FeedBackActivity)
        adapter!!.add(list)
        // Three columns; the picker below is also capped at three pictures.
        icons?.layoutManager = GridLayoutManager(this@FeedBackActivity, 3)
        icons?.adapter = adapter
        adapter?.setOnItemClickListener(object :MyAdapter.OnItemAddClickListener{
            override fun onItemClick(item: Media) {
                // The tile is taken out first, so defaultSelectList hands only real pictures to
                // the picker; onActivityResult adds it back when it rebuilds the list.
                adapter!!.addList.remove(addItem)
                // This is the adapter's live list, not a copy; it is cast to ArrayList for the
                // builder, which works because addList is created as an ArrayList.
                val list = adapter!!.addList
                val builder = ImagePicker.Builder()
                // The size limit is 15 * 1024 * 1024 = 15,728,640 bytes per image, and the current
                // pictures start out preselected; start passes 200 and 19901026, and
                // onActivityResult treats a resultCode equal to 19901026 as a finished selection.
                builder.maxNum(3)
                        .needCamera(false)//不显示拍照
                        .setSelectGif(false)//不选择Gif图
                        .maxImageSize(15 * 1024 * 1024) //单位Byte 设置选择图片的大小
                        .isSinglePick(false)
                        .defaultSelectList(list as ArrayList<Media>)
                        .selectMode(100) //显示模式
                        .builder()
                        .start(this@FeedBackActivity, 200, 19901026)
            }

        })
        adapter?.setOnItemClickListener(object :MyAdapter.OnItemDeleteClickListener {
            override fun onItemClick(item: Media, position: Int) {
                // remove may append a tile again, so the size read next already counts it when
                // fewer than 3 pictures are left.
                adapter?.remove(position)
                // Example: with three pictures and no tile, deleting one leaves two pictures plus
                // a re-added tile, so the size is 3 and the label is (2/3); a size of 1 means only
                // the tile is left, shown as (0/3).
                if (adapter!!.addList.size <= 1) {
                    pic_size?.text = "(0/3)"
                } else {
                    pic_size?.text = "("+(adapter!!.addList.size - 1).toString() + "/3)"
                }
            }
        })
        submit?.setOnClickListener {
            // Keeps the paths of real pictures only; the tile (mediaType -1) is skipped.
            val picPath:ArrayList<String> = ArrayList()
            for (item in adapter!!.addList) {
                if (item.mediaType == -1) continue
                picPath.add(item.path)
            }
            lifecycleScope.launch {
                // The checks run in this order: at least one picture, then at least 5 characters
                // of feedback; the contact number is not checked.
                if (picPath.size >= 1) {
                    if (message.text.toString().length >= 5) {
                        val telephone = number.text.toString()
                        val feedMessage = message.text.toString()

                        // sendData suspends in this lifecycleScope coroutine, which is tied to the
                        // activity's lifecycle.
                        sendData(telephone, feedMessage, picPath)
                        return@launch
                    }
                    Toast.makeText(this@FeedBackActivity,"反馈内容需至少5个字", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                Toast.makeText(this@FeedBackActivity,"请添加图片信息", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * getItemCount and binding read addList, not the base class's list. The listeners for the add
     * tile and the delete buttons are set through the two setOnItemClickListener overloads.
     */
    class MyAdapter(context: Context) : BaseRecyclerAdapter<Media>(context) {

        val addList:MutableList<Media> = ArrayList()

        /**
         * Replaces the whole content with the given items and redraws every cell; initView and
         * onActivityResult call it.
         */
        fun add(items: List<Media>) {
            addList.clear()
            addList.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * View types follow mediaType: -1 is the add tile and any other value is a picture.
         */
        private val VIEW_TYPE_MEDIA = 1
        private val VIEW_TYPE_ADD = -1
        private var itemClickListener:OnItemAddClickListener? = null
        private var itemDeleteClickListener:OnItemDeleteClickListener? = null

        /**
         * Deletes the item at position, and appends a new Media(-1) when fewer than 3 items remain
         * and none is present; the new item is not the activity's addItem instance.
         */
        fun remove(position: Int) {
            addList.removeAt(position)
            if (addList.size < 3 && !addList.contains(Media(-1))) {
                val element: Media = Media(-1)
                addList.add(element)
                // Notified before the removal below, so the tile goes after the items shown until now.
                notifyItemInserted(addList.size)
            }
            removeItem(position)
            notifyItemRemoved(position)
            // Rebinds from position onward because each PicViewHolder's delete listener captures
            // its position at bind time; without this, later cells would report stale positions.
            notifyItemRangeChanged(position, addList.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                when (viewType) {
                    VIEW_TYPE_MEDIA -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.feed_media_item, parent, false)
                        return PicViewHolder(itemView)
                    }
                    VIEW_TYPE_ADD -> {
                        val addItemView = LayoutInflater.from(parent.context).inflate(R.layout.feed_media_add, parent, false)
                        return AddViewHolder(addItemView)
                    }
                    else -> {
                        // Not reached while getItemViewType returns only the two types above.
                        throw IllegalArgumentException("Invalid view type")
                    }
                }
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both holder kinds read the same addList entry, and getItemViewType picked the holder
            // type for this position.
            val item = addList[position]
            if (holder is AddViewHolder) {
                holder.bindData(item)
            } else if (holder is PicViewHolder) {
                holder.bindData(item, position)
            }

        }

        override fun getItemViewType(position: Int): Int {
            // 根据位置确定不同的布局类型
            return if (addList[position].mediaType == -1) VIEW_TYPE_ADD else VIEW_TYPE_MEDIA
        }

        override fun getItemCount(): Int = addList.size

        inner class PicViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
            fun bindData(item: Media, position: Int) {
                val pic:ImageView = itemView.findViewById<ImageView>(R.id.item_icon)!!
                // Loads from fileUri, while submit uploads from path, which onActivityResult fills
                // in separately.
                Glide.with(mContext)
                        .load(item.fileUri)
                        .into(pic)
                val delete:ImageView = itemView.findViewById<ImageView>(R.id.item_delete)!!
                delete.setOnClickListener {
                    // Passes the position captured at this bind, which is why remove refreshes the
                    // range after it.
                    itemDeleteClickListener?.onItemClick(item, position)
                }
            }

        }
        inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindData(item: Media) {
                val add:ImageView = itemView.findViewById<ImageView>(R.id.addIcon)!!
                add.setOnClickListener {
                    itemClickListener?.onItemClick(item)
                }
            }

        }

        interface OnItemAddClickListener {
            fun onItemClick(item: Media)
        }
        /**
         * The overloads differ only in listener type, and each call replaces the earlier listener
         * of that kind.
         */
        fun setOnItemClickListener(listener: OnItemAddClickListener) {
            itemClickListener = listener
        }
        interface OnItemDeleteClickListener {
            fun onItemClick(item: Media, position: Int)
        }
        fun setOnItemClickListener(listener: OnItemDeleteClickListener) {
            itemDeleteClickListener = listener
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a resultCode equal to the code passed to start counts as a selection; requestCode
        // is not checked, and any other result takes the else branch.
        if (resultCode == 19901026) {
            val select:ArrayList<Media> = ArrayList()
            val media_select: ArrayList<Media> = data!!.getParcelableArrayListExtra("select_result")!!
            for (bean in media_select) {
                // Copies each result into a new Media so that its path can be set here.
                val media = Media(bean.mediaType)
                media.name = bean.name
                media.time = bean.time
                media.size = bean.size
                media.fileUri = bean.fileUri
                if (AndroidQUtil.isAndroidQ()) {
                    // Prefers fileUri. Only when fileUri is empty and path is set is a content URI
                    // built from the file through the app's ".fileprovider" authority. Either way,
                    // copyAndroidQFile's returned path becomes media.path.
                    if (!TextUtils.isEmpty(bean.fileUri) || TextUtils.isEmpty(bean.path)) {
                        media.path = AndroidQUtil.copyAndroidQFile(this,
                                bean.fileUri,
                                "" + bean.name)
                    } else {
                        media.path = AndroidQUtil.copyAndroidQFile(this,
                                FileProvider.getUriForFile(this, applicationContext.packageName + ".fileprovider",
                                    File(bean.path)).toString(),
                                "" + bean.name)
                    }
                } else {
                    // Before Android Q, the picker's own path is used as it is.
                    media.path = bean.path
                }
                select.add(media)
            }
            // An empty result returns with the list left unchanged.
            if (select.isEmpty()) return
            // Rebuilds the base class's list and then hands it to add, which copies it into
            // addList.
            val list = adapter?.list
            list?.clear()
            list?.addAll(select)
            // The label is set before the tile is appended, so it counts pictures only: picking
            // two gives (2/3) and three cells, including the tile.
            pic_size?.text = "(" + list?.size.toString() + "/3)"
            if (list!!.size < 3) {
                list.add(addItem)
            }
            adapter?.add(list)
            adapter?.notifyDataSetChanged()
        } else {
            val list = adapter?.list
            // Otherwise the tile removed before launching the picker is put back when fewer than 3
            // pictures are left and the list does not hold it already.
            if (list!!.size < 3 && !list.contains(addItem)) {
                list.add(addItem)
            }
            adapter?.add(list)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs the upload chain in order: storage name, upload token, one upload per path, then the
     * feedback post after the last successful upload. Each failure shows a toast and hides the
     * loading dialog. The method can return before the uploads finish, because they complete in
     * callbacks.
     */
    suspend fun sendData(telephone:String, text:String, pic:ArrayList<String>){
        // A showing dialog means a submit is already running, so a repeat tap returns at once.
        if (loadingDialog == null || !loadingDialog!!.isShowing){
            showLoading()
        } else {
            return
        }
        val feedImage = ArrayList<String>()
        // An IOException becomes a null response, which fails the status check below.
        val response = try { NetClient.post(ApiServiceOpen.GetStorage()) } catch (e: IOException) { null }
        val fileInfoRepository = RepositoryModel<List<StorageInfo>>()

        when {
            response?.status != HttpStatusCode.OK -> {
                val errorMessage = "接口返回错误: 响应码 - ${response?.status} $"
            }
            else -> {
                try {
                    // Reached only on status 200, so response is not null here; a decoding error
                    // goes to the catch and leaves the model unsuccessful.
                    val fileInfoResponse = response.body<ErrorMessage<List<StorageInfo>>>()

                    if (fileInfoResponse.errorCode == "0") {
                        fileInfoRepository.data = fileInfoResponse.data
                        fileInfoRepository.state = RepositoryState.SUCCESS
                    } else {
                        val errorMsg = "服务端返回错误: ${fileInfoResponse.errorCode} - ${fileInfoResponse.errorMessage}"
                    }
                } catch (ex: Exception) {
                    when (ex) {
                        is UnknownHostException -> {
                        }

                        is UninitializedPropertyAccessException -> {
                        }

                        is NoTransformationFoundException -> {
                        }
                    }

                }
            }
        }
        if (fileInfoRepository.state != RepositoryState.SUCCESS) {
            with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
            hideLoading()
            return
        }
        // Only the first StorageInfo is used, and its storageName selects the upload
        // authorization.
        val fileInfo = fileInfoRepository.data!!
        if (fileInfo[0].storageName == null) {
            with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
            hideLoading()
            return
        }
        val storageName = fileInfo[0].storageName!!
        (try { NetClient.post(ApiServiceOpen.GetUploadAuth(storageName = storageName)) } catch (e: IOException) { null }).let {
            when {
                it?.status != HttpStatusCode.OK -> {
                    with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
                    hideLoading()
                    return
                }
            }
            // The auth body's errorCode is not checked; a missing or empty token takes the else
            // branch at the end.
            val data = it.body<ErrorMessage<AuthorizationData>>()
            val token = data.data
            if (token != null && token.token.isNotEmpty()) {
                val uploadManager = UploadManager()
                // Every upload starts in this loop without waiting for the others; the index goes
                // into the object key.
                for ((index, file_name) in pic.withIndex()) {
                    val date = StringUtils.formatDate(Date(), "yyyy/MM/dd")
                    // Fills OBJECT_PIC_KEY with the index, today's date as yyyy/MM/dd, a new ID
                    // and the file extension; for example, index 1 gives
                    // 769/img/1/<date>/<id>.<extension>.
                    val bucketName = String.format(OBJECT_PIC_KEY, index, date, IDUtils.createID(), FileUtils.getExtensionName(file_name))

                    val file = File(file_name)

                    uploadManager.put(file, bucketName, token.token
                            ,  object : UpCompletionHandler {
                        override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                            // Callbacks are posted to the main thread, so feedImage is changed
                            // only there, one callback at a time.
                            runOnUiThread(java.lang.Runnable {
                                if (info!!.isOK) {
                                    try {
                                        // Stores the URL as SEVEN plus the key the server
                                        // returned; a missing key throws JSONException, which is
                                        // caught below.
                                        feedImage.add(SEVEN + info.response["key"])
                                        // 所有图片上传完成后提交反馈
                                        if (feedImage.size == pic.size) {
                                            // The last of the pic.size successful callbacks starts
                                            // the post; if any upload fails, the count never
                                            // reaches pic.size and no feedback is sent.
                                            lifecycleScope.launch {
                                                // A network failure (no response) or a refusal (errorCode other than "0")
                                                // takes the failed-submit branch below.
                                                val response = try { NetClient.post(ApiServiceMetaCode.feedBackPost(
                                                    sid = UserInfoStore.id,
                                                    contactWay = telephone,
                                                    contactName = UserInfoStore.name,
                                                    text = text,
                                                    images = feedImage.joinToString(", "),
                                                )) } catch (e: IOException) { null }
                                                when {
                                                    // Short-circuit || means the body is decoded only
                                                    // when the status is 200.
                                                    response?.status != HttpStatusCode.OK || response.body<ErrorMessage<Unit>>().errorCode != "0" -> {
                                                        with(ToastUtil) { this@FeedBackActivity.showToast("反馈信息提交失败，请稍后再试") }
                                                        hideLoading()
                                                        return@launch
                                                    }

                                                    else -> {
                                                        with(ToastUtil) { this@FeedBackActivity.showToast("反馈信息已提交成功") }
                                                        hideLoading()
                                                        // The form closes only after the server accepts the
                                                        // submit.
                                                        finish()
                                                    }
                                                }
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
                                        hideLoading()
                                    }
                                } else {
                                    with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
                                    hideLoading()
                                }
                            })
                        }
                    }, UploadOptions(null, null, false
                            , object : UpProgressHandler {
                        // Progress updates are ignored; the dialog stays up until a result
                        // arrives.
                        override fun progress(key: String, percent: Double) {
                        }
                    }, null)
                    )
                }
            } else {
                with(ToastUtil) { this@FeedBackActivity.showToast("图片信息上传错误，请稍后再试") }
                hideLoading()
            }
        }
    }

    companion object {
        /**
         * Prefix joined to each uploaded key to form the image URL sent with the feedback.
         */
        val SEVEN = "https://images.example/"
        /**
         * The four %s slots are filled, in order, with index, date, ID and extension in sendData.
         */
        val OBJECT_PIC_KEY = "769/img/%s/%s/%s.%s"
        val RELEASE_SEVEN = "https://images.example/" //图床地址
        val RELEASE_OBJECT_PIC__KEY = "769/img/%s/%s/%s.%s"

        /**
         * The tag becomes the screen title; a blank tag shows the default title.
         */
        fun start(context: Context, tag:String) {
            val starter = Intent(context, FeedBackActivity::class.java)
            starter.putExtra("tag", tag)
            context.startActivity(starter)
        }
    }
}
