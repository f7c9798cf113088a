/*
 * Builds one block inside a Compose ConstraintLayout: a product row (image, title, price) on the
 * left and a button at the top right that asks the activity to find matching goods, with any
 * message it returns written into toastMsg. The caller supplies the layout scope and shared state,
 * so Content must run inside that scope's composition. Each run writes contentTracker, resets the
 * scope's references, then creates and constrains them. It then compares the scope's helper hash
 * with the value saved at the start, so onHelpersChanged is scheduled only when this pass changed
 * the constraint helpers.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean

class SocialDetailActConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val activity: SocialDetailAct,
    private val context: Context,
    private val toastMsg: MutableState<String>,
    private val selectItem: RelevanceGoodsDataBean
) {
    @Composable
    fun Content() {
        with(scope) {
            contentTracker.value = Unit
            // Saved before reset and createRefs so the check at the end can tell whether this pass
            // changed the scope's helpers.
            val helpersHashCode = scope.helpersHashCode
            // Clears references from the previous pass so createRefs starts fresh on each
            // recomposition.
            reset()
            // 在构建UI的同时创建约束关系
            val (imageReference, buttonReference) = createRefs()

            Button(
                modifier = Modifier
                    .padding(12.dp)
                    .constrainAs(buttonReference) {
                        // Pins the button to the parent's top-right corner, 5dp in from each edge,
                        // on top of its own 12dp padding.
                        top.linkTo(parent.top, margin = 5.dp)
                        end.linkTo(parent.end, margin = 5.dp)
                    },
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFFF5A623), Color.White),
                onClick = remember(activity, context) {
                    {
                        // The callback stores the message in toastMsg instead of showing it here.
                        activity.findSameGoods(context) { msg -> toastMsg.value = msg }
                    }
                }
            ){
                Text(text = "找到同款", fontSize = 13.sp)
            }

            Row(
                modifier = Modifier.constrainAs(imageReference) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // Ends the row where the button starts, so the product info never runs under
                    // the button.
                    end.linkTo(buttonReference.start)
                    // With both ends linked, the row's width becomes exactly the space between the
                    // parent's start and the button.
                    width = Dimension.fillToConstraints
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null simg becomes an empty-string model, so the image call always gets a
                // non-null value.
                GlideImage(
                    model = selectItem.simg ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .padding(8.dp)
                        .size(56.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x0f000000)),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Kept to one line and cut with an ellipsis, because the row's width is capped
                    // by the button.
                    Text(
                        text = selectItem.title ?: "",
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "¥${selectItem.price}",
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color(0xFFFF3355),
                        fontSize = 15.sp
                    )
                }
            }
            if (helpersHashCode != this.helpersHashCode) {
                // Runs the callback after this composition is applied rather than during it, and
                // only when the helper hash differs.
                SideEffect(onHelpersChanged)
            }
        }
    }

}
