/*
 * Runs a Compose screen for publishing a post with text, photos, a video, an automatically located
 * city, a visibility switch and a linked product, and returns RESULT_OK with extra state 1 when
 * the view model reports success. onCreate holds the screen state and passes it to
 * onCreateContent, which draws the form. pickOrPreviewMedia starts the media picker, and its
 * result comes back through onActivityResult into the view model's media list. Location runs only
 * once both location permissions are granted: loadLocationInfo registers a network listener kept
 * in a field, reverse-geocodes each fix on a worker thread and writes the city and coordinates
 * back on the UI thread through setLocation. Error messages from publishing, locating and picking
 * go into one string state that a snackbar shows and then clears, and onDestroy unregisters the
 * listener.
 */
package com.galdeza.providence.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.media.showPermissionsDialog
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.screen.SelectGoodsBottomSheet
import com.galdeza.providence.viewmodel.CouponSelectGoodsViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.util.Locale
import java.io.IOException
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.media.ImagePicker
import com.galdeza.media.media.entity.Media
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R
import com.google.accompanist.permissions.MultiplePermissionsState

/** 发布时自动定位所需的权限 */
private val locationPermissions = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Screen for composing a post; the form state lives in the composition, while the media list and
 * publish call go through SocialPublishViewModel and the linked product comes from
 * CouponSelectGoodsViewModel.
 */
