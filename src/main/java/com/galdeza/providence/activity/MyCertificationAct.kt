package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.R
import com.galdeza.ui.components.AutoResizedText
import com.galdeza.ui.components.TopBarContentView

class MyCertificationAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With decor fitting turned off, content is laid out edge to edge behind the status and
        // navigation bars, so any inset spacing has to come from the composables inside
        // setContent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // The scroll state is remembered so the scroll position survives recomposition; it
            // drives the verticalScroll of the content column below.
            val scroll = rememberScrollState()
            // The only interactive state on this screen is this flag. UserBox's click flips it and
            // it feeds isAuthorized. Because it uses remember and not rememberSaveable, it falls
            // back to false whenever the activity is recreated.
            val idtVis = remember { mutableStateOf(false) }
            // This holds at most one pending snackbar message. An empty string means there is
            // nothing to show.
            val idtStatus = remember { mutableStateOf("") }
            // The snackbar host state that the effect below posts its messages to.
            val snackbar = remember { SnackbarHostState() }
            // The effect is keyed on the message text, so each change cancels the running
            // coroutine and starts a new one. For example, setting "A" shows A and suspends until
            // it times out. Clearing the text to "" then relaunches the effect, which exits at the
            // empty check. If "B" arrives while A is showing, the cancelled showSnackbar call
            // removes A and B is shown.
            LaunchedEffect(idtStatus.value) {
                // This guard stops a blank snackbar on first composition and after each reset
                // below.
                if (idtStatus.value.isEmpty()) return@LaunchedEffect
                snackbar.showSnackbar(idtStatus.value, duration = SnackbarDuration.Short)
                // The text is cleared after display so the key changes again. Without this,
                // setting the same message twice in a row would not restart the effect.
                idtStatus.value = ""
            }

            // The light grey background fills the whole screen behind the content lambda. The back
            // action delegates to goBack from the core activity package.
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFF5F6FB))
                    .clickable(enabled = false) { },
                title = "元码数字认证",
                titleTextColor = Color.White,
                back = { goBack() },
                contentView = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scroll)
                            .padding(top = 20.dp)
                            .padding(horizontal = 15.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Every user field here is a fixed literal. isAuthorized mirrors idtVis
                        // and the callback flips it, so each tap on the emblem toggles the state.
                        // Going from false to true changes the badge text to "我的实名认证" and removes
                        // the emblem's tint.
                        UserBox("DemoUser", idc = "000000200001010000", phone = "130***0000", email = "user1@mail.example", status = "等级认证 · 腐败", isAuthorized = idtVis.value) {
                            idtVis.value = !idtVis.value
                        }
                        // CardBox appends this modifier after its own clip and white background.
                        // The 10dp horizontal and 20dp bottom padding therefore land inside the
                        // white card as inner spacing, in addition to CardBox's own 15dp bottom
                        // padding outside the card.
                        CardBox(modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 20.dp), title = "认证流程") {
                            // The End arrangement pins the single upload button to the right edge
                            // of the card.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 10.dp),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                ItemButton(onClick = {}, name = "去上传必要资料")
                            }
                            // An empty Row with a fixed 0.5dp height and a background draws a
                            // full-width divider line.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(0.5.dp)
                                    .background(Color(0xFFEFF3ED))
                            ) {}
                            // SpaceAround spreads the three 80dp step columns and the two arrows
                            // with equal space around each child.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 15.dp),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // All three steps pass on as false, the default in the middle one,
                                // so every icon gets the grey tint and every label uses the
                                // 0xFF333333 colour.
                                Item1(false, icon = R.drawable.ic_certify6, name = "上传资料") {}
                                // This arrow separates consecutive steps and uses the same grey as
                                // the inactive step icons.
                                FlowNext()
                                Item1(name = "审核中", icon = R.drawable.ic_certify7) {}
                                FlowNext()
                                Item1(false, icon = R.drawable.ic_certify8, name = "认证成功") {}
                            }
                        }
                        // This card lists the profile details. The bottom and horizontal padding
                        // are given in the opposite order to the first card, but since both lie
                        // inside the background the result is the same.
                        CardBox(
                            modifier = Modifier
                                .padding(bottom = 20.dp)
                                .padding(horizontal = 10.dp),
                            title = "认证信息",
                        ) {
                            // Each detail row shows a fixed-colour label followed by its value,
                            // offset 20dp from the label. Top alignment keeps the label on the
                            // first line if the value wraps.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    "真实姓名：", color = Color(0xFF2B2D2A), fontSize = localSp(14)
                                )
                                Text(
                                    "示例姓名",
                                    modifier = Modifier.padding(start = 20.dp),
                                    color = Color(0xFF252525),
                                    fontSize = localSp(14),
                                    textAlign = TextAlign.End
                                )
                            }
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    "行驶证号：", color = Color(0xFF2B2D2A), fontSize = localSp(14)
                                )
                                // weight(1f) gives this column only the width left over after the
                                // label and the 64dp taken by the image and its padding. That
                                // gives AutoResizedText a bounded width, and End alignment pushes
                                // the number against the image.
                                Column(
                                    Modifier
                                        .padding(start = 20.dp)
                                        .weight(1f),
                                    horizontalAlignment = Alignment.End
                                ) {
                                    AutoResizedText(
                                        text = "000000200001010000",
                                        style = TextStyle(
                                            color = Color(0xFF252525),
                                            fontSize = localSp(14),
                                            textAlign = TextAlign.End
                                        )
                                    )
                                }
                                // FillBounds stretches the drawable to exactly 54 by 30dp,
                                // whatever its own aspect ratio.
                                Image(
                                    painterResource(R.drawable.banner3), contentDescription = "", modifier = Modifier
                                        .padding(start = 10.dp)
                                        .width(54.dp)
                                        .height(30.dp), contentScale = ContentScale.FillBounds
                                )
                            }
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    "手机号码：", color = Color(0xFF2B2D2A), fontSize = localSp(14)
                                )
                                Text(
                                    "130***0000",
                                    modifier = Modifier.padding(start = 20.dp),
                                    color = Color(0xFF252525),
                                    fontSize = localSp(14),
                                    textAlign = TextAlign.End
                                )
                            }
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    "电子邮箱：", color = Color(0xFF2B2D2A), fontSize = localSp(14)
                                )
                                Text(
                                    "user2@mail.example",
                                    modifier = Modifier.padding(start = 20.dp),
                                    color = Color(0xFF252525),
                                    fontSize = localSp(14),
                                    textAlign = TextAlign.End
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * Item1 draws one step of the flow: an 80dp-wide column with a 64dp icon button above a label.
     * The icon is handed to Glide as its model; every call here passes a drawable resource id. The
     * on flag picks between an untinted image and a grey-tinted one, and also switches the label
     * colour.
     */
    @Composable
    fun Item1(on: Boolean = false, icon: Any, name: String, onClick: () -> Unit) {
        Column(
            Modifier
                .padding(bottom = 10.dp)
                .width(80.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All four IconButtonColors slots (container, content, disabled container, disabled
            // content) are transparent, so only the Glide image is visible and the button adds
            // nothing but the click target.
            FilledIconButton(
                onClick,
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .size(64.dp),
                colors = IconButtonColors(
                    Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent
                )
            ) {
                // Both branches load the same model at the same size. The only difference is the
                // 0xFFC5CCDD tint filter applied when on is false.
                if (on) GlideImage(
                    model = icon,
                    contentDescription = "",
                    modifier = Modifier.size(64.dp, 64.dp)
                )
                else GlideImage(
                    model = icon,
                    contentDescription = "",
                    modifier = Modifier.size(64.dp, 64.dp),
                    colorFilter = ColorFilter.tint(Color(0xFFC5CCDD))
                )
            }
            // The label colour is 0xFFD9D8D7 when on is true and 0xFF333333 otherwise, at 12sp
            // medium weight.
            AutoResizedText(name, MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Medium), color = Color(if (on) 0xFFD9D8D7 else 0xFF333333))
        }
    }

    /**
     * ItemButton is a small outlined action button with a 6dp corner and a 1dp border. Content
     * padding is zero and the Text carries 6dp by 2dp padding, so the button hugs its label
     * instead of taking the default TextButton insets.
     */
    @Composable
    fun ItemButton(name: String, onClick: () -> Unit) {
        TextButton(onClick, shape = RoundedCornerShape(6.dp), border = BorderStroke(1.dp, Color(0xFF1961FE)), contentPadding = PaddingValues(0.dp)) {
            Text(
                text = name, color = Color(0xFF26A062), fontSize = 11.sp, modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }

    /**
     * CardBox draws a white rounded card with a bold title, an optional subtitle and the caller's
     * content. The caller's modifier is chained after the background, so it acts as inner padding.
     * hor pads only the title's start and top edges and defaults to 0dp.
     */
    @Composable
    private fun CardBox(
        modifier: Modifier = Modifier,
        title: String,
        hor: Dp = 0.dp,
        title1: String? = null,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        // Modifier order matters here. The 15dp bottom padding comes first so it stays outside the
        // card, and clip comes before background so the white fill gets the 12dp rounded corners.
        Column(
            modifier = Modifier
                .padding(bottom = 15.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .background(Color.White)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = hor, top = hor), text = title, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold
            )
            // The safe call yields null for a missing title1, and comparing with true treats null
            // as false. The subtitle is therefore drawn only for a non-null, non-blank string.
            if (title1?.isNotBlank() == true) {
                Text(
                    modifier = Modifier.padding(top = 3.dp), text = title1, color = Color(0xFF999999), fontSize = 12.sp
                )
            }
            // Content runs in the ColumnScope of this inner column. Children such as the
            // full-width rows span the card minus the caller's padding, and sit 20dp below the
            // title.
            Column(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 5.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    }

    /**
     * UserBox stacks two layers in a Box: the text column on the left and the emblem button on the
     * right. The text column reserves 92dp at its end. The emblem column uses 72dp of button plus
     * 16dp of end padding, which is 88dp, so the reserve keeps the text 4dp clear of the emblem.
     */
    @Composable
    fun UserBox(
        // 用户信息
        name: String,
        idc: String,
        phone: String,
        email: String,
        status: String,
        isAuthorized: Boolean,
        onClick: () -> Unit,
    ) {
        // The top 20dp and bottom 15dp sit outside the white rounded card. The 15dp horizontal and
        // 15dp bottom padding after the background sit inside it and apply to both layers.
        Box(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 15.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 15.dp)
                .padding(bottom = 15.dp)
        ) {
            Column(
                modifier = Modifier.padding(top = 20.dp).padding(end = 92.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The name is capped at 116dp wide so the status badge beside it keeps room
                    // within the 92dp end reserve.
                    AutoResizedText(
                        name,
                        MaterialTheme.typography.bodyMedium.copy(fontSize = 24.sp, fontWeight = FontWeight.SemiBold),
                        modifier = Modifier.widthIn(max = 116.dp),
                        color = Color(0xFF333333)
                    )
                    // The badge pads only its start and vertical edges. On the right, the rotated
                    // arrow icon closes the pill.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .wrapContentSize()
                            .background(Color(0xFFFFF8DB))
                            .padding(start = 5.dp)
                            .padding(vertical = 2.dp)
                    ) {
                        // The badge text switches on isAuthorized, which at the call site is the
                        // idtVis flag.
                        Text(
                            if (isAuthorized) "我的实名认证" else "未实名认证", color = Color(0xFFF2A62E), fontSize = localSp(12)
                        )
                        // Rotating the upward drop arrow by 90 degrees clockwise makes it point
                        // right. It is tinted the same orange as the badge text.
                        GlideImage(
                            model = R.drawable.baseline_arrow_drop_up_24,
                            contentDescription = "",
                            modifier = Modifier
                                .size(13.dp)
                                .rotate(90f),
                            colorFilter = ColorFilter.tint(Color(0xFFF2A62E))
                        )
                    }
                }
                // The second line shows three values separated by 1 by 9dp grey bars, each with
                // 6dp of space on both sides.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = 7.dp)
                ) {
                    Text(
                        idc, color = Color(0xFF999999), fontSize = localSp(14)
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .size(1.dp, 9.dp)
                            .background(Color(0xFF999999))
                    )
                    Text(
                        phone + "岁", color = Color(0xFF999999), fontSize = localSp(14)
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .size(1.dp, 9.dp)
                            .background(Color(0xFF999999))
                    )
                    Text(
                        email, color = Color(0xFF999999), fontSize = localSp(14)
                    )
                }
            }
            // fillMaxWidth with End alignment places the emblem at the right edge, 16dp in from
            // the Box's own 15dp inner padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // The 72 by 102dp button rounds only its bottom corners, leaving the top edge
                // square. Its click is UserBox's onClick, which at the call site toggles the
                // authorization flag.
                FilledIconButton(
                    onClick, modifier = Modifier.size(72.dp, 102.dp), shape = RoundedCornerShape(bottomEnd = 72.dp, bottomStart = 72.dp)
                ) {
                    // Both branches load the same mipmap at the same size. When isAuthorized is
                    // false, a BlendMode.Color tint takes the hue and saturation of 0xFFB6AABC
                    // while keeping the image's own luminosity.
                    if (isAuthorized) GlideImage(
                        model = R.mipmap.icon_my_certification_def,
                        contentDescription = "",
                        modifier = Modifier.size(72.dp, 102.dp)
                    )
                    else GlideImage(
                        model = R.mipmap.icon_my_certification_def,
                        contentDescription = "",
                        modifier = Modifier.size(72.dp, 102.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFB6AABC), blendMode = BlendMode.Color)
                    )
                }
            }
        }
    }
}

/**
 * The connector between two steps of the certification flow.
 */
@Composable
fun FlowNext() {
    // Under the row's CenterVertically alignment, the 25dp bottom padding makes a 45dp-tall box.
    // This places the 20dp arrow 12.5dp above the row's centre line, nearer the step icons than
    // the middle of the step columns.
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = Color(0xFFC5CCDD),
        modifier = Modifier
            .padding(bottom = 25.dp)
            .size(20.dp)
    )
}
