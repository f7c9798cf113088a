/*
 * Renders an edit form with a description field and a grid of media tiles, driven by a State of
 * CurriculumVitaeEditScreenState and by callbacks passed in at construction. Content keeps its own
 * saveable copy of the text, seeded from the state, and sends it back through onContentChange on
 * every composition. The media list is read from the state each time it composes. A photo or video
 * tile with a url sends taps to onPreview or onDelete with its index in the full media list, while
 * a tile with a blank url becomes an add button that calls onAdd with its type.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.songLE
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState

/**
 * Holds what Content reads; itemWidth is used as the side length of each tile in dp, so 100f gives
 * 100.dp square tiles.
 */
internal class CurriculumVitaeEditScreenContent(
    private val stateDelegate: State<CurriculumVitaeEditScreenState>,
    private val onContentChange: (String) -> Unit,
    private val itemWidth: Float,
    private val onPreview: (Int) -> Unit,
    private val onDelete: (Int) -> Unit,
    private val onAdd: (String) -> Unit,
    private val showSelectMediaType: Boolean,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        val state = this.stateDelegate
        val itemWidth = this.itemWidth
        Column(
            modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Value shown by the counter label; although it is saved across recreation, it is
            // overwritten from content on every composition, so it always equals content's length
            // when drawn.
            var numberCount = rememberSaveable {
                mutableStateOf(state.value.content.length)
            }
            // Text being edited, taken from state.value.content only on first composition or
            // restored after recreation; later changes to the state's content do not replace it.
            var content = rememberSaveable {
                mutableStateOf(state.value.content)
            }
            // Selection starts as a collapsed cursor at the end of the text, so a 12-character
            // text puts it at offset 12. Because it uses remember rather than rememberSaveable, it
            // goes back to the end after recreation while the text is restored.
            var selection = remember {
                mutableStateOf(TextRange(content.value.length))
            }
            val focusRequester = remember { FocusRequester() }
            numberCount.value = content.value.length
            // Reports the current text to the caller each time this composes, which includes the
            // recomposition after every accepted edit.
            onContentChange(content.value)

            Text(
                modifier = Modifier.padding(top = 5.dp).padding(horizontal = 7.5.dp),
                text = "经历描述",
                color = Color(0xFF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )

            // BottomEnd alignment places the counter over the lower-right corner of the field, and
            // the field's 32dp bottom padding leaves room for it.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd
            ) {
                TextField(
                    value = TextFieldValue(content.value, selection.value),
                    onValueChange = { value ->
                        if (value.text.length > 1000) {
                            songLE("输入的内容过长")
                            return@TextField
                        }
                        content.value = value.text
                        selection.value = value.selection
                    },
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 32.dp)
                        .padding(horizontal = 7.5.dp)
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = LocalTextStyle.current.copy(
                        color = Color(0xFF333333),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Start,
                    ),
                    placeholder = {
                        Text(text = "请输入经历描述", fontSize = 15.sp)
                    },
                    visualTransformation = VisualTransformation {
                        // Identity offset mapping leaves the text and cursor positions unchanged,
                        // so the field shows the text as typed.
                        TransformedText(it, OffsetMapping.Identity)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.None,
                    ),
                    maxLines = 7,
                    minLines = 5,
                    shape = RoundedCornerShape(6.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFF9F9F9),
                        unfocusedContainerColor = Color(0xFFF9F9F9),
                        disabledContainerColor = Color(0xFFF9F9F9),
                        errorContainerColor = Color(0xFFF9F9F9),
                        focusedIndicatorColor = Color(0x00EBEBEB),
                        unfocusedIndicatorColor = Color(0x00EBEBEB),
                        disabledIndicatorColor = Color(0x00EBEBEB),
                        errorIndicatorColor = Color(0x00EBEBEB),
                        focusedPlaceholderColor = Color(0xFFB3B3B3),
                        unfocusedPlaceholderColor = Color(0xFFB3B3B3),
                        disabledPlaceholderColor = Color(0xFFB3B3B3),
                        errorPlaceholderColor = Color(0xFFB3B3B3),
                    )
                )
                // Reads numberCount, so a 250-character text shows 250/1000, and the figure never
                // goes above 1000 because longer edits are rejected.
                Text(
                    modifier = Modifier.padding(end = 30.dp),
                    text = "${numberCount.value}/1000",
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp),
                thickness = 0.5.dp,
                color = Color(0xFFEAEAEA)
            )

            Text(
                modifier = Modifier.padding(top = 5.dp).padding(horizontal = 7.5.dp),
                text = "上传凭证",
                color = Color(0xFF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )


            // With no limit on items per row, where a row wraps depends only on the available
            // width and itemWidth.
            FlowRow(
                modifier = Modifier.padding(top = 10.dp).padding(horizontal = 3.75.dp),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                // index counts every entry in medias, including skipped ones, so the callbacks
                // receive positions in state.value.medias rather than positions among the visible
                // tiles.
                state.value.medias.forEachIndexed { index, item ->
                    if (item.type != "photo" && item.type != "video") {
                        // Types other than photo and video get no tile at all, not even an add
                        // button.
                        return@forEachIndexed
                    }
                    // Clipping before sizing rounds the corners of the itemWidth square, and
                    // TopEnd alignment puts children that are smaller than the tile in its
                    // top-right corner.
                    Box(
                        modifier = Modifier
                            .padding(3.75.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .size(itemWidth.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // A non-blank url marks a filled tile with preview and delete targets; a
                        // blank url marks an empty slot whose whole area calls onAdd.
                        if (item.url.isNotBlank()) {
                            // Transparent button covering the whole tile, with no content, serving
                            // only as the tap area for preview.
                            FilledIconButton(
                                onClick = {
                                    onPreview(index)
                                },
                                modifier = Modifier.size(itemWidth.dp),
                                shape = RoundedCornerShape(8.dp),
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    containerColor = Color.Transparent,
                                    contentColor = Color.Transparent
                                ),
                            ) {

                            }
                            // Declared after the preview button, so it is drawn above it in the
                            // top-right corner; its corner shape matches the tile's 8dp top-right
                            // rounding.
                            FilledIconButton(
                                onClick = {
                                    onDelete(index)
                                },
                                shape = RoundedCornerShape(topEnd = 8.dp, bottomStart = 20.dp),
                                modifier = Modifier.size(20.dp),
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    containerColor = Color.Transparent,
                                    contentColor = Color.Transparent
                                ),
                            ) {

                            }

                            // Only video tiles get the centred 42dp play icon; photo tiles show
                            // nothing over their buttons.
                            if (item.type == "video") {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Image(
                                        painterResource(id = R.mipmap.icon_video_play),
                                        contentDescription = "",
                                        modifier = Modifier.size(42.dp),
                                        contentScale = ContentScale.Inside
                                    )
                                }
                            }
                        } else {
                            //add image
                            FilledIconButton(
                                onClick = {
                                    onAdd(item.type)
                                },
                                modifier = Modifier.size(itemWidth.dp),
                                shape = RoundedCornerShape(0.dp),
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    containerColor = Color.Transparent,
                                    contentColor = Color.Transparent
                                ),
                            ) {

                            }
                        }
                    }
                }

            }
        }

    }
}
