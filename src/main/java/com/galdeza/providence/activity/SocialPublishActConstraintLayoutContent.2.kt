/*
 * Lays out a button and a row beside it inside a ConstraintLayout scope. The row shows either the
 * selected goods' image, title and price or a single placeholder text, depending on hasGoods. Each
 * run of Content writes contentTracker, takes a snapshot of the scope's helper hash, resets the
 * scope and creates two references. The row is then constrained against the button's reference.
 * After both children are declared, the hash is compared with the snapshot to decide whether
 * onHelpersChanged must run.
 */
package com.galdeza.providence.activity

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
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds everything Content reads. showSelectGoodsDelegate goes only to the button's click handler,
 * while selectItem may be null even when hasGoods is true.
 */
private class SocialPublishActConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val showSelectGoodsDelegate: MutableState<Boolean>,
    private val hasGoods: Boolean,
    private val selectItem: RelevanceGoodsDataBean?
) {
    @Composable
    fun Content() {
        // The tracker state is written first, before any layout work happens in this composition.
        contentTracker.value = Unit
        val scope = scope
        // This snapshot is taken before reset and before the children add their constraints, so
        // the check at the end can see whether building this content changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references left from the previous composition, so the refs created next start
        // fresh instead of adding to old ones.
        scope.reset()
        // createRef belongs to the row and createRef2 to the button. The row's constraints are
        // written against createRef2.
        val (createRef, createRef2) = scope.createRefs()
        Button(
            modifier = with(scope) {
                Modifier
                    .padding(12.dp)
                    .constrainAs(createRef2) {
                        SocialPublishActConstrainPadding()
                    }
            },
            onClick = remember(showSelectGoodsDelegate) { SocialPublishActButtonClick(showSelectGoodsDelegate) },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xfff5a623),
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp),
            content = SocialPublishActButtonContent(hasGoods)
        )
        Row(
            modifier = with(scope) {
                Modifier
                    .constrainAs(createRef) {
                        // Positions the row relative to the button through the button's reference.
                        SocialPublishActConstrainLeft(createRef2)
                    }
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // hasGoods alone picks the branch. A null selectItem still takes this path, and the
            // image and title then get empty strings.
            if (hasGoods) {
                GlideImage(
                    model = selectItem?.simg ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .padding(8.dp)
                        .size(56.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = Color(0x0f000000)),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    //商品信息
                    Text(
                        text = selectItem?.title ?: "",
                        color = Color(0xff333333),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "¥" + selectItem?.price,
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color(0xffff3355),
                        fontSize = 15.sp
                    )
                }
            } else {
                //提示信息
                Text(
                    text = "无关联商品",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color(0xfff5a623),
                    fontSize = 16.sp
                )
            }
        }
        // The callback is handed to SideEffect, so it runs only after this composition is applied,
        // and only when the helper hash differs from the snapshot.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
