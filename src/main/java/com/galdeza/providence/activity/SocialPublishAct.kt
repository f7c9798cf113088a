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
import android.os.Parcelable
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

class SocialPublishAct : BaseActivity() {
    companion object {
        const val REQUEST_CODE = 100

        /**
         * 跳转到发布动态界面（startActivityForResult）
         */
        fun Activity.startSocialPublish() {
            startActivityForResult(Intent(this, SocialPublishAct::class.java), REQUEST_CODE)
        }

        /**
         * 跳转到发布动态界面（ActivityResult）
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchSocialPublish(context: Context) {
            launch(Intent(context, SocialPublishAct::class.java))
        }
    }

    private val viewModel: SocialPublishViewModel by viewModels()
    private val couponSelectGoodsViewModel: CouponSelectGoodsViewModel by viewModels()


    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind system bars; the navigationBarsPadding below keeps the layout clear
        // of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val context: Context = LocalContext.current
            //remember {} rebuild时不变
            //remember(key) {} key不变remember{}rebuild时不变
            //rememberSaveable {} Activity 重建 / 配置改变/进程被系统杀死后恢复时，Compose 的重启仍然有效
            val isError = remember { mutableStateOf("") }
            val snackbarHostState = remember { SnackbarHostState() }
            // Keyed on the message, so setting the same text twice in a row shows it once;
            // clearing it after the snackbar closes lets the same message show again later.
            LaunchedEffect(isError.value) {
                if (isError.value.isNotBlank()) {
                    snackbarHostState.showSnackbar(isError.value)
                    isError.value = ""
                }
            }
            val updateState by viewModel.updateState.stateFlow.collectAsState()
            // The loading dialog stays up only while the update is in the LOADING state and
            // disappears on any other state.
            if (updateState.state is UiState.LOADING) LoadDialog()
            //发布的文字内容
            val inputContent = rememberSaveable { mutableStateOf("") }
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
            val showLongPressedDialog = remember { mutableStateOf(false) }
            //自动定位的位置信息
            val cityAddress = rememberSaveable { mutableStateOf("") }
            val longitude = rememberSaveable { mutableStateOf("") }
            val latitude = rememberSaveable { mutableStateOf("") }
            //位置权限检查
            val locationPermissionsState = rememberMultiplePermissionsState(locationPermissions)
            //是否需要申请定位权限
            val getLocationPermission = remember { mutableStateOf(!locationPermissionsState.allPermissionsGranted) }
            // Rekeyed on the grant result, so granting in the system dialog re-runs this effect
            // and starts location loading without a restart.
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
                centerTitle = "发布动态",
                rightTitle = "发布",
                rightItemState = true,
                backgroundRightColor = Color(if (isContent) 0xFFFF3355 else 0xFFF2F2F2),
                textRightColor = Color(if (isContent) 0xFFFFFFFF else 0xFF999999),
                btnBackgroundColor = Color(if (isContent) 0xFFF70355 else 0xFFF2F2F2),
                leftClick = {
                    finish()
                },
                rightClick = {
                    if (isContent) {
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
                                // Callers can check the "state" extra equal to 1 alongside
                                // RESULT_OK to know a post was published.
                                setResult(RESULT_OK, Intent().apply { putExtra("state", 1) })
                                finish()
                            },
                            { _, message, _ ->
                                isError.value = message
                            }
                        )
                    } else {
                        isError.value = "请填写发布内容或选择视频\\图片"
                    }
                },
                backgroundColor = Color.White,
            ) {
                onCreateContent(scroll, inputContent, mediaList, context, this@SocialPublishAct, cityAddress, locationPermissionsState, longitude, latitude, isPrivateState, isError, showBottomSheet, isSelectGoods, goodsItem, showLongPressedDialog)
            }
            val state = rememberSwipeLazyColumnState()
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                /**
                 * 底部Sheet弹窗
                 */
                val shopSheet = rememberSwipeLazyColumnState()
                // The sheet is only composed while the flag is true; dismissing it removes it from
                // composition.
                if (showBottomSheet.value) {
                    SelectGoodsBottomSheet(Modifier, shopSheet, "请选择您要关联的商品", false, onDismiss = {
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
                // A result with data but without the "select_result" extra throws here.
                val mediaList = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
                if (mediaList.isNotEmpty()) {
                    val mediasData = (mediasLocalFile(mediaList, this@SocialPublishAct)) //解析选择的图片与视频
                    // The result code is passed on as text together with the parsed media.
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
        // A missing address or blank locality sets only the error text and leaves any earlier city
        // and coordinates untouched.
        if ((address?.locality ?: "").isBlank()) {
            isError.value = "位置信息获取失败"
        } else {
            cityAddress.value = address?.locality ?: ""
            // Coordinates are taken from the geocoded Address rather than the raw Location, and
            // are kept as strings because updateInfo takes them as text.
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
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        //读取位置权限
        val permissionCheckOne =
            ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCheckTwo =
            ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION)
        //判断是否拥有位置权限
        if (permissionCheckOne == PackageManager.PERMISSION_GRANTED && permissionCheckTwo == PackageManager.PERMISSION_GRANTED) {
            getLocationPermission.value = true
            //网络WLAN/流量基站连接
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1000f, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Passed in as showLongPressedDialog, so this flag is true while a location
                    // fix is pending and turns false once a fix arrives.
                    getLocationPermission.value = false
                    //将经纬度解析为地址
                    val address = Geocoder(act, Locale.getDefault())
                        .getFromLocation(location.latitude, location.longitude, 1)
                        ?.firstOrNull()
                    setLocation(isError, cityAddress, longitude, latitude, address)
                }
            })
        }
    }

    /**
     * 显示位置权限使用说明弹窗
     */
    private fun showLocationDialog(context: Context, action: () -> Unit) {
        showPermissionsDialog(context, locationPermissions.toTypedArray(), "位置权限使用说明 :\n用于获取当前所处地理位置信息", action)
    }
}
