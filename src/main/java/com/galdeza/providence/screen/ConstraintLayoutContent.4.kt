/*
 * Renders a one-row ConstraintLayout body with a wide text button and a 30dp face icon button, and
 * hands each composed constraint set on for transitions. invoke first updates the content tracker
 * and composition source, then resets the shared ConstraintLayoutScope. It then declares both
 * children, with constraints that link them to each other and to the parent. Both buttons share
 * the inputButtonEnable flag and send clicks to an input dialog or a login screen, depending on
 * AppInfoStore.login. After composition, a SideEffect snapshots the scope's constraints: the first
 * snapshot seeds both the start and end states, and later ones go through the channel.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.activity.LoginAct
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val inputLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val inputButtonEnable: Boolean,
    private val faceLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // Reassign the tracker so its readers recompose with the content

        if (compositionSource.value == CompositionSource.Unknown) {
            // It is possible for compositionSource to be changed by the Measurer
            // which should take precedence over the default value passed here.
            // But if not modified by the Measurer before this stage,
            // it means this is the direct content of the ConstraintLayout, skipping Measurer.
            compositionSource.value = CompositionSource.Content
        }
        // Must run before createRefs below, so references from the previous composition are not
        // carried into this one or into the snapshot taken in the SideEffect.
        scope.reset() // reset the references from last recompose

        with(scope) {
            // Exactly two references are created, one per child, and each constrainAs below uses
            // one of them.
            val (textButton, icon) = createRefs()

            TextButton(
                onClick = {
                    if (AppInfoStore.login)
                        InputDialogActivity.showInput(activityResultLauncher, context)
                    else LoginAct.showLogin(inputLoginResultLauncher, context)
                },
                modifier = Modifier.constrainAs(textButton) {
                    // Inside constrainAs, start and end are the child's anchors, which shadow the
                    // class's start and end state properties of the same names.
                    start.linkTo(parent.start)
                    end.linkTo(icon.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches the button from the parent's start to the icon's
                    // start, and the icon links back to textButton.end; with a 300dp parent the
                    // button gets 270dp beside the 30dp icon.
                    width = Dimension.fillToConstraints
                },
                enabled = inputButtonEnable,
                contentPadding = PaddingValues(0.dp),
                content = {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(30.dp))
                            .fillMaxWidth()
                            .background(color = Color(0xFFF9F9F9)),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The spinner shows only while the buttons are disabled, next to the
                        // alternate label chosen below.
                        if (!inputButtonEnable) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(12.dp),
                                color = Color(0xEF999999),
                                strokeWidth = 2.dp,
                                trackColor = Color(0x2F999999)
                            )
                        }
                        Text(
                            text = if (inputButtonEnable) "我来吐槽两句" else "正在发送....",
                            fontSize = 13.sp,
                            color = Color(0xFFB1B1B1),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            )
            // Uses the same login check as the text button, but opens the input dialog with type
            // "2" and, when logged out, uses faceLoginResultLauncher instead of
            // inputLoginResultLauncher.
            IconButton(
                onClick = {
                    //未登录跳转登录
                    if (AppInfoStore.login)
                        InputDialogActivity.showInput(
                            activityResultLauncher,
                            context,
                            type = "2"
                        )
                    else LoginAct.showLogin(faceLoginResultLauncher, context)
                },
                modifier = Modifier
                    .constrainAs(icon) {
                        start.linkTo(textButton.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // A fixed 30dp square, which leaves all remaining width to the text
                        // button.
                        height = Dimension.value(30.dp)
                        width = Dimension.value(30.dp)
                    },
                enabled = inputButtonEnable,
                content = {
                    Icon(imageVector = Icons.Filled.Face, contentDescription = null)
                }
            )
        }
        // Runs after each successful composition, so the snapshot reflects the constraints just
        // declared above.
        SideEffect {
            val set = RawConstraintSet(scope.containerObject.clone())

            // Both states are non-null after the first composition, so every later set goes
            // through the channel; trySend does not suspend and its result is ignored, so a set
            // the channel refuses is dropped.
            if (start.value != null && end.value != null) {
                channel.trySend(set) // Callback::transition
            } else {
                // On first composition start and end both receive the same set, so there is
                // nothing to transition between yet.
                start.value = set
                end.value = start.value
            }
        }
    }
}
