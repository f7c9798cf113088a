/*
 * Draws one clickable row of a list: an optional icon, a title and description column that takes
 * the free width, then a value, a tag, an unread dot and a trailing switch or arrow. Every part is
 * optional and drawn only when its argument is set, so the same call serves plain, toggle and link
 * rows.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

/**
 * One row of a settings-like list: an icon (a resource id or an image url), a title with an
 * optional description, a value, a right-hand tag, an unread dot, and an arrow or a switch.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserInfoItemView(
    iconCorner: Float = 0f,
    icon: Any? = null,
    title: String = "",
    fontSize: TextUnit = 15.sp,
    titleFontSize: TextUnit = fontSize,
    desc: String? = null,
    descFontSize: TextUnit = 12.sp,
    value: String = "",
    rightTitle: String? = null,
    showRead: Boolean = false,
    isShowTag: Boolean = true,
    showArrow: Boolean = true,
    showSwitch: Boolean = false,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
    onClickCollectListener: () -> Unit = onClick
) {
    // The top padding comes before the white background, leaving a 15dp gap above each row, while
    // the later 15dp padding is inside it. Taps go to onClickCollectListener, which is onClick
    // unless given separately.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp)
            .background(Color.White, RoundedCornerShape(9.dp))
            .clickable(onClick = onClickCollectListener)
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconModifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(iconCorner.dp))
        // An Int is drawn as a resource and a non-empty String is loaded by Glide; any other type
        // draws nothing.
        when (icon) {
            is Int -> Image(painter = painterResource(icon), contentDescription = null, modifier = iconModifier)
            is String -> if (icon.isNotEmpty()) GlideImage(model = icon, contentDescription = null, modifier = iconModifier)
        }
        // The gap follows any non-null icon other than an empty string, whatever its type.
        if (icon != null && icon != "") Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            if (title.isNotEmpty()) Text(text = title, color = Color(0xFF333333), fontSize = titleFontSize)
            if (!desc.isNullOrEmpty()) Text(text = desc, color = Color(0xFF999999), fontSize = descFontSize)
        }
        // value uses fontSize while the title uses titleFontSize, which defaults to the same size.
        if (value.isNotEmpty()) Text(text = value, color = Color(0xFF333333), fontSize = fontSize)
        // The tag needs both isShowTag and a non-empty rightTitle.
        if (isShowTag && !rightTitle.isNullOrEmpty()) {
            Text(text = rightTitle, color = Color(0xFF999999), fontSize = 12.sp)
        }
        if (showRead) {
            Spacer(modifier = Modifier.width(6.dp))
            Spacer(modifier = Modifier.size(8.dp).background(Color(0xFFFF4D4F), CircleShape))
        }
        // A switch replaces the arrow, so showArrow counts only when showSwitch is false; the
        // switch shows checked, and taps on the row don't change it.
        if (showSwitch) {
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        } else if (showArrow) {
            Image(painter = painterResource(R.mipmap.icon_mine_item_more), contentDescription = null)
        }
    }
}
