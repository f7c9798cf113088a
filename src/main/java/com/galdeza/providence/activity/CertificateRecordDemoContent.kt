/*
 * Shows an upload sample: a heading, a grey box of tips, and an example image with a small overlay
 * label. The shared MutableState index picks one of two variants, where 0 gives the first and any
 * other value gives the second. Each part reads index.value, so changing it from outside
 * recomposes all three parts together.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.R

private class CertificateRecordDemoContent(private val index: MutableState<Int>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(top = 5.dp, bottom = 10.dp),
                text = if (index.value == 0) "证书原件拍照上传" else "截图/拍照证书信息上传",
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp,
                color = Color(0xFF333333)
            )
            // Padding appears twice: the bottom 15dp sits outside the clipped grey background, and
            // the inner 10dp insets the text within it.
            Text(
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF7F8FA))
                    .fillMaxWidth()
                    .padding(10.dp),
                text = if (index.value == 0) "·证书图片需包含证书名称、证书编号、发证机构等字段信息\n" +
                        "·拍摄保持全面清晰完整\n" +
                        "·上传图片时请保持文字方向朝上"
                else "·拍照上传支持截图、纸条等\n" +
                        "·包含字段需要带有证书名、身份证号、姓名等",
                fontSize = 11.sp,
                color = Color(0xFF999999),
            )

            // TopEnd alignment puts the label over the image's top-right corner, where the label's
            // rounded top-right and bottom-left corners fit against it.
            Box(contentAlignment = Alignment.TopEnd) {
                // FillHeight scales the drawable to the available height while keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(id = if (index.value == 0) R.mipmap.icon_check_local_photo_demo_1 else R.mipmap.icon_check_local_photo_demo_2),
                    contentDescription = "",
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier.clip(RoundedCornerShape(12.dp))
                )
                // Semi-transparent black behind white text keeps the label readable over any part
                // of the image.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topEnd = 9.dp, bottomStart = 5.dp))
                        .background(Color(0x66000000))
                        .padding(vertical = 2.dp, horizontal = 6.dp),
                    text = "示例",
                    fontSize = 11.sp,
                    color = Color.White
                )
            }
        }
    }

}
