/*
 * Renders the share button on the goods detail top bar. Its icon switches, with an animation, when
 * the shared topBarAlpha crosses 0.5. On tap it reads the current goods id. With a non-empty id,
 * it launches a coroutine that fetches share data and either opens ShareDialogActivity or shows an
 * error snackbar. Without an id, it shows a preview-mode snackbar instead. Callers own and update
 * the alpha and goods detail states, and both are read live at composition and click time.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.R
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getShareData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GoodsDetailTopBarActions(
    private val topBarAlpha: MutableFloatState,
    private val goodsDetail: State<GoodsDetail?>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    operator fun invoke(topBarScope: RowScope) {
        // The comparison is strict, so alpha 0.6 picks ic_shares while alpha 0.5 or lower picks
        // ic_sharebutton.
        val actionIconId = with(topBarAlpha) {
            when {
                value > 0.5f -> R.mipmap.ic_shares
                else -> R.mipmap.ic_sharebutton
            }
        }

        // Each change of the chosen resource id animates from the old icon to the new one, and the
        // content lambda receives that id as it.
        AnimatedContent(
            targetState = actionIconId,
            label = "",
        ) {
            // The click handler is remembered, keyed on the state holder, scope and context. It
            // reads goodsDetail.value at tap time, so later detail updates apply without
            // rebuilding the lambda.
            IconButton(
                onClick = remember(goodsDetail, coroutineScope, context) {
                    {
                        val id = goodsDetail.value?.id

                        when {
                            // A null id and an empty id both fall through to the preview-mode
                            // branch.
                            id?.isNotEmpty() == true -> {
                                // getShareData and showSnackbar are suspend calls, so they run in
                                // the supplied scope and stop if that scope is cancelled.
                                coroutineScope.launch {
                                    val result = getShareData(
                                        "2",
                                        goodsDetail.value?.id!!,
                                    )

                                    when {
                                        // Success needs both a SUCCESS state and non-null data;
                                        // any other state, or null data, shows the network
                                        // snackbar.
                                        result.state == RepositoryState.SUCCESS && result.data != null -> {
                                            val share = result.data
                                            // Each missing field falls back to a fixed title or an
                                            // empty string, so the dialog always receives non-null
                                            // values.
                                            val shareTitle = share?.share_title ?: "元码，优享美好生活"
                                            val shareDesc = share?.share_desc ?: ""
                                            val url = share?.url ?: ""
                                            val shareImg = share?.share_img ?: ""

                                            ShareDialogActivity.startShareDialogActivity(
                                                context,
                                                shareTitle,
                                                shareDesc,
                                                url,
                                                shareImg
                                            )
                                        }

                                        else -> snackbarHostState.showSnackbar(
                                            "未获取到数据，请检查网络或稍候再试"
                                        )
                                    }
                                }
                            }

                            else -> coroutineScope.launch {
                                // No usable goods id is treated as preview mode, and sharing is
                                // refused with a message.
                                snackbarHostState.showSnackbar("当前为预览模式，不支持分享")
                            }
                        }
                    }
                },
            ) {
                Image(
                    painter = painterResource(it),
                    contentDescription = "",
                )
            }
        }
    }
}
