/*
 * Draws a full-screen privacy consent dialog over a translucent dark scrim, plus a follow-up card
 * for when the user declines, and the two pill button styles both dialogs use. All interaction
 * goes through one `(String) -> Unit` callback. Each button passes its own label, and the policy
 * link passes its annotation tag. The screens share no state, so the caller must compare those
 * strings to decide what to show next, for example swapping in
 * `SplashPrivacyAgreementScreenDisagree` after "不同意".
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit
import com.galdeza.providence.R

/**
 * 开屏隐私协议弹窗
 */
@Composable
fun PrivateSplashPrivacyAgreementScreen() {
    // Passes a no-op callback, so every tap on the buttons or the policy link here does nothing.
    SplashPrivacyAgreementScreen {}
}

@Composable
fun SplashPrivacyAgreementScreenDisagree(click: (String) -> Unit) {
    // Alpha 0x99 is 153 of 255, roughly a 60% black scrim over the whole screen.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0x99000000) //半透明
    ) {
        // The vertical scroll lets the card still be reached on screens shorter than the card.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.verticalScroll(rememberScrollState())) {
            Surface(shape = RoundedCornerShape(16.dp)) {
                // The callback is forwarded unchanged, so the caller receives the raw button
                // labels.
                SplashPrivacyAgreementScreenDisagreeContent(click)
            }
        }
    }
}

/** The disagree card: the notice, then 退出应用 and 再次查看, each reported to click by its label. */
@Composable
fun SplashPrivacyAgreementScreenDisagreeContent(click: (String) -> Unit) {
    Column(
        modifier = Modifier.width(280.dp).background(Color.White).padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ComposableSingletonsSplashPrivacyAgreementScreenKt.lambda_1()
        Row {
            // Two 110dp buttons plus the 10dp gap take 230dp of the 280dp card; the centred column
            // leaves 25dp on each side.
            LeftButton(name = "退出应用", modifier = Modifier.size(width = 110.dp, height = 39.dp), click = click)
            Spacer(Modifier.width(10.dp))
            RightButton(modifier = Modifier.size(width = 110.dp, height = 39.dp), name = "再次查看", click = click)
        }
    }
}

@Composable
fun SplashPrivacyAgreementScreen(click: (String) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0x99000000) //半透明
    ) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.verticalScroll(rememberScrollState())) {

            // The image is placed first, and the Column below has the same 280 × 394.5dp size, so
            // the text and buttons are drawn on top of this background.
            Image(
                painter = painterResource(R.mipmap.app_splash_privacy_agreement_bg),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 280.dp, height = 394.5.dp),
                contentScale = ContentScale.FillWidth
            )


            // The 20dp start and end padding leaves 240dp of content width inside the 280dp frame,
            // which the button row below fills exactly.
            Column(
                modifier = Modifier
                    .size(width = 280.dp, height = 394.5.dp)
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    .wrapContentSize(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {


                Surface(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    shape = MaterialTheme.shapes.large,
                    color = Color(0xFF303030)
                ) {


                }
                Spacer(Modifier.height(5.dp))
                //标题
                Text(
                    text = "个人隐私保护政策",
                    modifier = Modifier.padding(horizontal = 15.dp),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )

                Spacer(Modifier.height(24.dp))

                // The text is built as three styled spans; only the blue middle span carries a
                // string annotation, which the click handler looks up by offset.
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 13.sp)) {
                        append("欢迎您使用元码，我们非常重视您的个人信息保护，并采取了有效措施保障您的信息安全，请您充分了解: \n")
                        append("为保障APP账号安全，元码APP需向您申请获取电话状态权限。 \n")
                        append("请您务必阅读APP")
                    }
                    withStyle(SpanStyle(color = Color(0xFF67C5FF), fontSize = 13.sp)) {
                        // `withStyle` pops back to its own stack index when its block ends, which
                        // also closes this annotation. The tag therefore covers only the 《隐私政策》
                        // characters and not the sentence after it.
                        pushStringAnnotation("隐私协议", "个人隐私保护政策")
                        append("《隐私政策》")
                    }

                    withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 13.sp)) {
                        append("，以充分了解我们如何处理您的个人信息。")
                    }

                }
                // The fixed 205dp height with its own scroll state keeps long policy text
                // scrolling inside this box while the buttons below stay in place. Taps outside
                // the annotated span find no annotation and call nothing.
                ClickableText(
                    text = text,
                    modifier = Modifier
                        .height(205.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(15.dp),
                    style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp, lineHeight = 26.sp, textAlign = TextAlign.Left),
                    onClick = { offset ->
                        // We check if there is a privacy annotation attached to the text
                        // at the clicked position
                        text.getStringAnnotations(tag = "隐私协议", start = offset, end = offset).firstOrNull()?.let { annotation ->
                            // If yes, we pass its tag to click
                            click(annotation.tag)
                        }
                    }
                )

                Spacer(Modifier.height(20.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Row(modifier = Modifier.padding(0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                        // 90dp + 10dp + 140dp = 240dp, matching the padded content width. The
                        // callback receives "不同意" or "同意", so the caller must compare against
                        // these exact strings.
                        LeftButton(name = "不同意", modifier = Modifier.size(width = 90.dp, height = 39.dp), click = click)
                        Spacer(Modifier.width(10.dp))
                        RightButton(modifier = Modifier.size(width = 140.dp, height = 39.dp), name = "同意", click = click)
                    }
                }

            }
        }
    }
}

@Composable
fun LeftButton(
    name: String,
    nameColor: Color = Color(0xFF666666),
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(100.dp),
    border: BorderStroke = BorderStroke(0.36.dp, Color(0xFF979797)),
    click: (String) -> Unit
) {
    // Color(0) is fully transparent, so only the grey border and the label show. The Text sets its
    // own colour, so the transparent contentColor does not hide it.
    Button(
        onClick = { click(name) },
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0),
            contentColor = Color(0),
            disabledContainerColor = Color(0),
            disabledContentColor = Color(0)
        ),
        border = border,
        contentPadding = PaddingValues(0.dp)

    ) {
        Text(text = name, color = nameColor, fontSize = 15.sp)

    }
}


@Composable
fun RightButton(
    modifier: Modifier,
    name: String,
    nameSize: TextUnit = 15.sp,
    nameColor: Color = Color(0xFFFFFFFF),
    startColor: Color = Color(0xFF67C5FF),
    endColor: Color = Color(0xFF609AFF),
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(100.dp),
    click: (String) -> Unit
) {

    // The button's `name` is what `click` receives. With `enabled` false, FilledIconButton does
    // not invoke `onClick`.
    FilledIconButton(onClick = { click(name) }, modifier = modifier, enabled = enabled, shape = shape) {
        // The gradient box fills the whole button. The Text is emitted after it and so is drawn
        // above it. Brush.linearGradient with no offsets runs diagonally from the top-left to the
        // bottom-right.
        Box(
            modifier = Modifier
                .background(brush = Brush.linearGradient(listOf(startColor, endColor)))
                .fillMaxSize()
        )
        Text(text = name, color = nameColor, fontSize = nameSize)
    }
}
