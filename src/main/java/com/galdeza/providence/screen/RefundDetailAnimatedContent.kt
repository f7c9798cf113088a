/*
 * Renders one outlined text button inside an AnimatedVisibility on a refund detail screen. Its
 * label comes from btn1Text. When tapped, it either opens the order detail activity for the
 * refund's order or calls onBack, depending on type.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.RefundOrderListBean
import com.galdeza.providence.activity.OrderDesAct

/**
 * Only a type of exactly "1" makes the button navigate. Every other value, including an empty
 * string, makes it call onBack.
 */
internal class RefundDetailAnimatedContent(
    private val type: String,
    private val context: Context,
    private val refundOrderListBean: RefundOrderListBean,
    private val onBack: () -> Unit,
    private val btn1Text: MutableState<String>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * Reading btn1Text.value here means the label recomposes whenever that state changes. Because
     * clickable comes before border and padding, the tap area covers the bordered box, including
     * its 5dp vertical padding. The 72dp minimum width stops short labels from shrinking the
     * button.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = btn1Text.value,
            color = Color(0xFF3A3A3A),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(min = 72.dp)
                .clickable(
                    onClick = {
                        if ("1" == type) {
                            // Opens OrderDesAct and fills in its intent before it starts, marking
                            // the page as an order view.
                            context.start(OrderDesAct::class.java) { intent ->
                                intent.putExtra("pageType", "order")
                                // A null orderid becomes an empty string, so the "id" extra is
                                // always put as a String.
                                intent.putExtra("id", refundOrderListBean.orderid ?: "")
                            }
                        } else {
                            // Runs the caller's callback instead of navigating. This file does not
                            // show what that callback does.
                            onBack()
                        }
                    }
                )
                .border(
                    width = 0.5.dp,
                    color = Color(0xFF999999),
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = 5.dp
                )
        )
    }

    /**
     * Passes the scope, composer and changed flags to the stored lambda unchanged.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // A composable lambda compiles to a Function3 taking the composer, so it can be run directly.
        @Suppress("UNCHECKED_CAST")
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>)(
            animatedVisibilityScope,
            composer,
            changed
        )
    }
}
