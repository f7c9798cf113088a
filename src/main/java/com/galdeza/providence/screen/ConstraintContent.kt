/*
 * Composes the children of one MotionLayout list entry: a poster, a title, a subtitle and, for the
 * first three positions, a rank badge. Each child carries a layout id from the constructor, so the
 * constraint sets driving the MotionLayout decide where it sits. Before drawing, the content
 * touches the shared tracker state and may record that composition came from content.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.AbsoluteCutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.ContentData

class ConstraintContent(val contentTracker: MutableState<Unit>, val invalidationStrategy: InvalidationStrategy, val compositionSource: Ref<CompositionSource>, val contentData: ContentData, val posterId:String, val titleId:String, val descId:String, val index:Int, val tagId:String) {
    @Composable
     operator fun MotionLayoutScope.invoke( ) {
        // The tracker holds Unit, so this write carries no data; it only touches the shared state
        // each time this content composes.
        contentTracker.value = Unit
        // The source is switched to Content only while it is still Unknown and only when the
        // strategy has no observed-state callback, so an already-set source is never overwritten.
        if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The width is fixed at 95dp, and the aspect ratio of width to height gives a height of 95
        // / 0.6884058 = 138dp.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            modifier = Modifier
                .layoutId(posterId)
                .width(95.dp)
                .aspectRatio(0.6884058f)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.FillBounds
        )
        // A null title becomes an empty string, so Text always receives a value and the single
        // line is ellipsized when too long.
        val title = contentData.title?:""
        Text(
            modifier = Modifier
                .layoutId(titleId)
                .fillMaxWidth(),
            text = title,
            color = Color(0xFF333333),
            fontSize = 16.sp,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The subtitle gets the same null fallback but may wrap to three lines before ellipsizing.
        val subTitle = contentData.subTitle?:""
        Text(
            modifier =Modifier.layoutId(descId).fillMaxWidth(),
            text = subTitle,
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3)
        // Rank badge for the top three items
        if (index < 3){
            // Indexes 0, 1 and 2 each get their own colour, and the badge text is index + 1, so
            // index 0 shows "1".
            val color = when(index) {
                0 ->  Color(0xFFF23A87)
                1 ->  Color(0xFFFB723F)
                else ->  Color(0xFFFFB03D)
            }
            // Cutting 45% off both bottom corners gives the badge a notched lower edge behind the
            // number.
            Text(
                modifier =Modifier.layoutId(tagId)
                    .background(color, AbsoluteCutCornerShape(bottomRightPercent = 45, bottomLeftPercent = 45))
                    .padding(3.dp, 0.dp),
                text = "${index+1}",
                color = Color.White,
                fontSize = 12.sp)
        }
               }
}
