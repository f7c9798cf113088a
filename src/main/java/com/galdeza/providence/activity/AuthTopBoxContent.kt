/*
 * Builds the scrollable top part of the authentication screen inside a BoxWithConstraints: a
 * header image sized from the available width, with a text column stacked over it. That column
 * holds a step indicator, the information form, an agreement row and a start button, followed by a
 * list of advantages. The form reads listState and topOffsetState and writes each positioned
 * item's root y back into topOffsetState. Both buttons first check selectStateMessage.isError and,
 * if it is set, only show the select toast. Otherwise the agreement row dispatches AgreeProtocol
 * to activity.viewModel, and the start button calls startVerify with the current selections.
 */
package com.galdeza.providence.activity

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp

import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.IdentityBean
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The BoxWithConstraintsScope receiver supplies maxWidth and maxHeight used below; the
 * ExperimentalMaterial3Api opt-in covers LocalRippleConfiguration and RippleConfiguration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun BoxWithConstraintsScope.AuthTopBoxContent(
    editScrollState: ScrollState,
    listState: MutableState<List<InformationItem>>,
    topOffsetState: MutableState<Float>,
    focusRequestList: List<FocusRequester>,
    selectStateMessage: ErrorMessage<Unit>,
    updateState: State<MviState<UiState>>,
    coroutineScope: CoroutineScope,
    activity: PersonalAuthAct,
    toastMsgState: MutableState<String>,
    selectHumanState: MutableState<VerifyUser>,
    selectIdentityState: MutableState<IdentityBean>,
) {
    // 计算图片高度（例如占满宽度，按比例）
    val screenWidth = maxWidth
    // Image height is 1.2 times the constraint width, so a 360.dp-wide screen gives a 432.dp image
    // regardless of screen height.
    val imageHeight = screenWidth * 1.2f
    // Fixed estimate of the text content's height; it is not measured from the layout and only
    // sizes the spacer below.
    val textBlockTotalHeight = 380.dp
    // Passes the height constraint's dp value, as a string, to songLE each time this composes.
    songLE("最大高度  ${maxHeight.value}")
    // Leftover height after the 380.dp block, floored at zero: maxHeight 800.dp gives 420.dp of
    // spacing, while 300.dp would give -80.dp and is clamped to 0.dp, so short screens get no gap
    // instead of a negative height.
    val dynamicSpacing =
        max(maxHeight - textBlockTotalHeight, 0.dp)
    // Scrolling uses the caller's editScrollState, the same state handed to the form below, so
    // both see one scroll position.
    Box(
        Modifier
            .fillMaxSize()
            .verticalScroll(editScrollState)
    ) {

        // Box places its children at top-start by default, so this image and the text column below
        // overlap, with the column drawn over the image. FillWidth scales the picture to the full
        // width inside the fixed imageHeight.
        Image(
            painter = painterResource(R.mipmap.background_auth_top),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight),
            contentScale = ContentScale.FillWidth
        )

        AuthTopTextColumn(
            title = "真我，连接世界",
            description = "实名认证，让信任搭建沟通"
        ) {

            // Pushes the step indicator down by dynamicSpacing, so on tall screens the content
            // starts lower and on short ones it follows with no gap.
            Spacer(modifier = Modifier.height(dynamicSpacing))

            StepIndicator(
                activeStep = 1,
                activeColor = Color(0xff244EEB),
                inactiveColor = Color(0xffCCD8E4),
                labelResIds = listOf(
                    "信息验证",
                    "信息确认",
                    "人工审核",
                    "审核成功"
                )
            )

            Spacer(modifier = Modifier.height(28.dp))
            Text(
                fontSize = 12.sp,
                text = "信息验证",
                color = Color(0xff2D2D2D),
                fontWeight = FontWeight.Bold
            )

            Text(
                fontSize = 10.sp,
                text = "为了保障管理资金账户安全，请先进行实名认证",
                modifier = Modifier.padding(top = 6.dp),
                lineHeight = 17.sp,
                color = Color(0xff2D2D2D)

            )

            // A new Blank5Page is created on each recomposition and given a fixed 290.dp height.
            // Each onItemPositioned call overwrites topOffsetState with that item's y in root
            // coordinates, ignoring index, so the stored offset comes from the last item laid out.
            // Writing it triggers recomposition, and the new value flows back in as topOffset.
            Blank5Page().example(
                Modifier
                    .fillMaxWidth()
                    .height(290.dp),
                editScrollState = editScrollState,
                informationList = listState.value,
                topOffset = topOffsetState.value,
                onItemPositioned = { index, layoutCoordinates ->
                    // 获取 item 在 root 坐标中的 y 位置
                    val y = layoutCoordinates.positionInRoot().y
                    topOffsetState.value = y
                },
                focusRequestList = focusRequestList,
                onEditFocusRequest = {


                }
            )


            // Providing a null indication and a transparent ripple removes press feedback from the
            // TextButton inside, so the row looks like plain text.
            CompositionLocalProvider(
                LocalIndication provides null,
                LocalRippleConfiguration provides RippleConfiguration(
                    color = Color.Transparent,
                )
            ) {
                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            // The guard runs inside the launched coroutine. While
                            // selectStateMessage reports an error, the click only shows the select
                            // toast on the activity's own scope, and agreement stays unchanged.
                            if (selectStateMessage.isError) {
                                showSelectToast(activity.coroutineScope)
                            } else {
                                // Toggles agreement by sending the negation of isAgree as read at
                                // click time; if isAgree is true, AgreeProtocol(false) is sent.
                                // The icon below follows updateState, not this click directly.
                                activity.viewModel.handleIntent(
                                    AuthInfoEvent.AgreeProtocol(
                                        !updateState.value.data.isAgree
                                    )
                                )
                            }
                        }

                    },
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Row(
                        modifier = Modifier.padding(top = 28.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Chooses the selected or unselected mipmap from isAgree; the
                            // Color.Unspecified tint keeps the image's own colors instead of the
                            // content color.
                            Icon(
                                modifier = Modifier.size(16.dp),
                                painter = painterResource(if (updateState.value.data.isAgree) R.mipmap.selected else R.mipmap.unselected),
                                tint = Color.Unspecified,
                                contentDescription = null
                            )
                        }

                        Spacer(modifier = Modifier.width(3.dp)) // 间距
                        Text(
                            buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            0xff000000
                                        )
                                    )
                                ) {
                                    append("我已同意")
                                }
                                // Each link's URL is attached as a link annotation around its
                                // styled span, so tapping the title opens the agreement while a
                                // tap elsewhere on the row still toggles agreement. Every push
                                // must be matched by pop() so the link covers only that span.
                                pushLink(
                                    LinkAnnotation.Url("https://docs.example/usage-protocol.html")
                                )
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            0xff0054FF
                                        ),
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append("《创建券商账户使用协议》")
                                }
                                pop()
                                pushLink(
                                    LinkAnnotation.Url("https://docs.example/service-agreement.html")
                                )
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            0xff0054FF
                                        ),
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append("《券商开户服务协议》")
                                }

                                pop()
                            },
                            textAlign = TextAlign.Center,
                            fontSize = 10.sp
                        )
                    }
                }


            }

            // Same feedback-free wrapper as the agreement row, applied to the start button.
            CompositionLocalProvider(
                LocalIndication provides null,
                LocalRippleConfiguration provides RippleConfiguration(
                    color = Color.Transparent,
                )
            ) {

                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            // Same guard as the agreement row: an error in selectStateMessage
                            // stops here before startVerify is reached.
                            if (selectStateMessage.isError) {
                                showSelectToast(activity.coroutineScope)
                            } else {

                                // selectHumanState and selectIdentityState are read at click time,
                                // so verification uses whatever was selected when the button was
                                // pressed. isAgree is not read here; startVerify receives the view
                                // model instead.
                                startVerify(
                                    activity,
                                    activity.viewModel,
                                    toastMsgState,
                                    coroutineScope,
                                    selectHumanState.value,
                                    selectIdentityState.value
                                )


                            }
                        }

                    },
                    contentPadding = PaddingValues(0.dp),
                    modifier = Modifier.padding(top = 28.dp)
                ) {
                    Text("开始认证", fontSize = 16.sp, color = Color(0xff2D2D2D))
                }
            }


            // Advantages section: a heading, then three full-width rows of two TextContent
            // entries, with 6.dp between entries and 6.dp between rows.
            Spacer(modifier = Modifier.height(28.dp))
            Text(
                fontSize = 12.sp,
                text = "我的优势",
                color = Color(0xff2D2D2D),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(6.dp))
            Row(
                Modifier
                    .fillMaxWidth()
            ) {
                TextContent("美国PayPal覆盖区")
                Spacer(modifier = Modifier.width(6.dp))
                TextContent("海外Visa/MasterCard全币种手续费")
            }
            Spacer(modifier = Modifier.height(6.dp))

            Row(
                Modifier
                    .fillMaxWidth()
            ) {

                TextContent("充币无手续费")
                Spacer(modifier = Modifier.width(6.dp))
                TextContent("比特币小币种充提")
            }
            Spacer(modifier = Modifier.height(6.dp))

            Row(
                Modifier
                    .fillMaxWidth()
            ) {

                TextContent("Failpay多元化交易方式")
                Spacer(modifier = Modifier.width(6.dp))
                TextContent("比特币小币种充提")
            }
            // Bottom gap so the last row does not sit flush with the end of the scrollable
            // content.
            Spacer(modifier = Modifier.height(12.dp))


        }
    }
}
