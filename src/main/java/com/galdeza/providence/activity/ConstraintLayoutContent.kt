/*
 * Draws one row of a vertical timeline inside a ConstraintLayout: a left column holding a
 * connector, a node icon chosen by position and a line that fills the row's height, next to a text
 * column with state, content and time. Each composition resets the scope's references and lays out
 * both columns. If the helper hash changed during composition, it schedules onHelpersChanged as a
 * side effect. Runs in the content that match the 11-digit pattern are drawn in blue and tagged,
 * and tapping one stores its text in phoneNumState. Blank state, content or time strings leave out
 * their block.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val index :Int,
    private val lazyList :SnapshotStateList<ExpressDetailsListItem>,
    private val item :ExpressDetailsListItem,
    private val phoneNumState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition lets anything reading contentTracker see that
        // this content has recomposed.
        contentTracker.value = Unit
        // The hash is captured before reset so the comparison at the end can tell whether this
        // composition changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (refTop) = scope.createRefs()
        Column(
            with(scope) {
                Modifier
                    .constrainAs(refTop) {
                    }
            },
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(1.dp, 15.dp)
                    .background(if (index == 0) Color(0xD2D2D2) else Color(0xFFD2D2D2))
            )
            GlideImage(
                model = when(index){
                    0-> R.drawable.shape_logistics_solid_circle
                    1-> R.mipmap.ic_logistics_group
                    else-> R.drawable.shape_logistics_circle
                },
                contentDescription = "",
                modifier = Modifier.width(48.dp)
            )
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(if (index == lazyList.size - 1) Color(0xD2D2D2) else Color(0xFFD2D2D2))
            )
        }
        Column(
            Modifier.padding(start = 48.dp, top = 15.dp, end = 15.dp, bottom = 15.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            if(item.state.isNotBlank()){
                Text(text = "${item.state}", color = Color(if(index == 1) 0xFF2BC1C6 else 0xFF999999), fontSize = 14.sp)
                Box(modifier = Modifier.height(5.dp))
            }
            if(item.content.isNotBlank()){
                //匹配11位数字
                val phoneList = remember(item.content) {
                    "1[3-9]\\d{9}".toRegex().findAll(item.content)
                }
                // With no match, the whole content is one grey span. Otherwise the matches and the
                // grey text around them are stitched together in order.
                val annotatedStringBuilder :AnnotatedString =
                    if(phoneList.count() == 0){
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(color = Color(0xFFB4B4B4))){
                                append(item.content)
                            }
                        }
                    }else {
                        buildAnnotatedString {
                            var start = 0
                            phoneList.forEachIndexed { index, result ->
                                if (result.range.first != start) {
                                    val annotatedStringBuilder = item.content.substring(start, result.range.first)
                                    withStyle(style = SpanStyle(color = Color(0xFFB4B4B4))) {
                                        append(annotatedStringBuilder)
                                    }
                                }
                                val annotatedString = item.content.substring(result.range.first, result.range.last + 1)
                                withStyle(style = SpanStyle(color = Color(0xFF0066FE))) {
                                    pushStringAnnotation(tag = "Phone$index", annotation = annotatedString)
                                    append(annotatedString)
                                }
                                // This appends the trailing grey text only after the last match.
                                // For example, "call 13812345678 now" matches 5..15, so "call " is
                                // appended grey, the digits blue, and then " now" because 16 !=
                                // 20.
                                if (result.range.last + 1 != item.content.length && index == phoneList.count() - 1) {
                                    val annotatedString = item.content.substring(result.range.last + 1, item.content.length)
                                    withStyle(style = SpanStyle(color = Color(0xFFB4B4B4))) {
                                        append(annotatedString)
                                    }
                                }
                                start = result.range.last + 1
                            }
                        }
                    }
                // The click handler is rebuilt only when the remembered sequence or the annotated
                // text changes. AnnotatedString compares by content, so identical text reuses the
                // lambda.
                var onFeatClick = remember(phoneList,annotatedStringBuilder) {
                    { offset: Int ->
                        for (i in 0 .. phoneList.count() - 1) {
                            // Every Phone tag is checked at the tapped offset. When several cover
                            // it, the highest index is written last and wins.
                            annotatedStringBuilder.getStringAnnotations(tag = "Phone$i", start = offset, end = offset)
                                .firstOrNull()
                                ?.let {
                                    phoneNumState.value = it.item
                                }
                        }
                    }
                }
                ClickableText(text = annotatedStringBuilder, style = TextStyle(fontSize = 12.sp), onClick = onFeatClick)
                Box(modifier = Modifier.height(5.dp))
            }
            if(item.time.isNotBlank()){
                Text(text = "${item.time}", color = Color(0xFFB4B4B4), fontSize = 12.sp)
            }
        }
        // A SideEffect runs after the composition is applied, so onHelpersChanged fires only once
        // this content has committed.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
