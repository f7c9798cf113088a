/*
 * Renders a certificate detail card for one CurriculumVitaeRecordItem with Jetpack Compose.
 * Content lays out a title, dividers and label/value rows through InfoItem, and ends with a
 * verification badge. A verified flag is computed once from selectItem.local and chooses both the
 * corner stamp and the bottom badge. The certificate number starts masked. Content owns that hide
 * state and changes it through InfoItem's onEyeClick callback, so InfoItem keeps no state of its
 * own. Rows whose value is blank are left out entirely.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.R
import com.galdeza.providence.model.CurriculumVitaeRecordItem

/**
 * 证书查验详情
 *
 */
internal class CertificateRecordDetailContent(private val selectItem: CurriculumVitaeRecordItem) {
    /**
     * Builds the whole card from selectItem and must be called from a composable context.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        // This is an exact string match. Any other text, including an empty one, counts as
        // unverified and selects the fallback badge.
        val isVerified = selectItem.local == "已验证"
        // The outer Box stacks two layers at the top-start corner. The Column is declared after
        // the stamp Box, so it is drawn on top of the stamp.
        Box(contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {//右上角全认证标识
                // The stamp is drawn only when verified; otherwise this top-end Box has no
                // content.
                if (isVerified) {//验证通过
                    Image(
                        painter = painterResource(R.mipmap.curriculum_vitae_record_mc_auth),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 50.dp, end = 50.dp)
                            .size(132.dp)
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.5.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "证书详情",
                    modifier = Modifier.padding(horizontal = 7.5.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp),
                    0.5.dp, Color(0xFFEBEBEB)
                )

                InfoItem(label = "证书名称", value = selectItem.title)

                // FlowRow puts the grade and the number on one line when both fit and wraps them
                // otherwise. With maxItemsInEachRow set to Int.MAX_VALUE, only the available width
                // limits a row.
                FlowRow(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = Int.MAX_VALUE
                ) {
                    InfoItem(
                        modifier = Modifier.padding(end = 30.dp),
                        label = "证书等级/分数",
                        value = selectItem.subTitle1
                    )
                    // remember keeps the masked state across recompositions, starting at true so
                    // the number first shows masked. The state resets when this content leaves
                    // composition.
                    val hide = remember { mutableStateOf(true) }
                    // onEyeClick receives the negation of the current lock, so each tap on the eye
                    // toggles hide between masked and plain.
                    InfoItem(
                        label = "证书编号",
                        value = selectItem.subTitle2,
                        hasEyeIcon = true,
                        islock = hide.value,
                        onEyeClick = { value -> hide.value = value }
                    )
                }

                InfoItem(label = "发证机构", value = selectItem.content)
                // Shows the raw local text, which is the same string compared when isVerified is
                // set.
                InfoItem(label = "验证状态", value = selectItem.local)

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp),
                    0.5.dp, Color(0xFFEBEBEB)
                )
                // The badge image and its width both follow isVerified: 68dp when verified and
                // 89dp otherwise. The height is 19dp in both cases.
                Image(
                    painter = if (isVerified) painterResource(R.mipmap.curriculum_vitae_certificate_auth)
                    else painterResource(R.mipmap.icon_digital_resume_truth),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 7.5.dp)
                        .padding(vertical = 5.dp)
                        .size(
                            width = if (isVerified) 68.dp else 89.dp,
                            height = 19.dp
                        )
                )
            }
        }
    }

    /**
     * Draws one label/value pair and can add an eye toggle. It stores nothing; the caller passes
     * islock in and gets the requested new value back through onEyeClick.
     */
    @Composable
    private fun InfoItem(
        modifier: Modifier = Modifier,
        label: String,
        value: String,
        hasEyeIcon: Boolean = false,
        islock: Boolean = true,
        onEyeClick: (Boolean) -> Unit = {},
    ) {
        // An empty or whitespace-only value renders nothing at all, including the label and the
        // eye icon.
        if (value.isNotBlank()) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(horizontal = 7.5.dp),
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                    // The icon shows a closed eye while locked. Tapping it only reports !islock to
                    // the caller and changes no state here.
                    if (hasEyeIcon) {
                        Image(
                            painter = painterResource(
                                if (islock) R.mipmap.icon_mine_eyes_closed
                                else R.mipmap.icon_mine_eyes_open
                            ),
                            contentDescription = label,
                            modifier = Modifier
                                .padding(4.dp)
                                .size(14.dp)
                                .clickable(onClick = {
                                    onEyeClick.invoke(!islock)
                                }),
                            colorFilter = ColorFilter.tint(
                                color = Color(0xFF999999)
                            )
                        )
                    }
                }
                // 执行脱敏替换逻辑（前1位+******+后2位）
                val number = if (hasEyeIcon) {
                    // Masking needs more than three characters. For example, "AB12345678" (10
                    // chars) becomes "A" + "******" + "78". A value of three characters or fewer
                    // is shown in full even when locked. The mask always has six asterisks,
                    // whatever the hidden length.
                    if (islock && value.length > 3) {
                        val firstChar = value.substring(0, 1)     // 前1位
                        val lastTwoChars = value.substring(value.length - 2, value.length) // 后2位
                        // 拼接脱敏后结果
                        "${firstChar}******${lastTwoChars}"
                    } else {
                        value  // 显示明文
                    }
                } else value
                // Shows the masked or plain text. Value is known to be non-blank here because of
                // the check at the top.
                Text(
                    text = number,
                    modifier = Modifier
                        .padding(top = 3.dp, bottom = 15.dp)
                        .padding(horizontal = 7.5.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