class SocialPublishAct : BaseActivity() {
    companion object {
        /**
         * Used both by callers that open this screen with startActivityForResult and by this
         * screen when it opens the media picker, so onActivityResult here treats results with this
         * code as picker results.
         */
        const val REQUEST_CODE = 100

        /**
         * 跳转到发布动态界面（startActivityForResult）
         */
        fun Activity.startSocialPublish() {
            // Callers receive the result in their own onActivityResult under REQUEST_CODE; on
            // success that is RESULT_OK with the extra "state" set to 1.
            startActivityForResult(Intent(this, SocialPublishAct::class.java), REQUEST_CODE)
        }

        /**
         * 跳转到发布动态界面（ActivityResult）
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchSocialPublish(context: Context) {
            // The launcher already carries its own callback, so no request code is passed here.
            launch(Intent(context, SocialPublishAct::class.java))
        }
    }

    private val viewModel: SocialPublishViewModel by viewModels()
    private val couponSelectGoodsViewModel: CouponSelectGoodsViewModel by viewModels()
    // The one active location listener, kept so that a later loadLocationInfo call and onDestroy
    // can unregister it; null when no updates are requested.
    private var locationListener: LocationListener? = null

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the LocationManager stops delivering fixes to a
        // listener that writes into this destroyed screen's state.
        locationListener?.let { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        locationListener = null
        super.onDestroy()
    }


    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the navigationBarsPadding on the content below
        // keeps the form clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val context: Context = LocalContext.current
            //remember {} rebuild时不变
            //remember(key) {} key不变remember{}rebuild时不变
            //rememberSaveable {} Activity 重建 / 配置改变/进程被系统杀死后恢复时，Compose 的重启仍然有效
            val isError = remember { mutableStateOf("") }
            val snackbarHostState = remember { SnackbarHostState() }
            // Keyed on the message itself, so each new non-blank message starts a new snackbar.
            // showSnackbar suspends until the snackbar is dismissed; the state is then reset to
            // "", so the same message can be shown again later.
            LaunchedEffect(isError.value) {
                if (isError.value.isNotBlank()) {
                    snackbarHostState.showSnackbar(isError.value)
                    isError.value = ""
                }
            }
            val updateState by viewModel.updateState.stateFlow.collectAsState()
            // The view model's update state drives a blocking load dialog while a publish is in
            // flight.
            if (updateState.state is UiState.LOADING) LoadDialog()
            //发布的文字内容
            val inputContent = rememberSaveable { mutableStateOf("") }
            // Backed by the view model, so picked media survive configuration changes, while the
            // text and the switches are kept through rememberSaveable.
            val mediaList = viewModel.mediaList
            val scroll = rememberScrollState()
            //底部的弹窗
            val showBottomSheet = rememberSaveable { mutableStateOf(false) }
            //监听商品数据变化
            val goodsItem by couponSelectGoodsViewModel.selectItem.collectAsState()
            //判断是否已经选择商品
            val isSelectGoods = goodsItem?.id?.isNotBlank() ?: false
            //判断是否填写内容或者选择照片或者视频
            val isContent = inputContent.value.isNotBlank() || mediaList.any { it.url.isNotBlank() }
            //公开或仅自己可见
            val isPrivateState = rememberSaveable { mutableStateOf(true) }
            // Despite its name, this flag tracks whether a location fix is pending:
            // loadLocationInfo sets it to true and the first fix sets it to false, and the
            // location row shows "定位中..." while it is true.
            val showLongPressedDialog = remember { mutableStateOf(false) }
            //自动定位的位置信息
            val cityAddress = rememberSaveable { mutableStateOf("") }
            val longitude = rememberSaveable { mutableStateOf("") }
            val latitude = rememberSaveable { mutableStateOf("") }
            //位置权限检查
            val locationPermissionsState = rememberMultiplePermissionsState(locationPermissions)
            //是否需要申请定位权限
            val getLocationPermission = remember { mutableStateOf(!locationPermissionsState.allPermissionsGranted) }
            // Runs again whenever the granted flag changes. If both permissions are granted,
            // location loading starts at once. Otherwise the explanation dialog appears only while
            // getLocationPermission is still true, and it is cleared first, so the dialog opens at
            // most once per composition. Because that flag is a plain remember, recreating the
            // Activity can show the dialog again.
            LaunchedEffect(locationPermissionsState.allPermissionsGranted) {
                if (locationPermissionsState.allPermissionsGranted) {
                    loadLocationInfo(context, this@SocialPublishAct, showLongPressedDialog, isError, cityAddress, longitude, latitude)
                } else if (getLocationPermission.value) {
                    getLocationPermission.value = false
                    showLocationDialog(context) {
                        locationPermissionsState.launchMultiplePermissionRequest()
                    }
                }
            }
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "发布动态",
                moreText = "发布",
                moreBackground1 = Color(if (isContent) 0xFFFF3355 else 0xFFF2F2F2),
                moreTextColor = Color(if (isContent) 0xFFFFFFFF else 0xFF999999),
                moreBackground2 = Color(if (isContent) 0xFFF70355 else 0xFFF2F2F2),
                back = {
                    finish()
                },
                moreClick = {
                    if (isContent) {
                        // Only media with a non-blank URL are sent, so empty photo or video cells
                        // are skipped. The index in each UpdateEditImageItem is the position in
                        // that filtered list. For example, cells [empty photo, video, p1] send
                        // video as "0" and p1 as "1". Visibility is sent as "1" when the switch is
                        // on and "0" when it is off.
                        viewModel.updateInfo(
                            inputContent.value,
                            mediaList.filter { it.url.isNotBlank() }.mapIndexed { index, item ->
                                UpdateEditImageItem(item.url, index.toString(), item.type == "video")
                            },
                            goodsItem?.id ?: "",
                            if (isPrivateState.value) "1" else "0",
                            longitude.value,
                            latitude.value,
                            cityAddress.value,
                            {
                                ToastUtil.showToast(this@SocialPublishAct, "发布成功")
                                // The success callback closes the screen with RESULT_OK and the
                                // extra "state" = 1 for the caller.
                                setResult(RESULT_OK, Intent().apply { putExtra("state", 1) })
                                finish()
                            },
                            { _, message, _ ->
                                isError.value = message ?: ""
                            }
                        )
                    } else {
                        // Publishing is refused locally when there is neither text nor a picked
                        // media item.
                        isError.value = "请填写发布内容或选择视频\\图片"
                    }
                },
                titleBackgroundColor = Color.White,
            ) {
                // Every piece of state is passed down explicitly, so onCreateContent keeps no
                // screen state of its own apart from the composables it uses.
                onCreateContent(scroll, inputContent, mediaList, context, this@SocialPublishAct, cityAddress, locationPermissionsState, longitude, latitude, isPrivateState, isError, showBottomSheet, isSelectGoods, goodsItem, showLongPressedDialog)
            }
            val state = rememberSwipeLazyColumnState()
            // Drawn after the top bar content, so the product sheet and the snackbar overlay the
            // form and are anchored to the bottom of the screen.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                /**
                 * 底部Sheet弹窗
                 */
                val shopSheet = rememberSwipeLazyColumnState()
                if (showBottomSheet.value) {
                    // Picking a product updates couponSelectGoodsViewModel.selectItem, which
                    // recomposes this screen through goodsItem; the sheet only hides itself
                    // through onBack.
                    SelectGoodsBottomSheet(couponSelectGoodsViewModel, shopSheet, "请选择您要关联的商品", true, onBack = {
                        showBottomSheet.value = false
                    })
                }
                ToastContent(modifier = Modifier, snackbarHostState)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (requestCode == REQUEST_CODE) && data != null -> {
                // Handles only picker results that carry data. resultCode is the third argument
                // given to ImagePicker's start in pickOrPreviewMedia (1 for the photo cell, 2 for
                // the video cell), and it is passed on as a string so the view model can tell
                // which cell the selection fills.
                val mediaList = data.getParcelableArrayListExtra<Media>("select_result")!!
                if (mediaList.isNotEmpty()) {
                    val mediasData = (mediaList.mediasLocalFile(this@SocialPublishAct)) //解析选择的图片与视频
                    viewModel.setSelectImage(resultCode.toString(), mediasData)
                }
            }

        }
    }

    /**返回定位信息*/
    private fun setLocation(
        isError: MutableState<String>,
        cityAddress: MutableState<String>,
        longitude: MutableState<String>,
        latitude: MutableState<String>,
        address: Address?
    ) {
        // A missing Address and an Address without a locality are treated the same way, as a
        // failure. In that case the previous city and coordinates stay as they were, and only the
        // error snackbar is triggered.
        if ((address?.locality ?: "").isBlank()) {
            isError.value = "位置信息获取失败"
        } else {
            cityAddress.value = address?.locality ?: ""
            // The coordinates come from the geocoded Address, not from the raw Location fix, and
            // they are stored as strings because they are sent as strings when publishing.
            longitude.value = address?.longitude?.toString() ?: ""
            latitude.value = address?.latitude?.toString() ?: ""
        }
    }

    //加载当前位置信息
    private fun loadLocationInfo(
        context: Context,
        act: SocialPublishAct,
        getLocationPermission: MutableState<Boolean>,
        isError: MutableState<String>,
        cityAddress: MutableState<String>,
        longitude: MutableState<String>,
        latitude: MutableState<String>
    ) {
        // The parameter getLocationPermission receives the pending-fix flag from onCreate, not the
        // one-time dialog flag.
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        //读取位置权限
        val permissionCheckOne =
            ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCheckTwo =
            ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION)
        //判断是否拥有位置权限
        if (permissionCheckOne == PackageManager.PERMISSION_GRANTED && permissionCheckTwo == PackageManager.PERMISSION_GRANTED) {
            // Marks a fix as pending, so the location row shows "定位中..." until the first update
            // arrives.
            getLocationPermission.value = true
            //网络WLAN/流量基站连接
            locationListener?.let { locationManager.removeUpdates(it) }
            // Requests updates from the network provider with at least 1000 ms and 1000 m between
            // them. Any earlier listener was removed on the previous step, so repeated calls leave
            // only one registration. Updates keep arriving until the next call or onDestroy
            // removes this listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1000f, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    getLocationPermission.value = false
                    //将经纬度解析为地址
                    Thread {
                        val address = try {
                            Geocoder(act, Locale.getDefault())
                                .getFromLocation(location.latitude, location.longitude, 1)
                                ?.firstOrNull()
                        } catch (e: IOException) {
                            // An IOException from the geocoder becomes a null address, which
                            // setLocation reports as "位置信息获取失败".
                            null
                        }
                        act.runOnUiThread { setLocation(isError, cityAddress, longitude, latitude, address) }
                    }.start()
                }
            }.also { locationListener = it })
        }
    }

    /**
     * 显示位置权限使用说明弹窗
     */
    private fun showLocationDialog(context: Context, action: () -> Unit) {
        // The permission request runs only from the dialog's action, so the system prompt follows
        // the explanation rather than appearing on its own.
        context.showPermissionsDialog(locationPermissions.toTypedArray(), "位置权限使用说明 :\n用于获取当前所处地理位置信息", action)
    }

    /**
     * 发布内容：文字、图片与视频、位置、公开范围与关联商品
     */
    @OptIn(ExperimentalPermissionsApi::class, ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    private fun onCreateContent(
        scroll: ScrollState,
        inputContent: MutableState<String>,
        mediaList: SnapshotStateList<MediaItem>,
        context: Context,
        act: SocialPublishAct,
        cityAddress: MutableState<String>,
        locationPermissionsState: MultiplePermissionsState,
        longitude: MutableState<String>,
        latitude: MutableState<String>,
        isPrivateState: MutableState<Boolean>,
        isError: MutableState<String>,
        showBottomSheet: MutableState<Boolean>,
        isSelectGoods: Boolean,
        goodsItem: RelevanceGoodsDataBean?,
        showLongPressedDialog: MutableState<Boolean>
    ) {
        // The whole form scrolls as one column, so the media grid and the rows below it stay
        // reachable when the text is long.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll)
        ) {
            //发布的文字
            TextField(
                value = inputContent.value,
                onValueChange = { inputContent.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp),
                placeholder = { Text(text = "分享新鲜事...", color = Color(0xFF999999), fontSize = 15.sp) },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            //图片与视频
            FlowRow(modifier = Modifier.padding(horizontal = 12.dp)) {
                // Each cell is 84dp with an 80dp button, and the clear and play buttons are drawn
                // as overlays in the same 84dp box. Which controls appear depends on whether the
                // item has a URL and on its type.
                mediaList.forEachIndexed { index, item ->
                    Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.Center) {
                        FilledIconButton(
                            onClick = { pickOrPreviewMedia(mediaList, index, item, context, act, isError) },
                            modifier = Modifier.size(80.dp),
                            shape = RoundedCornerShape(4.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = Color.Transparent
                            )
                        ) {
                            // Empty photo or video cells show a placeholder icon, cells with a URL
                            // show the media itself, and any other type hands the MediaItem object
                            // to Glide as the model.
                            GlideImage(
                                model = when (item.type) {
                                    "photo" -> item.url.takeIf { it.isNotBlank() } ?: R.mipmap.shop_edit_select_photo
                                    "video" -> item.url.takeIf { it.isNotBlank() } ?: R.mipmap.shop_edit_select_video
                                    else -> item
                                },
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(if (item.url.isNotBlank()) Color(color = 0x0F000000) else Color.Transparent),
                            )
                        }
                        if (item.url.isNotBlank()) {
                            Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.TopEnd) {
                                FilledIconButton(
                                    onClick = {
                                        // 视频位清空但保留，图片直接移除
                                        if (item.type == "video") {
                                            // The video cell is cleared in place rather than
                                            // removed, so it keeps its position and
                                            // pickOrPreviewMedia's index checks and preview offset
                                            // stay in line. Photos are removed from the list.
                                            viewModel.setMediaItem(index, item.copy(url = ""))
                                        } else if (item.type == "photo") {
                                            viewModel.removeMediaItem(item)
                                        }
                                    },
                                    modifier = Modifier.size(18.dp),
                                    colors = IconButtonDefaults.filledIconButtonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = Color.Transparent
                                    )
                                ) {
                                    GlideImage(model = R.mipmap.icon_dialog_close, contentDescription = "", modifier = Modifier.fillMaxSize())
                                }
                            }
                        }
                        if (item.type == "video" && item.url.isNotBlank()) {
                            Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.Center) {
                                FilledIconButton(
                                    onClick = {
                                        previewVideoOrImage(act, 0, mediaList.filter { it.url.isNotBlank() }.map {
                                            PreviewItem(it.type == "video", it.url)
                                        })
                                    },
                                    modifier = Modifier.size(28.dp),
                                    colors = IconButtonDefaults.filledIconButtonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = Color.Transparent
                                    )
                                ) {
                                    GlideImage(
                                        model = R.mipmap.icon_video_play,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(Color(color = 0x2F000000)),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            //所在位置
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable {
                        // Tapping the location row only asks for permission when it is missing.
                        // Once the permission is granted, the granted-keyed effect in onCreate
                        // starts loading; when the permission is already granted, the tap does
                        // nothing.
                        if (!locationPermissionsState.allPermissionsGranted) {
                            showLocationDialog(context) {
                                locationPermissionsState.launchMultiplePermissionRequest()
                            }
                        }
                    }
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GlideImage(model = R.mipmap.icon_location, contentDescription = "", modifier = Modifier.size(16.dp))
                Text(
                    text = when {
                        // A resolved city takes precedence over the loading text, and the loading
                        // text over the default label.
                        cityAddress.value.isNotBlank() -> cityAddress.value
                        showLongPressedDialog.value -> "定位中..."
                        else -> "所在位置"
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
            }
            //公开或仅自己可见
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = if (isPrivateState.value) "公开" else "仅自己可见",
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Switch(checked = isPrivateState.value, onCheckedChange = { isPrivateState.value = it })
            }
            //关联商品
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // The button is pinned to the end, and the product row stretches from the start up
                // to the button through fillToConstraints, so a long title is cut with an ellipsis
                // instead of running under the button.
                val (refLogo, refButton) = createRefs()
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF5A623), contentColor = Color.White),
                    onClick = { showBottomSheet.value = true },
                    modifier = Modifier
                        .padding(12.dp)
                        .constrainAs(refButton) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        },
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // A product counts as selected only when its id is non-blank, so an item with
                    // an empty id still shows "关联" and "无关联商品".
                    Text(text = if (isSelectGoods) "更换" else "关联")
                }
                Row(
                    modifier = Modifier.constrainAs(refLogo) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(refButton.start)
                        width = Dimension.fillToConstraints
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (isSelectGoods) {
                        GlideImage(
                            model = goodsItem?.simg ?: "",
                            contentDescription = "",
                            modifier = Modifier
                                .padding(8.dp)
                                .size(56.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(color = Color(0x0f000000)),
                            contentScale = ContentScale.Crop
                        )
                        Column(
                            modifier = Modifier.padding(start = 4.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = goodsItem?.title ?: "",
                                color = Color(0xff333333),
                                fontSize = 16.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Text(
                                text = "¥" + goodsItem?.price,
                                modifier = Modifier.padding(top = 5.dp),
                                color = Color(0xffff3355),
                                fontSize = 15.sp
                            )
                        }
                    } else {
                        Text(
                            text = "无关联商品",
                            modifier = Modifier.padding(start = 20.dp),
                            color = Color(0xfff5a623),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * 前两格（图片、视频）打开选择器，结果码 1 为图片、2 为视频；其余格预览
     */
    private fun pickOrPreviewMedia(
        items: SnapshotStateList<MediaItem>,
        index: Int,
        item: MediaItem,
        context: Context,
        act: SocialPublishAct,
        toastMsg: MutableState<String>
    ) {
        // 前两格占去 9 个位置中的两个，图片最多 7 张
        val picker = 9 - items.size
        // Cells 0 and 1 are treated as the photo and video picker cells; tapping any other cell
        // previews the media instead.
        if (index <= 1) {
            // picker is the number of free slots out of 9 in total. For example, with both picker
            // cells and 4 photos, size is 6, so picker is 3 and the picker allows up to 3 more. At
            // 7 photos, size is 9 and picker is 0, so the photo picker refuses with a message. The
            // video cell is not limited by this check.
            if (item.type == "photo" && picker == 0) {
                toastMsg.value = "图片最多添加 7 张"
                return
            }
            val builder = ImagePicker.Builder()
            // The video cell picks a single item; the photo cell allows up to the number of free
            // slots.
            if (item.type == "video") builder.isSinglePick(true).selectMode(102)
            else builder.maxNum(picker).selectMode(100)
            builder
                .needCamera(false)
                .setSelectGif(false)
                .maxImageSize(1024 * 1024 * 25)
                .builder()
                .start(context as Activity, REQUEST_CODE, if (item.type == "photo") 1 else 2)
        } else {
            // The preview list holds only cells with a URL, so the tapped index is shifted by the
            // number of empty cells in front of it, assuming photo cell 0 is empty. For example,
            // [empty photo, empty video, p1, p2] with p2 tapped (index 3) gives 3 − 2 = 1, which
            // is p2 in [p1, p2]. With a picked video, the same tap gives 3 − 1 = 2, which is p2 in
            // [video, p1, p2].
            previewVideoOrImage(
                act,
                if (items.getOrNull(1)?.url.isNullOrBlank()) index - 2 else index - 1,
                items.filter { it.url.isNotBlank() }.map { PreviewItem(it.type == "video", it.url) })
        }
    }
}
