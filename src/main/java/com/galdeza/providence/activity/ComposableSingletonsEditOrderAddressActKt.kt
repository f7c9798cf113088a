/*
 * Holds one fixed composable lambda for the face of a confirm button. It draws a box that fills
 * its parent with a light-to-deeper blue linear gradient, then the white 15sp label "确定"
 * (confirm). Nothing is captured, so one instance, built when the object is first used, serves
 * every caller.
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

object `ComposableSingletons$EditOrderAddressActKt` {
    /**
     * Built untracked through composableLambdaInstance and cast to Function2<Composer, Int, Unit>,
     * so a parent can call it as its own content.
     */
    @Suppress("ObjectPropertyName", "UNCHECKED_CAST")
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-2059836849, false, @Composable {
        // Gradient backdrop drawn beneath the label
        Box(
            Modifier
                .background(Brush.linearGradient(listOf(Color(0xFF67C5FF), Color(0xFF609AFF))))
                .fillMaxSize()
        )
        // Children are drawn in the order they are emitted. In a parent that stacks its children,
        // moving this Text above the Box would hide it under the gradient; in a Row or Column the
        // two would sit side by side instead.
        Text(text = "确定", color = Color(0xFFFFFFFF), fontSize = 15.sp)
    }) as Function2<Composer, Int, Unit>
}
