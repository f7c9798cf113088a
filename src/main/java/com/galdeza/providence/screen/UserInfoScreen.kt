/*
 * Shows the user's profile from a UserInfo record inside a top bar with a back action, plus a
 * labelled edit row used elsewhere. Each profile row is a UserInfoRow that reports its own label
 * on tap and draws a value slot on the right; empty values fall back to "未设置".
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.providence.R
import com.galdeza.ui.components.TopBarContentView

/**
 * The profile: avatar, nickname, gender and birthday rows. A tap on a row reports its label
 * ("头像", "昵称", "性别", "生日") through [onItemClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserInfoScreen(userInfo: UserInfo, goBack: () -> Unit, onItemClick: (String) -> Unit) {
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F8FA)),
        title = "个人信息",
        back = goBack,
    ) {
        // Rows stack with no spacing between them.
        Column(modifier = Modifier.padding(horizontal = 15.dp)) {
            // The large face url is preferred and the plain one used when it is empty; if loading
            // fails, the default face resource is shown.
            UserInfoRow("头像", onItemClick) {
                GlideImage(
                    model = userInfo.faceBig.ifEmpty { userInfo.face },
                    contentDescription = "头像",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    failure = placeholder(R.mipmap.default_face),
                )
            }
            UserInfoRow("昵称", onItemClick) { UserInfoValue(userInfo.name) }
            // Only "m" and "f" map to a label; any other value, including an empty one, shows
            // "未设置".
            UserInfoRow("性别", onItemClick) {
                UserInfoValue(
                    when (userInfo.gender) {
                        "m" -> "男"
                        "f" -> "女"
                        else -> "未设置"
                    }
                )
            }
            // The birthday string is shown as stored, with "未设置" for an empty one.
            UserInfoRow("生日", onItemClick) { UserInfoValue(userInfo.birthday.ifEmpty { "未设置" }) }
        }
    }
}

/**
 * A 64dp white row, tappable across its full width, that puts the label at the start and the value
 * slot at the end through SpaceBetween.
 */
@Composable
private fun UserInfoRow(label: String, onItemClick: (String) -> Unit, value: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(Color.White)
            .clickable { onItemClick(label) }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = Color(0xFF333333), fontSize = 15.sp)
        value()
    }
}

/**
 * Grey value text shared by the nickname, gender and birthday rows.
 */
@Composable
private fun UserInfoValue(text: String) {
    Text(text = text, color = Color(0xFF999999), fontSize = 15.sp)
}

/**
 * A labelled one-line input: [label] on the left, the editable [value] after it; edits go to
 * [onChangeValue].
 */
@Composable
fun UserInfoEditItemView(
    label: String,
    value: String,
    enabled: Boolean = true,
    onChangeValue: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is skipped when empty, and the field then takes the whole row by its weight.
        if (label.isNotEmpty()) {
            Text(text = label, color = Color(0xFF333333), fontSize = 15.sp, modifier = Modifier.padding(end = 15.dp))
        }
        // The field is controlled: it shows value and only reports edits, so the caller must store
        // the new text and pass it back for typing to appear; enabled false blocks editing.
        BasicTextField(
            modifier = Modifier.weight(1f),
            value = value,
            enabled = enabled,
            singleLine = true,
            onValueChange = onChangeValue,
            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp, textAlign = TextAlign.Start),
        )
    }
}
