/*
 * Compose pieces for the record list screens: a bottom add bar, a card for one record, and the
 * certificate list's card and photo picker. Each piece only draws the data it is given and reports
 * taps through callbacks, so editing, deleting, previewing and picking all happen in the caller.
 * Every list shares CurriculumVitaeRecordItem, and each view chooses which of its fields to show
 * and with what label.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.model.CurriculumVitaeRecordScreenState
import com.galdeza.providence.screen.RightButton
import com.galdeza.providence.viewmodel.CertificateRecordViewModel

/** The bottom bar with the full-width add button of a record list. */
@Composable
internal fun addButton(addButtonName: String, onAdd: () -> Unit) {
    // The fixed 70dp white bar keeps the button apart from the list, and the 15dp horizontal
    // padding insets the full-width button from the screen edges.
    Box(
        modifier = Modifier
            .height(70.dp)
            .background(Color.White)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        // The start and end colours are the same, so the button is drawn in one flat blue.
        RightButton(
            Modifier.fillMaxWidth(),
            addButtonName,
            startColor = Color(0xFF1961FE),
            endColor = Color(0xFF1961FE),
            click = { onAdd() }
        )
    }
}

/** The certificate list's add button, the same bar as the other record lists. */
@Composable
internal fun CertificateAddButton(addButtonName: String, onAdd: () -> Unit) = addButton(addButtonName, onAdd)

/**
 * One record of a list: title, the two subtitles, the description and the photos (tapping one
 * previews it); tapping the record edits it, 删除 asks to delete it by id.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun CurriculumVitaeRecordItemView(
    itemWidth: Dp,
    data: CurriculumVitaeRecordItem,
    onPreview: (Int, List<String>) -> Unit,
    onEdit: (CurriculumVitaeRecordItem) -> Unit,
    onDelete: (String) -> Unit,
) {
    // Modifier order matters here. The 10dp bottom padding comes before the rounded background, so
    // it stays as a gap between cards. Clickable comes before the 15dp inner padding, so the whole
    // card, padding included, opens the editor.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable { onEdit(data) }
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = data.title,
                modifier = Modifier.weight(1f),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The delete button takes its own taps, so deleting does not also open the editor, and
            // only the record id is passed up.
            TextButton(onClick = { onDelete(data.id) }) {
                Text(text = "删除", color = Color(0xFF999999), fontSize = 13.sp)
            }
        }
        // Blank fields are dropped, so an empty subtitle or location leaves no empty line; for
        // example, subTitle1 set, subTitle2 blank and local set give two lines.
        listOf(data.subTitle1, data.subTitle2, data.local).filter { it.isNotBlank() }.forEach {
            Text(text = it, color = Color(0xFF666666), fontSize = 13.sp)
        }
        if (data.content.isNotBlank()) {
            Text(text = data.content, color = Color(0xFF333333), fontSize = 14.sp)
        }
        if (data.medias.isNotEmpty()) {
            // Photos scroll sideways in one row and are each square with itemWidth sides. A tap
            // passes the photo's position and the whole list, so the preview can page through all
            // of them.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                data.medias.forEachIndexed { index, url ->
                    GlideImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier
                            .size(itemWidth)
                            .clip(RoundedCornerShape(6.dp))
                            .clickable { onPreview(index, data.medias) }
                    )
                }
            }
        }
    }
}

/** The certificate list: CertificateRecordScreen4 drawn with the screen's state. */
@Composable
internal fun CertificateRecordScreenContent(
    selectIndex: Int,
    onItemClick: (Int) -> Unit,
    onBtnClick: () -> Unit,
    name: String,
    bottomText: String,
    recordScreenState: CurriculumVitaeRecordScreenState,
    recordViewModel: CertificateRecordViewModel,
    scrollState: ScrollState,
    scrollState2: ScrollState,
) {
    // rememberUpdatedState hands CertificateRecordScreen4 a State whose value follows the latest
    // recordScreenState on each recomposition, and the trailing () invokes its result at once.
    val state = rememberUpdatedState(recordScreenState)
    CertificateRecordScreen4(
        selectIndex, scrollState, name, state, recordViewModel, scrollState2, onItemClick, bottomText, onBtnClick
    )()
}

/** The selected certificate's card: level, number, issuing body, state and photos. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun CertificateItemCard(card: CurriculumVitaeRecordItem) {
    Column(modifier = Modifier.padding(15.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The labels map to fields by position: subTitle1 is the level, subTitle2 the number,
        // content the issuing body, and local the state, which is drawn in blue.
        Text(text = card.title, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Text(text = "证书等级   ${card.subTitle1}", color = Color(0xFF666666), fontSize = 13.sp)
        Text(text = "证书编号   ${card.subTitle2}", color = Color(0xFF666666), fontSize = 13.sp)
        Text(text = "发证机构   ${card.content}", color = Color(0xFF666666), fontSize = 13.sp)
        Text(text = card.local, color = Color(0xFF1961FE), fontSize = 13.sp)
        // Each photo is drawn full width and 180dp high, one below another, rather than in a
        // sideways-scrolling row as in the list card.
        card.medias.forEach {
            GlideImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth().height(180.dp))
        }
    }
}

/** The photo card (tap to pick the certificate photo) and the link to the upload examples. */
@Composable
internal fun CertificateRecordSelectPhotoInfo(onPhotoCardClick: () -> Unit, onDemoClick: () -> Unit) {
    // The whole 180dp grey card is the tap target, not just its label.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .background(Color(0xFFF7F7F9), RoundedCornerShape(8.dp))
            .clickable { onPhotoCardClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = "上传证书照片", color = Color(0xFF1961FE), fontSize = 15.sp)
    }
    TextButton(onClick = onDemoClick) {
        Text(text = "查看证书上传示例", color = Color(0xFF999999), fontSize = 13.sp, modifier = Modifier.width(200.dp))
    }
}
