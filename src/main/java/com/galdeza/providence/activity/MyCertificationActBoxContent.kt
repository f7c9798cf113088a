/*
 * Builds the scrolling body of a certification screen: a gradient header band with a padded,
 * vertically scrolling column of a user box and several cards drawn over it. The hosting activity
 * supplies the UserBox and CardBox composables that draw each section. The caller supplies the
 * scroll state and a shared dialog flag. Tapping the user box opens HumanAuthenticationAct.
 * Tapping the body of any of the four linking cards only sets showNotOpenDialog to true, leaving
 * the dialog itself to whatever reads that state.
 */
package com.galdeza.providence.activity

import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class MyCertificationActBoxContent(
    val scrollState: ScrollState,
    val act: MyCertificationAct,
    val showNotOpenDialog: MutableState<Boolean>
){
    /**
     * As an extension on BoxWithConstraintsScope, this can only be invoked inside a
     * BoxWithConstraints, which supplies the maxWidth used to size the header.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Header height scales with width, for example 360.dp wide gives 224.64.dp tall. Declaring
        // it before the Column makes the Column draw on top of the gradient.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxWidth * 0.624f)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFF2973FD),
                            Color(0xFFF5F6FB)
                        )
                    )
                )
        )

        // The scroll position lives in the caller's scrollState rather than being created here.
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // remember(act) keeps one onClick lambda instance while act stays the same, so
            // recompositions do not hand UserBox a new callback.
            act.UserBox(
                "姓名", "男", "30", "13000000000", "",
                onClick = remember(act) {
                    {
                        act.startActivity(Intent(act, HumanAuthenticationAct::class.java))
                    }
                },
                isAuth = false
            )
            // This card has an empty body and passes 10.dp with no subtitle, unlike the four
            // linking cards below, which pass 0.dp and a subtitle.
            act.CardBox(
                Modifier.padding(5.dp),
                "我的领域",
                10.dp
            ) { }
            act.CardBox(
                Modifier.padding(15.dp),
                "关联证书",
                0.dp,
                "关联技能证书或身份证书，见证你的实力"
            ) {
                // The card body only raises the shared dialog flag; the next three cards repeat
                // this exact pattern.
                Box(Modifier.fillMaxWidth().clickable { showNotOpenDialog.value = true })
            }

            act.CardBox(
                Modifier.padding(15.dp),
                "关联工作记录",
                0.dp,
                "关联工作记录，见证你的专业经验"
            ) {
                Box(Modifier.fillMaxWidth().clickable { showNotOpenDialog.value = true })
            }

            act.CardBox(
                Modifier.padding(15.dp),
                "关联社团经历",
                0.dp,
                "关联社团经历，见证全面成长与技能发展"
            ) {
                Box(Modifier.fillMaxWidth().clickable { showNotOpenDialog.value = true })
            }

            act.CardBox(
                Modifier.padding(15.dp),
                "关联获奖情况",
                0.dp,
                "关联获奖情况，见证你的实力与努力"
            ) {
                Box(Modifier.fillMaxWidth().clickable { showNotOpenDialog.value = true })
            }
        }
    }

}
