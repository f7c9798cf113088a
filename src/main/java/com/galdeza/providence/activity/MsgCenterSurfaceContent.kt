package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState

/**
 * Composable body that fills the screen with the error state view over a light grey surface.
 */
class MsgCenterSurfaceContent(private val errorContentState: ErrorContentState,//错误状态
                              private val act: MsgCenterAct//消息管理
) :Function2<Composer,Int,Unit>{
    override fun invoke(composer: Composer, changed: Int) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFFF7F8FA)
        ) {
            // The refresh button reloads through initData on the activity's view model; the error
            // text is left empty here.
            DefaultErrorContent(state = errorContentState, errorText = "",
                buttonContent = "刷新", onClickButton = { act.mViewModel.initData() })
        }
    }

}
