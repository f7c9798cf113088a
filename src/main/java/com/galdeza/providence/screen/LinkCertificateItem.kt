/*
 * Draws a header row for the certificate section of a lazy list: a title showing how many
 * certificates the list holds, and a text button at the row's end that runs the supplied add
 * callback.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.SaveCertificateParams

class LinkCertificateItem(
    private val allCertificateList: List<SaveCertificateParams>?,
    private val addCertificateClick: () -> Unit

) {
    @Composable
    fun LazyItemScope.Content(){
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

            Text(
                text = "技能证书 (${allCertificateList?.size}条)",
                modifier = Modifier
                    .weight(1f),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )


            TextButton(onClick = addCertificateClick) {
            }
        }
    }
}
