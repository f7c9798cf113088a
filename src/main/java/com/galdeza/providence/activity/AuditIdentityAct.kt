/*
 * Shows the outcome of an identity audit and switches between an under-review, an approved and a
 * failed view, driven by a status string held in the view model. The status codes depend on the
 * identity: id "9" uses "2" for review, "0" for pass and "3" for fail, while other ids use "0" for
 * review; "1" and "-1" count as pass and fail for every id. A DisposableEffect watches the
 * identity list in MyIdentityListStore. When the entry matching viewModel.id reports a final
 * status, the effect pushes "1" or "-1" into the view model and shows a snackbar, which recomposes
 * the screen into the matching view. The shared flow is reset to null whenever that effect is
 * disposed.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.providence.R
import com.galdeza.providence.screen.RightButton
import com.galdeza.providence.viewmodel.AuditIdentityViewModel
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Activity hosting the audit result screen; all state comes from its view model and the shared
 * identity store, and every view's back action finishes it through goBack.
 */
class AuditIdentityAct : BaseActivity() {

    /**
     * Activity-scoped view model supplying id, name, auditState and setAuditState.
     */
    private val viewModel by viewModels<AuditIdentityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so the views apply statusBarsPadding and navigationBarsPadding
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val scope = rememberCoroutineScope()
            // Every new auditState value recomposes the when below and can swap the visible view.
            val isAuditStatus by viewModel.auditState.collectAsState()
            // The list can be null, because onDispose writes null into this flow.
            val identityList by MyIdentityListStore.IdentityStatusFlow.collectAsState()
            // Identity "9" is a shop and reports its audit status with its own codes
            val auditReviewState =
                if (viewModel.id == "9") "2" else "0"
            // Remembered so the snackbar state survives the recompositions triggered by the effect
            // below; ToastContent at the end shows its messages.
            val toastState =
                remember { SnackbarHostState() }

            when {
                // The review check comes first. Example: id "5" with status "0" gives the review
                // view, while id "9" with status "0" misses "2" here and falls through to the
                // completed branch. A status matching no branch, such as "3" for id "5", shows no
                // view, only the snackbar host.
                isAuditStatus == auditReviewState -> {
                    if (viewModel.id == "9") {
                        ShopAuditReviewView()
                    } else {
                        AuditReviewView()
                    }
                }
                // && binds tighter than ||, so this reads "1" for any id, or "0" for id "9" only.
                isAuditStatus == "1" || viewModel.id == "9" && isAuditStatus == "0" -> {
                    AuditCompletedView()
                }
                // Same shape as the pass branch: "-1" for any id, or "3" for id "9".
                isAuditStatus == "-1" || viewModel.id == "9" && isAuditStatus == "3" -> {
                    AuditFailureView()
                }
            }

            // Keyed on the list, so the effect runs again for each new list the store emits. Its
            // onDispose runs both before such a rerun and when the screen leaves composition.
            DisposableEffect(identityList) {
                // A null or empty list leaves the audit state untouched.
                if (identityList?.isNotEmpty() == true) {
                    val model =
                        identityList!!.firstOrNull { model -> model.identityId == viewModel.id }
                    // Uses the same codes as the view switch. Example: an entry with identityId
                    // "9" and userStatus "0" counts as passed and sets the state to "1".
                    if (model?.userStatus == "1"
                        || model?.identityId == "9" && model.userStatus == "0"
                    ) {
                        // Changing the state recomposes the screen into AuditCompletedView.
                        viewModel.setAuditState("1")
                        scope.launch {
                            // showSnackbar suspends and queues behind any visible message, so the
                            // current one is dismissed first and the new result shows at once.
                            toastState.currentSnackbarData?.dismiss()
                            toastState.showSnackbar("恭喜您通过认证，您已是${viewModel.name}")
                        }
                    } else if (model?.userStatus == "-1"
                        || model?.identityId == "9" && model.userStatus == "3"
                    ) {
                        // Setting "-1" matches the failure branch for every id, including "9".
                        viewModel.setAuditState("-1")
                        scope.launch {
                            toastState.currentSnackbarData?.dismiss()
                            toastState.showSnackbar("审核失败，请您修改后重新提交")
                        }
                    }
                }
                onDispose {
                    // Clears the shared list so a later screen does not react to a status that
                    // this effect already handled.
                    MyIdentityListStore.IdentityStatusFlow.update { null }
                }
            }

