/*
 * Shows a bottom sheet where the user picks a gender, keeping the pick in saveable local state
 * until the confirm action sends it out. GenderBottomSheet owns the sheet state and the pick.
 * ShowGenderBottomSheetView lays out a divider and a row of two options, mapping the pick to icons
 * and selection flags. GenderBottomSelectItem draws one option as a round image button with a
 * label and, when selected, a small marker. Taps go back up through onGenderChange into the state,
 * and the change recomposes the row.
 */
package com.galdeza.providence.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.R
import com.galdeza.providence.activity.user_info_bottom_height
import com.galdeza.ui.components.BottomSheetContent
import com.galdeza.ui.components.ToastContent

import kotlinx.coroutines.launch

/**
 * The gender argument only seeds the pick on first composition, and the saved value survives
 * recreation, so a later change to this argument does not reset the pick. updateButtonEnable gates
 * both the confirm action and the option taps.
 */
@Composable
fun GenderBottomSheet(snackbarHostState: SnackbarHostState,
                      updateButtonEnable: Boolean,
                      gender: String,
                      goBack:()->Unit,
                      rightClick: (gender: String) -> Unit,){
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()
    // Runs the hide animation in a coroutine, then navigates only if the sheet ended up hidden.
    // The completion handler also runs if the coroutine is cancelled, and the visibility check
    // keeps it from calling goBack while the sheet is still shown.
    val onClose: () -> Unit = {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                goBack()
            }
        }
    }

    // 是否选择了男性或女性
    val selectGenderState = rememberSaveable {
        mutableStateOf(gender)
    }

    // Confirm sends the current pick, not the original gender. The title-bar close calls goBack
    // straight away without animating the hide. A dismiss request goes through onClose, which
    // hides the sheet first.
    BottomSheetContent(
        title = "设置性别",
        sheetState = sheetState,
        rightText = "确定",
        rightClick = {rightClick(selectGenderState.value)},
        rightClickEnable = updateButtonEnable,
        onClose = { goBack() },
        onDismissRequest = onClose,
    ) {
        Box(
            modifier = Modifier
                .navigationBarsPadding(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            ShowGenderBottomSheetView(
                gender = selectGenderState.value,
                enable = updateButtonEnable,
                onGenderChange = { g -> selectGenderState.value = g }
            )
            // Declared after the options, so snackbars are drawn on top of them at the bottom of
            // the Box.
            ToastContent(Modifier, snackbarHostState = snackbarHostState)
        }
    }

}

@Composable
private fun ShowGenderBottomSheetView(gender: String, enable: Boolean, onGenderChange: (gender:String)->Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = Color(0xFFE6E6E6))
    )
    // Three 0.18 spacers and two 0.23 items add up to a weight of 1.0, so they fill the row's
    // width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(user_info_bottom_height),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier
            .weight(0.18f)
            .fillMaxSize())
        // Tapping an option toggles it. If gender is "f" or "n", tapping this one gives "m". If it
        // is already "m", the takeIf yields null and the pick falls back to "n", which clears the
        // choice. The women option below works the same way with "f".
        GenderBottomSelectItem(
            modifier = Modifier.weight(0.23f),
            iconRes = if (gender == "m") R.mipmap.user_gender_men_selected else R.mipmap.user_gender_men_unselected,
            text = "男",
            selected = gender == "m",
            enabled = enable,
            onClick = {
                onGenderChange("m".takeIf { gender != "m" } ?: "n")
            }
        )
        Box(modifier = Modifier
            .weight(0.18f)
            .fillMaxSize())
        GenderBottomSelectItem(
            modifier = Modifier.weight(0.23f),
            iconRes = if (gender == "f") R.mipmap.user_gender_women_selected else R.mipmap.user_gender_women_unselected,
            text = "女",
            selected = gender == "f",
            enabled = enable,
            onClick = {
                onGenderChange("f".takeIf { gender != "f" } ?: "n")
            }
        )
        Box(modifier = Modifier
            .weight(0.18f)
            .fillMaxSize())
    }
}

@Composable
private fun GenderBottomSelectItem(modifier: Modifier, @DrawableRes iconRes: Int, text: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both colors are fully transparent, so the button adds no fill around the image and
            // only the picture shows.
            val buttonColor = IconButtonDefaults.filledIconButtonColors(
                containerColor = Color(0x00000000),
                contentColor = Color(0x00000000)
            )
            FilledIconButton(
                onClick = onClick,
                modifier = Modifier.size(80.dp),
                enabled = enabled,
                colors = buttonColor
            ) {
                // RoundedCornerShape(50) means 50 percent corners, which clips the 80dp square
                // image to a circle.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(shape = RoundedCornerShape(50))
                )
            }

            Text(
                text = text,
                modifier = Modifier.padding(top = 15.dp),
                color = Color(0xFF333333), // #333333
                fontSize = 16.sp
            )
        }
        // The 65dp box is centered in the item, so its bottom edge sits 32.5dp below the center.
        // The 17dp marker is drawn at that edge, over the image.
        if (selected) {
            Box(
                modifier = Modifier.height(65.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.user_gender_selected_index),
                    contentDescription = "",
                    modifier = Modifier.size(17.dp)
                )
            }
        }
    }
}
