package com.galdeza.providence.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Line(
    thickness: Dp = DividerDefaults.Thickness,
    indent: Dp = 10.dp
) {
    // The indent is applied to both the left and right sides, so a 10.dp indent shortens the line
    // by 20.dp.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = indent),
        thickness = thickness,
        color = Color(0xFFE6E6E6)
    )
}

@Composable
fun shopTextFieldColors(): TextFieldColors {
    // Color(Int) reads the value as ARGB. Values like 0xFFFFFF and 0xEBEBEB have a zero alpha
    // byte, so the containers and indicators are fully transparent. The placeholder values start
    // with FF and are opaque.
    return TextFieldDefaults.colors(
        focusedContainerColor = Color(0xFFFFFF),
        unfocusedContainerColor = Color(0xFFFFFF),
        disabledContainerColor = Color(0xFFFFFF),
        errorContainerColor = Color(0xFFFFFF),
        focusedPlaceholderColor = Color(0xFF999999),
        unfocusedPlaceholderColor = Color(0xFF999999),
        disabledPlaceholderColor = Color(0xFF999999),
        errorPlaceholderColor = Color(0xFF999999),
        focusedIndicatorColor = Color(0xEBEBEB),
        unfocusedIndicatorColor = Color(0xEBEBEB),
        disabledIndicatorColor = Color(0xEBEBEB),
        errorIndicatorColor = Color(0xEBEBEB)
    )
}
