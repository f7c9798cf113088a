/*
 * Supplies the two faces of a cancel/confirm button pair as fixed composable lambdas. Each draws a
 * box that fills its parent and then a 15sp label: lambda-1 is dark grey "取消" (cancel) on white,
 * and lambda-2 is white "确定" (confirm) on a blue gradient. Neither captures state, so each is
 * created once with the object and reused.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$EditOrderExpressActKt` {
    /**
     * Both gradient stops are the same opaque white, so the box paints a solid white fill.
     */
    @Suppress("ObjectPropertyName", "UNCHECKED_CAST")
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1007620793, false, @Composable {
        // Gradient backdrop drawn beneath the label
        Box(
            Modifier
                .background(Brush.linearGradient(listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))))
                .fillMaxSize()
        )
        // Dark grey keeps this label readable against the white fill drawn just before it.
        Text(text = "取消", color = Color(0xFF333333), fontSize = 15.sp)
    }) as Function2<Composer, Int, Unit>

    /**
     * Same structure as lambda-1. Only the gradient colours and the label text and colour differ.
     */
    @Suppress("ObjectPropertyName", "UNCHECKED_CAST")
    internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(1387267134, false, @Composable {
        // Emitted first, so in a stacking parent this box sits behind the label that follows.
        Box(
            Modifier
                .background(Brush.linearGradient(listOf(Color(0xFF67C5FF), Color(0xFF609AFF))))
                .fillMaxSize()
        )
        Text(text = "确定", color = Color(0xFFFFFFFF), fontSize = 15.sp)
    }) as Function2<Composer, Int, Unit>
}
