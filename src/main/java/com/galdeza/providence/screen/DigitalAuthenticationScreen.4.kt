package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.R
import java.time.LocalDate
import java.time.Year
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

//设置未开通
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NotOpenDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = { onDismiss() },
    ) {
        // The column scrolls so that a tall image can still be seen fully inside the dialog.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())) {
            // Tapping the image dismisses the dialog. A null indication suppresses the ripple on
            // that tap.
            GlideImage(
                model = R.mipmap.background_not_open,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = { onDismiss() },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ),
                contentScale = ContentScale.FillWidth,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MyVerifyInfo(list:List<VerifyUser>?){
    // A null or empty list renders nothing at all, not even the grey background.
    if (!list.isNullOrEmpty()){
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF9F9F9))
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Expansion state is kept per item with rememberSaveable, so it survives configuration
            // changes. Because it is keyed by position, not by user, it follows the slot if the
            // list reorders.
            items(list){ user->
                var isExpanded by rememberSaveable { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            GlideImage(
                                model = UserInfoStore.face,
                                contentDescription = null,
                                modifier = Modifier
                                    .border(1.dp, Color.Black, CircleShape)
                                    .size(52.dp)
                                    .clip(CircleShape)
                            )
                            Text(
                                text = user.name ?: "",
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(horizontal = 8.dp)
                            )
                            Icon(
                                painter = painterResource(id = com.galdeza.ui.R.mipmap.tag_real_person_verification),
                                contentDescription = "Icon",
                                modifier = Modifier.size(12.dp)
                            )
                        }
                        //展开收起
                        Icon(
                            painter = painterResource(id = if (isExpanded) com.galdeza.ui.R.mipmap.packup_icon else com.galdeza.ui.R.mipmap.spreadout),
                            contentDescription = "Icon",
                            modifier = Modifier.size(24.dp)
                                .clickable {
                                    isExpanded = !isExpanded
                                }
                        )
                    }
                    // ID number, age and gender are shown only after the user taps the toggle
                    // icon.
                    if (isExpanded) {
                            Column() {
                                //信息
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "身份证号：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999),
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    Text(
                                        text = user.idNo ?: "",
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }
                                Spacer(modifier = Modifier.height(8.dp))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "年龄：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999),
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // userAge returns an empty string for invalid IDs, so the text
                                    // may show only "岁".
                                    Text(
                                        text = "${userAge(user.idNo?:"")}岁",
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }
                                Spacer(modifier = Modifier.height(8.dp))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "性别：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999)
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    Text(
                                        text = userGender(user.idNo?:""),
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }

                            }

                    }

                }
            }
        }
    }
}
//计算年龄
fun userAge(idNo: String):String{

    // An ID that fails validation yields an empty string, so the caller renders only the "岁"
    // suffix. A passing ID guarantees that the eight digits at positions 6 to 13 form a parseable
    // date, so LocalDate.of below cannot throw.
    if (validateChineseId(idNo)) {
        // 提取出生日期部分
        val year = idNo.substring(6, 10).toInt()
        val month = idNo.substring(10, 12).toInt()
        val day = idNo.substring(12, 14).toInt()
        val birthDate = LocalDate.of(year, month, day)

        // 获取当前日期
        val currentYear = Year.now().value
        // The current year and today's date are read in two separate calls. Running exactly at
        // midnight on New Year's Eve could give them different years.
        val now = LocalDate.now()

        // 计算年龄
        var age = currentYear - year
        // For a birthday on Feb 29, withYear moves it to Feb 28 in a non-leap year, so the age
        // increments on Feb 28 in those years. For example, with a birth date of 2000-02-29 and
        // today 2023-02-28, the result is 23, not 22.
        if (birthDate.withYear(currentYear).isAfter(now)) {
            age-- // 如果今年的生日尚未到，减去一年
        }

        return age.toString()
    } else {
        return ""
    }
}
//获取性别
fun userGender(idNo: String):String{
    // Gender is only derived after the full format, date and checksum test passes. Otherwise the
    // result is empty and the gender cell shows nothing.
    if (validateChineseId(idNo)) {
        // 提取性别码（第17位）
        val genderCode = idNo[16].digitToInt()
        // An odd 17th digit means male and an even one means female. Index 16 is always a digit
        // here because the regex allows X only in the last position.
        return if (genderCode % 2 == 1) "男" else "女"
    } else {
        return ""
    }
}
// 校验身份证号码的工具函数
private fun validateChineseId(id: String): Boolean {
    // 检查身份证号码格式
    val idRegex = """\d{17}[\dX]""".toRegex()
    // Exactly 17 digits followed by a digit or uppercase X are required. That makes the substring
    // and digit reads later in this file safe from index and number-format errors.
    if (!id.matches(idRegex)) {
        return false
    }

    // 检查日期合法性
    try {
        // Only the parse outcome matters; the parsed value is discarded. Any
        // DateTimeParseException marks the ID invalid.
        val birthDate = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("yyyyMMdd"))
    } catch (e: DateTimeParseException) {
        return false
    }

    // 计算校验码
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    // The check character is indexed by the remainder of the sum divided by 11. A remainder of 0
    // maps to '1', 2 maps to 'X', and 10 maps to '2'.
    val checkCodes = "10X98765432"
    var sum = 0
    for (i in 0 until 17) {
        // Indices 0 to 16 are guaranteed digits by the regex, so toInt cannot fail here.
        sum += id[i].toString().toInt() * weights[i]
    }
    // The sum is bounded well below Int overflow, because 17 digits times a weight of at most 10
    // is at most 1530.
    val mod = sum % 11
    val checkCode = checkCodes[mod]

    // 校验最后一位
    return checkCode == id.last().uppercaseChar()
}
