/*
 * Holds the flag shared by the top and bottom pages, kept across recompositions.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * 上下页面的切换控制类
 */
class TopAndBottomPageState {
    //底部页面是否可以展开，如果为true，底部页面可以滑动进入设置页面
    val enableAccessBottom by mutableStateOf(false)

}

/**
 * remember keeps one instance per call site, created on first composition.
 */
@Composable
fun rememberTopAndBottomPageState(): TopAndBottomPageState {
    return remember {
        TopAndBottomPageState()
    }
}
