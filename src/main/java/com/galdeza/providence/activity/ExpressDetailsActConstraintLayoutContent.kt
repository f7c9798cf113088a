/*
 * Draws one row of a vertical timeline in Compose, with a connector line and status icon on the
 * left and the item's state, content and time text on the right. The row's index within lazyList
 * picks the icon and the state colour, and it hides the connector above the first row and below
 * the last. Content is scanned for 11-digit numbers that start with 1 and then a digit from 3 to
 * 9. Each such number is shown in blue and tagged, so tapping it writes the number, with hyphens
 * removed, into phoneNum for the caller to observe.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ExpressDetailsActConstraintLayoutContent(
    index: Int,
    lazyList: SnapshotStateList<ExpressDetailsListItem>,
    item: ExpressDetailsListItem,
    phoneNum: MutableState<String>
) {
    // Only the timeline column is constrained. The text column sits at the parent's start, and its
    // 48dp start padding matches the 48dp icon width so the text clears the icon.
    ConstraintLayout {
        val (line) = createRefs()

        // Timeline column: upper line, status icon, lower line
        Column(
            modifier = Modifier.constrainAs(line) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color(Int) reads the value as ARGB, so 0xD2D2D2 has a zero alpha byte and is
            // transparent. This hides the segment above the first row.
            Box(
                Modifier
                    .size(1.dp, 15.dp)
                    .background(color = if (index == 0) Color(0xD2D2D2) else Color(0xFFD2D2D2))
            )

            // Index 0 gets a solid circle, index 1 gets the group icon, and every later row gets a
            // hollow circle.
            val source = when (index) {
                0 -> R.drawable.shape_logistics_solid_circle
                1 -> R.mipmap.ic_logistics_group
                else -> R.drawable.shape_logistics_circle
            }

            GlideImage(
                model = source,
                contentDescription = "",
                modifier = Modifier.width(48.dp)
            )

            // fillMaxHeight takes the column height left under the icon. The same transparent
            // colour hides this segment on the last row.
            Box(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(color = if (index == lazyList.size - 1) Color(0xD2D2D2) else Color(0xFFD2D2D2))
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 48.dp, top = 15.dp, end = 15.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Blank fields are skipped together with their 5dp spacer, so no empty gap is left.
            if (item.state.isNotBlank()) {
                Text(
                    text = item.state,
                    color = if (index == 1) Color(0xFF2BC1C6) else Color(0xFF999999),
                    fontSize = 14.sp
                )
                Box(Modifier.height(5.dp))
            }
            if (item.content.isNotBlank()) {
                // findAll returns a lazy Sequence. Each count() or forEachIndexed runs the regex
                // again over the content.
                val phoneList = remember(item.content) {
                    "1[3-9]\\d{9}".toRegex().findAll(item.content)
                }

                // Plain text in grey, phone numbers highlighted and tagged for clicks
                val originalTextAnnotatedString =
                    if (phoneList.count() == 0) {
                        AnnotatedString.Builder().apply {
                            withStyle(SpanStyle(color = Color(0xFFB4B4B4))) {
                                append(item.content)
                            }
                        }.toAnnotatedString()
                    } else {
                        AnnotatedString.Builder().apply {
                            var lastEnd = 0
                            // Walks the matches in order, appending the grey text before each
                            // match and then the match itself. For "Call 13812345678 now", this
                            // gives grey "Call ", blue "13812345678" and then grey " now".
                            phoneList.forEachIndexed { index, phoneResult ->
                                if (phoneResult.range.first != lastEnd) {
                                    val nonPhoneText = item.content.substring(lastEnd, phoneResult.range.first)
                                    withStyle(SpanStyle(color = Color(0xFFB4B4B4))) {
                                        append(nonPhoneText)
                                    }
                                }
                                val phoneNumber = item.content.substring(
                                    phoneResult.range.first,
                                    phoneResult.range.last + 1
                                )
                                withStyle(SpanStyle(color = Color(0xFF0066FE))) {
                                    // The tag carries the match index, for example "Phone0", so
                                    // the click handler can query each number by its own tag.
                                    pushStringAnnotation("Phone$index", phoneNumber)
                                    append(phoneNumber)
                                }

                                // Trailing text is added only after the last match, and only when
                                // that match does not end the string. In the example, 16 is not
                                // equal to 20, so " now" is appended.
                                if (phoneResult.range.last + 1 != item.content.length && index == phoneList.count() - 1) {
                                    val nonPhoneText = item.content.substring(
                                        phoneResult.range.last + 1,
                                        item.content.length
                                    )
                                    withStyle(SpanStyle(color = Color(0xFFB4B4B4))) {
                                        append(nonPhoneText)
                                    }
                                }
                                // This advances the cursor past the match, so the next gap starts
                                // at the character after it.
                                lastEnd = phoneResult.range.last + 1
                            }
                        }.toAnnotatedString()
                    }

                // Keyed on the matches and the built string, so the click lambda is rebuilt only
                // when the content changes.
                val onPhoneClick = remember(
                    key1 = phoneList,
                    key2 = originalTextAnnotatedString
                ) {
                    { offset: Int ->
                        phoneList.forEachIndexed { index, _ ->
                            originalTextAnnotatedString.getStringAnnotations("Phone$index", offset, offset).let {
                                if (it.isNotEmpty()) {
                                    // Every tag that has an annotation at the tapped offset writes
                                    // its number. If several tags match, the one with the highest
                                    // index is written last and wins.
                                    val phone = it[0].item.replace("-", "")
                                    phoneNum.value = phone
                                }
                            }
                        }
                    }
                }

                val clickTextStyle = TextStyle(fontSize = 12.sp)
                ClickableText(
                    text = originalTextAnnotatedString,
                    style = clickTextStyle,
                    onClick = onPhoneClick
                )
                Box(Modifier.height(5.dp))
            }
            if (item.time.isNotBlank()) {
                Text(
                    text = item.time,
                    color = Color(0xFFB4B4B4),
                    fontSize = 12.sp
                )
            }
        }
    }
}
