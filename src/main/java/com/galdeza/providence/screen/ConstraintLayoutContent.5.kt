/*
 * Lays out two login buttons side by side inside a ConstraintLayoutScope. When a button is clicked
 * and activityResultLauncher.checkNetAndLogin(context) returns true, it launches its own activity
 * through its own launcher. Each call writes contentTracker, which ConstraintLayoutMeasurePolicy
 * reads, so that composing the content leads to a new measure pass. The scope's helper hash is
 * compared before and after composing the buttons, and onHelpersChanged is scheduled only when the
 * hash differs.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val activityResultLauncher: ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val inputLoginResultLauncher: ManagedActivityResultLauncher<Intent, *>,
    private val inputButtonEnable: Boolean,
    private val faceLoginResultLauncher: ManagedActivityResultLauncher<Intent, *>,
) {

    @Composable
    operator fun invoke() {
        // Writing this state invalidates any measure pass that read it, so recomposing this
        // content makes the layout measure again.
        contentTracker.value = Unit
        // The hash is captured before reset() so that helpers created in this call can be compared
        // against the previous composition.
        val scopeHashCode = scope.helpersHashCode
        scope.reset()
        scope.run {
            // The two refs point at each other below, so both must exist before either constrainAs
            // block runs.
            val (ref1, btn_face) = createRefs()
            // The remember is keyed on the launchers and context, so the same click lambda is
            // reused until one of them changes.
            TextButton(
                onClick = remember(activityResultLauncher, context, inputLoginResultLauncher) {
                    {
                        if (activityResultLauncher.checkNetAndLogin(context)) {
                            inputLoginResultLauncher.launch(Intent(context, InputPhoneLoginActivity::class.java))
                        }
                    }
                },
                modifier = Modifier.constrainAs(ref1) {
                    start.linkTo(parent.start)
                    // This link and the button's start.linkTo(ref1.end) join the two buttons in a
                    // horizontal chain between the parent edges.
                    end.linkTo(btn_face.start, margin = 16.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Chain weights count only relative to each other: 0.382 here against 0.618 on
                    // the icon button.
                    horizontalChainWeight = 0.382f
                },
                enabled = inputButtonEnable,
                contentPadding = PaddingValues(0.dp),
                content = InputButtonContent(inputButtonEnable)
            )
            IconButton(
                onClick = remember(activityResultLauncher, context, faceLoginResultLauncher) {
                    {
                        if (activityResultLauncher.checkNetAndLogin(context)) {
                            faceLoginResultLauncher.launch(Intent(context, FaceLoginActivity::class.java))
                        }
                    }
                },
                modifier = Modifier.constrainAs(btn_face) {
                    start.linkTo(ref1.end, margin = 16.dp)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    horizontalChainWeight = 0.618f
                },
                enabled = inputButtonEnable,
                content = `ComposableSingletons$PlayerVodCommentScreenKt`.`lambda-7`
            )
        }
        // SideEffect runs onHelpersChanged after the composition is applied, and only in
        // compositions where the helpers changed.
        if (scope.helpersHashCode != scopeHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
