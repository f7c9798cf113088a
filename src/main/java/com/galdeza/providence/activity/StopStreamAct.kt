/*
 * Shows a summary screen after a live stream has stopped: streamer icon and name, stream duration,
 * viewer count and a back button. Callers launch it through startStopStreamInfo, which puts five
 * string extras on the intent. The activity hands its view model to StopStreamScreen, which
 * collects each value as Compose state. The extra keys must match the keys StopStreamViewModel
 * reads from its SavedStateHandle.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.stream.util.StreamStringUtil
import com.galdeza.ui.R

class StopStreamAct : BaseActivity() {

    /**
     * Created lazily on first access, which happens in onCreate. With the activity's default
     * factory, the SavedStateHandle starts out holding the intent extras.
     */
    private val stopStreamViewModel by viewModels<StopStreamViewModel>(
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. Because of this, the statusBarsPadding in
        // StopStreamScreen is what keeps the layout below the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            StopStreamScreen(stopStreamViewModel)
        }
    }

    companion object {
        /**
         * Every argument defaults to an empty string, so any value left out shows as empty text,
         * or as the placeholder image for the icon. duration is passed on as text and only
         * converted when the screen is drawn.
         */
        fun Activity.startStopStreamInfo(
            spId:String="",
            spName:String="",
            spIcon:String="",
            duration:String="",
            count:String="",
        ) {
            val intent = Intent(this, StopStreamAct::class.java)
            intent.putExtra("spId", spId)
            intent.putExtra("spIcon", spIcon)
            intent.putExtra("spName", spName)
            intent.putExtra("duration", duration)
            intent.putExtra("count", count)
            startActivity(intent)
        }
    }

}

@Composable
fun StopStreamScreen(stopStreamViewModel: StopStreamViewModel) {
    // The cast requires the composable to be hosted directly by StopStreamAct. Under any other
    // context, such as a preview, it throws ClassCastException.
    val act = LocalContext.current as StopStreamAct
    // Aligns children to BottomCenter so the back button sits at the bottom, on top of the
    // full-size column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(56.dp))

            // collectAsState makes this recompose whenever the saved-state value for the icon
            // changes.
            val spIcon = stopStreamViewModel.spIcon.collectAsState().value
            GlideImage(
                model = spIcon,
                contentDescription = "",
                modifier = Modifier
                    .size(90.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img)
            )

            Spacer(Modifier.height(12.dp))
            Text(
                text = stopStreamViewModel.spName.collectAsState().value,
                color = Color(0xff333333),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(45.dp))
            Text(
                text = "直播已结束",
                color = Color(0XFF48A7F9),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(38.5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Both stat columns use weight(1f), so they split the row width equally around the
                // 1 dp divider.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // The raw duration string is formatted by StreamStringUtil.second2Time on
                    // every recomposition.
                    Text(
                        text = StreamStringUtil.second2Time(stopStreamViewModel.duration.collectAsState().value),
                        color = Color(0xff333333),
                        fontSize = 25.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = "直播时长", color = Color(0XFF999999), fontSize = 15.sp)
                }
                // A 1 dp by 69 dp spacer with a background works as the vertical divider between
                // the two stats.
                Spacer(
                    Modifier
                        .size(1.dp, 69.dp)
                        .background(Color(0XFFEEEEEE))
                )
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    Text(
                        text = stopStreamViewModel.count.collectAsState().value,
                        color = Color(0xff333333),
                        fontSize = 25.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = "观看人数", color = Color(0XFF999999), fontSize = 15.sp)
                }
            }
        }
        // Modifier order matters here. The outer padding sets the margins outside the button.
        // clickable comes before clip, so the touch area and ripple are the unclipped rectangle.
        // RoundedCornerShape(50) is a percentage, which gives a pill shape. The last padding sets
        // the button's height around the text.
        Text(
            text = "返回",
            modifier = Modifier
                .padding(start = 50.dp, end = 50.dp, bottom = 55.dp)
                .fillMaxWidth()
                .clickable {
                    // Finishing the activity returns to whatever screen launched it.
                    act.finish()
                }
                .clip(RoundedCornerShape(50))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0XFF4EABFD), Color(0XFF319BEA)),
                    )
                )
                .padding(vertical = 10.dp),
            color = Color(0xffffffff),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}