            // Placed last so the snackbar draws above whichever view was chosen.
            ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = toastState)
        }

    }

    /**
     * The content column is drawn first, and then a full-size TopBarContentView with empty content
     * is laid over it to supply the title bar and back action.
     */
    @Composable
    fun AuditReviewView() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xffffffff))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // statusBarsPadding keeps the image below the status bar, since the window is drawn
            // edge to edge.
            Image(painter =
                painterResource(
                    id = R.mipmap.icon_auth_in_review
                ),
                contentDescription = null,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = 130.dp)
                    .size(140.dp),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = "认证申请已提交",
                modifier = Modifier
                    .padding(top = 15.dp),
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "请耐心等待，可随时关注审核进度",
                modifier = Modifier
                    .padding(top = 8.dp),
                color = Color(0xFFAAAAAA),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Drawn after the column so its bar stays on top of the scrolling content.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            "元码数字认证",
            back = {
                goBack()
            }
        ) {}
    }

    /**
     * Review view for id "9": it requests light status-bar content and places its content inside
     * the bar's content slot under a dark title bar.
     */
    @Composable
    fun ShopAuditReviewView() {
        LightStatusBars(true)
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            "提交成功",
            titleBackgroundColor = Color(0xFF222222),
            back = {
                goBack()
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0xffffffff))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fills the width at its natural aspect ratio, 136dp below the top.
                Image(painter =
                    painterResource(
                        id = R.mipmap.shop_identity_audit_review_top_bg
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 136.dp)
                        .fillMaxWidth(),
                )
                Text(
                    text = "恭喜您，提交成功",
                    modifier = Modifier
                        .padding(top = 15.dp),
                    color = Color(0xFF222222),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "请等待3个工作日，审核通过即可入驻平台!",
                    modifier = Modifier
                        .padding(top = 8.dp),
                    color = Color(0xFFA9A9A9),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Closes the screen the same way as the bar's back action.
                TextButton(
                    onClick = {
                        goBack()
                    },
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    content = {
                        Text(
                            text = "好的",
                            color = Color.White,
                            fontSize = 17.sp
                        )
                    }
                )
            }
        }
    }

    /**
     * Unlike the review and failure views, the content is passed into TopBarContentView's content
     * slot rather than overlaid.
     */
    @Composable
    fun AuditCompletedView() {
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize(),
            "元码数字认证",
            back = {
                goBack()
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter =
                    painterResource(
                        id = R.mipmap.icon_auth_in_review
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 130.dp)
                        .size(140.dp),
                    contentScale = ContentScale.FillWidth
                )
                Text(
                    text = "恭喜您通过认证",
                    modifier = Modifier
                        .padding(top = 25.dp),
                    color = Color(0xFF222222),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )

                RightButton(
                    name = "确定",
                    modifier = Modifier
                        .padding(top = 40.dp, bottom = 80.dp)
                        .height(44.dp)
                        .widthIn(min = 160.dp),
                ) {
                    // Records the id, with null mapped to an empty string, before the activity
                    // closes, so the assignment happens while the screen is still alive.
                    auditCompletedClickId.value = viewModel.id ?: ""
                    goBack()
                }
            }
        }
    }

    /**
     * Uses the same overlay layout as AuditReviewView, and its button only goes back.
     */
    @Composable
    fun AuditFailureView() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xffffffff))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter =
                painterResource(
                    id = R.mipmap.icon_auth_failed
                ),
                contentDescription = null,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = 130.dp)
                    .size(140.dp),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = "审核失败",
                modifier = Modifier
                    .padding(top = 15.dp),
                color = Color(0xFF222222),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "请您修改后重新提交",
                modifier = Modifier
                    .padding(top = 8.dp),
                color = Color(0xFFA9A9A9),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Gives the button a height of 44dp and a width of at least 160dp, with 40dp of space
            // above and 80dp below.
            RightButton(
                name = "确定",
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 80.dp)
                    .height(44.dp)
                    .widthIn(min = 160.dp),
            ) {
                goBack()
            }
        }
        // Laid over the column after it is drawn, so the bar and back action stay on top.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            "元码数字认证",
            back = {
                goBack()
            }
        ) {}
    }


}
