/*
 * Runs the launch screen: it installs the system splash screen, asks SplashViewModel for splash ad
 * info, then draws a background and centered icon with state-driven layers on top. The view
 * model's state flow picks the layer: the privacy agreement, its disagree follow-up, or a
 * full-screen ad with a countdown skip button. A separate webInfo flow overlays a web page, which
 * onBackEvent clears.
 */
package com.galdeza.providence.activity

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.animation.doOnEnd
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.R
import com.galdeza.providence.screen.AppUpdateScreenView
import com.galdeza.providence.screen.SplashPrivacyAgreementScreen
import com.galdeza.providence.screen.SplashPrivacyAgreementScreenDisagree
import com.galdeza.providence.viewmodel.SplashViewModel
import com.galdeza.providence.viewmodel.startMain
import com.galdeza.webview.WebViewScreen

class SplashAct:BaseActivity() {

    private val mViewModel:SplashViewModel by viewModels()
    /**
     * Assigned only inside the exit-animation listener, so it is never touched below Android 12.
     */
    private lateinit var slideUp:ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the splash theme is applied before the activity sets up
        // its own content.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the background image and ad fill the whole
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mViewModel.getSplashAdInfo()
        // The state is read right after getSplashAdInfo is called; the custom fade is registered
        // only if it is still DEFAULT at this point.
        if(mViewModel.state.value == SplashState.DEFAULT){
            // splashScreen and its exit listener are platform APIs from Android 12 (S), hence the
            // version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                splashScreen.setOnExitAnimationListener { view ->
                    slideUp = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
                    slideUp.duration = mViewModel.getAnimationTime()
                    slideUp.doOnEnd { view.remove() }
                    slideUp.start()
                }
            }
        }

        // Later composables draw over earlier ones: background, icon, state layers, then the
        // update view on top.
        setContent {
            Image(painter = painterResource(id = R.mipmap.app_splash_icon_bg),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
                contentDescription = "")
            Row(modifier = Modifier.fillMaxSize(),horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.mipmap.app_splash_icon),
                    contentScale = ContentScale.Crop,
                    contentDescription = "")
            }
            LaunchStateView()
            AppUpdateScreenView(mViewModel.updateViewState, false)
        }
        // Called after setContent so the composables already collect the view model's flows when
        // it moves the state on.
        mViewModel.waitShowNextState(this)
    }

    // An open web page is closed first; otherwise the back event is not consumed
    override fun onBackEvent(): Boolean {
        if(mViewModel.webInfo.value != null){
            mViewModel.setWebInfo(null)
            return true
        }
        return false
    }



    /**
     * Each callback maps a label string from the screen to a view model call, so an unlisted label
     * is ignored. The ad layer and web page are composed after the privacy screens, so they draw
     * above them.
     */
    @Composable
    private fun LaunchStateView(){
        val context = LocalContext.current
        val state = mViewModel.state.collectAsState()
        when(state.value){
            // Nothing is drawn here, so only the background and icon stay visible.
            SplashState.DEFAULT -> {
            }
            SplashState.PRIVACY_AGREEMENT ->{
                SplashPrivacyAgreementScreen{ action ->
                    when(action){
                        "隐私协议"  -> mViewModel.setWebInfo(SplashWebInfo.WebPrivacyAgreement)
                        "不同意"  -> mViewModel.setState(SplashState.PRIVACY_AGREEMENT_DISAGREE)
                        "同意"  -> {
                            // Agreeing hands the activity to the view model, which decides what
                            // follows.
                            mViewModel.savePrivacyAgreement(this)
                        }
                    }
                }
            }
            SplashState.PRIVACY_AGREEMENT_DISAGREE -> {
                SplashPrivacyAgreementScreenDisagree{ action ->
                    when(action){
                        "退出应用" ->{
                            goBack()
                        }
                        "再次查看" ->{
                            mViewModel.setState(SplashState.PRIVACY_AGREEMENT)
                        }
                    }
                }
            }
            else -> {
            }
        }
        // adTimeState is the count shown on the skip button; imageLocalUrl is the ad image Glide
        // loads.
        val adTime = mViewModel.adTimeState.collectAsState()
        val imageLocalUrl = mViewModel.imageLocalUrl.collectAsState()
        // The ad fades in and out over 500 ms each time the state enters or leaves AD_IMAGE.
        AnimatedVisibility(
            visible = state.value == SplashState.AD_IMAGE,
            enter = fadeIn(animationSpec = tween(durationMillis = 500)),
            exit = fadeOut(animationSpec = tween(durationMillis = 500))
        ){
            // RoundedCornerShape(50) means 50 percent corners, giving the skip button a pill
            // shape.
            val modifier = Modifier
                .padding(top = 36.dp, end = 12.dp)
                .clip(RoundedCornerShape(50))
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                GlideImage(
                    model = imageLocalUrl.value,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                Box(modifier = modifier
                    .clickable {
                        // Taps count only while the count is above 1: at 3 or 2 the main screen
                        // opens, at 1 or 0 the tap does nothing.
                        if(adTime.value > 1 ){
                            startMain(context, mViewModel.fromLogout)
                        }
                    }
                    .background(Color(0x1F333333))
                    .padding(vertical = 10.dp, horizontal = 15.dp)
                    .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ){
                    Text(
                        text = "跳过 ${adTime.value}",
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFFFF),
                        fontSize = 15.sp,
                        maxLines = 1
                    )
                }
            }
        }
        // Composed last so the web page covers every other layer; a null url is passed to
        // WebViewScreen as an empty string.
        val webInfo = mViewModel.webInfo.collectAsState()
        if(webInfo.value != null){
            val url = webInfo.value?.url
            WebViewScreen(url = url ?: "")
        }
    }

}
