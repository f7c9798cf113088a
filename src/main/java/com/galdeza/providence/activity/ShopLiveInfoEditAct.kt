/*
 * One Compose screen that keeps a live's text fields in local remembered state and sends them only
 * on save. The starting values come from viewModel.liveInfo. The cover and the goods are kept in
 * the two view models, and the cover arrives through onActivityResult from the image picker. Save
 * uploads the chosen cover, then calls createShopActivity with the form values, ids from
 * UserInfoStore and fields carried over from liveInfo. Cancel sends CancelShopLiveRequest. Both
 * end through getData: success returns RESULT_OK and closes the screen, failure shows a toast.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CreateStreamInfo
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.media.ImagePicker
import com.galdeza.providence.repository.createShopActivity
import com.galdeza.providence.screen.SelectGoodsBottomSheet
import com.galdeza.providence.viewmodel.CouponSelectGoodsViewModel
import com.galdeza.providence.stream.ui.activity.StreamActivity
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil

/**
 * Creates or edits one shop live (its name, start time, duration, cover, goods and whether the shop
 * shows it); an existing live can be cancelled or started. Any change sets RESULT_OK for the list.
 */
class ShopLiveInfoEditAct : BaseActivity() {
    /**
     * Holds liveInfo, the chosen cover and the create, reedit, finish and test flags that decide
     * the title, the buttons and what save sends.
     */
    val viewModel: ShopLiveInfoViewModel by viewModels()
    /** The goods of the live, picked in the goods sheet (BottomButtons removes one). */
    val couponSelectGoodsViewModel: CouponSelectGoodsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out edge to edge, behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // info is read once; each field below copies from it only on first composition, because
        // the copy is wrapped in remember.
        val info = viewModel.liveInfo
        setContent {
            // A null activityName starts the field empty.
            val name = remember { mutableStateOf(info.activityName ?: "") }
            // 开播时间 is typed as "yyyy-MM-dd HH:mm" and sent as the milliseconds the list reads
            val beginTime = remember { mutableStateOf(info.beginTime?.let { DateTimeUtils.longToString(it, hasSecond = false) } ?: "") }
            // The duration stays a string and is sent exactly as typed.
            val duration = remember { mutableStateOf(info.duration ?: "") }
            // The switch starts from viewModel.showInStore; only save sends its changed value.
            val show = remember { mutableStateOf(viewModel.showInStore) }
            // The cover comes from a view model flow, so a pick handled in onActivityResult
            // recomposes the button label; a blank value means no cover has been chosen yet.
            val cover by viewModel.selectImage.collectAsState()
            val goods by couponSelectGoodsViewModel.selectItems.collectAsState()
            val showGoods = remember { mutableStateOf(false) }
            TopBarContentView(title = if (viewModel.isCreate()) "创建直播" else "编辑直播", back = { goBack() }) {
                Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(15.dp)) {
                    OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text("直播标题") })
                    OutlinedTextField(beginTime.value, { beginTime.value = it }, Modifier.fillMaxWidth(), label = { Text("开播时间") }, placeholder = { Text("yyyy-MM-dd HH:mm") })
                    OutlinedTextField(duration.value, { duration.value = it }, Modifier.fillMaxWidth(), label = { Text("直播时长") })
                    // The picker allows no camera, no GIFs and at most one image. onActivityResult
                    // accepts its result only for request code 100.
                    Button(onClick = { ImagePicker.Builder().needCamera(false).setSelectGif(false).selectMode(100).maxNum(1).builder().start(this@ShopLiveInfoEditAct, 100, 1) }, modifier = Modifier.fillMaxWidth()) {
                        Text(if (cover.isBlank()) "选择封面" else "更换封面")
                    }
                    Button(onClick = { showGoods.value = true }, modifier = Modifier.fillMaxWidth()) {
                        Text("选择商品")
                    }
                    // One row per picked item from selectItems, so changes made in the sheet or
                    // through BottomButtons appear here at once.
                    goods.forEach {
                        Row {
                            Text(it.title ?: "", modifier = Modifier.weight(1f))
                            BottomButtons(viewModel.isCreate(), viewModel.isReedit(), goods, it, this@ShopLiveInfoEditAct)
                        }
                    }
                    Row(modifier = Modifier.padding(vertical = 10.dp)) {
                        Text("在店铺展示", modifier = Modifier.weight(1f))
                        Switch(checked = show.value, onCheckedChange = { show.value = it })
                    }
                    // The field values are read at the moment of the click, not when the form was
                    // first composed.
                    Button(onClick = { save(name.value, beginTime.value, duration.value, show.value) }, modifier = Modifier.fillMaxWidth()) {
                        Text("保存")
                    }
                    // Cancel and start are offered only for an existing live that is not finished.
                    if (!viewModel.isCreate() && !viewModel.isFinish()) {
                        // Cancel runs through the same getData path as save, with
                        // CancelShopLiveRequest as the request, so its success also returns
                        // RESULT_OK and its failure shows the same toast.
                        Button(onClick = { viewModel.getData(successCallback = { _: CreateStreamInfo? -> done() }, failCallback = ::failed, request = CancelShopLiveRequest(this@ShopLiveInfoEditAct)) }, modifier = Modifier.fillMaxWidth()) {
                            Text("取消直播")
                        }
                        // Start passes the original info to StreamActivity, not the edited fields,
                        // and leaves this screen open.
                        Button(onClick = { StreamActivity.startStream(this@ShopLiveInfoEditAct, info) }, modifier = Modifier.fillMaxWidth()) {
                            Text("开始直播")
                        }
                    }
                }
            }
            // The goods sheet is drawn over the form while showGoods is true; its onBack hides it
            // again, and the picks stay in couponSelectGoodsViewModel.
            if (showGoods.value) {
                SelectGoodsBottomSheet(couponSelectGoodsViewModel, rememberSwipeLazyColumnState(), "请选择直播的商品", false, onBack = { showGoods.value = false })
            }
        }
    }

    /**
     * getData runs the request block and then calls successCallback or failCallback; the cover
     * upload and the create call both happen inside that block.
     */
    private fun save(name: String, beginTime: String, duration: String, show: Boolean) {
        viewModel.getData(successCallback = { _: CreateStreamInfo? -> done() }, failCallback = ::failed) {
            // The current selectImage value is handed to prepareUpdateImage, and its return value
            // is the cover that createShopActivity sends.
            val cover = viewModel.prepareUpdateImage(this, viewModel.selectImage.value)
            // Example: items with ids 7 and 9 give "7,9"; a null id adds an empty entry, so ids 7
            // and null give "7,".
            val goodsIds = couponSelectGoodsViewModel.selectItems.value.joinToString(",") { it.id.orEmpty() }
            // The same call serves create and edit, with activityId taken from liveInfo. beginTime
            // is parsed back to milliseconds and sent as a string. show and isTest become "1" or
            // "0", and tags and spId are carried over from liveInfo unchanged.
            createShopActivity(
                UserInfoStore.id, UserInfoStore.shop_id, viewModel.liveInfo.activityId, name,
                DateTimeUtils.stringToLong(beginTime, hasSecond = false).toString(),
                null, duration, viewModel.liveInfo.tags, goodsIds, if (show) "1" else "0", viewModel.liveInfo.spId,
                if (viewModel.isTest()) "1" else "0", null, cover, UserInfoStore.shop_im_id
            )
        }
    }

    private fun done() {
        // RESULT_OK tells the caller to reload its list; setResult must come before finish so the
        // result is delivered.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private suspend fun failed(net: Boolean, message: String?, exception: Exception?) {
        // net true means no network and gets a fixed message; otherwise the server message is
        // shown, or a generic failure text when it is null or empty.
        ToastUtil.showToast(this, if (net) "当前无网络" else message.orEmpty().ifEmpty { "操作失败" })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the cover picker; its one picked image becomes the cover to upload.
        val select = data?.getParcelableArrayListExtra<Parcelable>("select_result")
        // Results for any other request code, or with no selection, are ignored.
        if (requestCode == 100 && !select.isNullOrEmpty()) {
            // Only the first entry from mediasLocalFile becomes the cover, which matches maxNum(1)
            // in the picker.
            mediasLocalFile(select, this).firstOrNull()?.let { viewModel.setSelectImage(it) }
        }
    }

    companion object {
        /**
         * The extras "liveInfo" and "test" carry the item and the test flag into the editor.
         */
        private fun intent(context: Context, test: Boolean, item: LiveStreamItem) =
            Intent(context, ShopLiveInfoEditAct::class.java).putExtra("liveInfo", item).putExtra("test", test)

        /** Opens the editor for the list, which reloads when it comes back with RESULT_OK. */
        fun launchEditShopLiveInfo(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context, test: Boolean, item: LiveStreamItem
        ) = launcher.launch(intent(context, test, item))

        /**
         * The create path uses the older startActivityForResult with request code 1, so
         * LiveBroadcastManagerAct receives the result in its own onActivityResult.
         */
        fun startCreateShopLiveInfo(act: LiveBroadcastManagerAct, test: Boolean, item: LiveStreamItem) =
            act.startActivityForResult(intent(act, test, item), 1)
    }
}
