/*
 * Holds two fixed composable lambdas, each drawing one 14sp label: white "下载" (download) and blue
 * "预览" (preview). Neither captures any state, so each is built once when the object is first used
 * and then shared by every caller.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.galdeza.providence.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$EditCouponActKt` {
    /**
     * composableLambdaInstance wraps the block, and false turns off tracking because the content
     * never changes. The cast lets callers pass it wherever content of type Function2<Composer,
     * Int, Unit> is expected.
     */
    @Suppress("ObjectPropertyName", "UNCHECKED_CAST")
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-539725809, false, @Composable {
        // White text needs a darker background from the caller, because this lambda draws none.
        Text(text = "下载", color = Color(0xFFFFFFFF), fontSize = 14.sp)
    }) as Function2<Composer, Int, Unit>

    @Suppress("ObjectPropertyName", "UNCHECKED_CAST")
    internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(-721616506, false, @Composable {
        Text(text = "预览", color = Color(0xFF167DBA), fontSize = 14.sp)
    }) as Function2<Composer, Int, Unit>
}
