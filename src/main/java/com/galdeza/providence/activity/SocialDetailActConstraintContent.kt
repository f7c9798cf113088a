/*
 * Supplies the content lambda for a constraint layout on the social detail screen. It draws a top
 * button whose click goes to SocialDetailActToastClick, and below it a row with the selected
 * goods' image, title and price. Each composition first resets the constraint scope and creates
 * two references. It then constrains both children to those references. Last, it hands the scope,
 * the start and end constraint sets and the channel to a side effect that runs after composition.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import kotlinx.coroutines.channels.Channel

/**
 * Holds layout state shared from outside: the tracker and composition source are written here,
 * while start, end and channel are only passed on to the side effect.
 */
class SocialDetailActConstraintContent (
    private val contentTracker : MutableState<Unit>,
    private val compositionSource : Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val activity: SocialDetailAct,
    private val context : Context,
    private val toastMsg : MutableState<String>,
    private val selectItem : RelevanceGoodsDataBean,
) : @Composable (() -> Unit) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // Writes the tracker that SocialDetailActConstraintMeasurePolicy reads at the start of
        // measure, tying each run of this content to that measurement.
        contentTracker.value = Unit
        // Only the first source recorded is kept; a value other than Unknown is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the scope's state from the previous composition, so createRefs below starts from
        // the same point each time instead of adding new references.
        scope.reset()

        // The first reference is used by the goods row, the second by the top button.
        val (creConstraintButtonBg,createConstraintTopBtn)= scope.createRefs()

        with(scope) {
            Button(
                modifier = Modifier
                    .padding(12.dp)
                    .constrainAs(createConstraintTopBtn) {
                        SocialDetailActTopConstrain(this)
                    },
                onClick = SocialDetailActToastClick(activity, toastMsg,context),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White,
                    containerColor = Color(
                        0xFFF5A623
                    ),
                ),
                content = `ComposableSingletons$SocialDetailActKt`.`lambda-1`,
            )

            Row (
                modifier = Modifier
                    .constrainAs(creConstraintButtonBg) {
                        // The row's constraints are built from the button's reference, so the row
                        // is placed relative to the button.
                        SocialDetailActBottomConstrain(createConstraintTopBtn)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // A null image URL falls back to an empty-string model; the 56 dp image is cropped
                // and clipped to 4 dp corners over a faint translucent background.
                GlideImage(
                    model = selectItem.simg ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .padding(8.dp)
                        .size(56.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x0F000000)),
                    contentScale = ContentScale.Crop,
                )

                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ){
                    // A null title shows as empty text, kept to one line with an ellipsis when too
                    // long.
                    Text(
                        text = selectItem.title ?: "",
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // The price is shown after the currency sign, 5 dp below the title.
                    Text(
                        modifier = Modifier
                            .padding(top = 5.dp),
                        text = "¥" + selectItem.price,
                        color = Color(0xFFFF3355),
                        fontSize = 15.sp
                    )
                }
            }
        }

        // Runs after each successful composition, passing the scope, the start and end sets and
        // the channel on once this content is applied.
        SideEffect(
            SocialDetailActSideEffect( scope, start, end, channel)
        )
    }
}
