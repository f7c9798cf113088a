/*
 * Builds AnnotatedString values for two purposes: recoloring every occurrence of a search term,
 * and drawing a key/value pair in two colors. It also assigns plain strings or OrderBtnTag values
 * into caller-supplied MutableState holders, and opens OrderDesAct in refund mode. None of the
 * functions share state or depend on call order.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.activity.OrderDesAct
import java.util.regex.Pattern

// Rich-text span helpers for search and key/value text, plus small state setters and the
// intent launcher used by the order list and refund list items.

private fun readRefundListItemState(state: MutableState<String>) = state.value
private fun setRefundListItemText(state: MutableState<String>, s:String) {
    state.value = s
}

private fun launchRefundDetail(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    bean: OrderListBean,
){
    // Launching through the result launcher instead of startActivity means any result that
    // OrderDesAct sets is delivered to that launcher's callback.
    launcher.launch(Intent(context, OrderDesAct::class.java).apply {
        putExtra("pageType", "refund")
        putExtra("id", bean.getId())
        putExtra("type", "1")
    })
}

internal fun setOrderListContentText(state:MutableState<String>, s:String) {
    state.value = s
}

fun searchRichText(selectColor: Color, normalColor: Color,fontSize:TextUnit = TextUnit.Unspecified, searchValue: String, matchValue: String): AnnotatedString {
    return buildAnnotatedString {
        append(matchValue)
        // Pattern.quote makes the trimmed term match literally and case-sensitively, so "."
        // matches only a dot. For example, " ab " searched in "xabyab" styles the ranges 1..3 and
        // 4..6.
        val pattern = Pattern.compile(Pattern.quote(searchValue.trim()))
        val matcher = pattern.matcher(matchValue)
        // Each find resumes after the previous match, so matches never overlap: "aa" in "aaa"
        // styles only 0..2.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            addStyle(
                style = SpanStyle(
                    color = selectColor,
                    fontSize=fontSize
                ),
                start = start,
                end = end
            )
        }

    }
}

fun spanText(
    keyColor: Color = Color(0xFF888888),
    valueColor: Color = Color(0xFF444444),
    key: String,
    valueStr:String,
): AnnotatedString {
    return buildAnnotatedString {
        // No separator is inserted between the key and the value, so the key must carry its own.
        // For example, key "No: " with value "123" colors 0..4 with keyColor and 4..7 with
        // valueColor.
        withStyle(
            style = SpanStyle(
                color  = keyColor,
            )
        ) {
            append(key)
        }
        withStyle(
            style = SpanStyle(
                color  = valueColor,
            )
        ) {
            append(valueStr)
        }

    }
}

private fun setOrderListItemTextB(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTextA(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTagA(state:MutableState<OrderBtnTag>, tag:OrderBtnTag) {
    state.value = tag
}
private fun setOrderListItemTextC(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTagB(state:MutableState<OrderBtnTag>, tag:OrderBtnTag) {
    state.value = tag
}
