/*
 * Builds one row of a data-entry form, choosing what to draw from which arguments are set. The top
 * line holds the title, an optional red star and a right-aligned slot; under it come an optional
 * subtitle, check boxes, a picture and a bottom note, spaced 6dp apart. The row keeps no state of
 * its own: text edits write into editState, while switch, radio, check box and picture taps only
 * call back, so the caller must feed the new values in again.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

/**
 * One row of an identity form: a title (with a red star when required) and, on its right, what the
 * row's input type asks for — an edit field ([editState]), a chosen value ([content]) with an arrow
 * ([onClick]), a switch, radio buttons or check boxes; picture types ("6", "7", "8", "14", "15")
 * show the picked picture [editText] (or an add-picture placeholder) under the title and pick with
 * [onItemClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserInfoView(
    verticalPadding: Dp = 12.dp,
    title: String,
    titleSize: TextUnit = 15.sp,
    required: Boolean = false,
    editText: String? = null,
    inputType: String? = null,
    content: String? = null,
    contentColor: Color = Color(0xFF333333),
    subTitle: String? = null,
    bottomSubTitle: String? = null,
    editState: MutableState<String>? = null,
    multiLine: Boolean = false,
    maxLength: Int? = null,
    singleLine: Boolean = true,
    minLines: Int = 1,
    maxLines: Int = 1,
    keyboardType: KeyboardType = KeyboardType.Text,
    editTextColor: Color = Color(0xFF333333),
    hint: String = "",
    hintColor: Color = Color(0xFFC7C7C7),
    focusRequester: FocusRequester? = null,
    showArrow: Boolean = false,
    arrowStartPadding: Dp = 0.dp,
    arrowEndPadding: Dp = 0.dp,
    arrowSize: Dp = 13.dp,
    arrowTint: Color = Color(0xFFC7C7C7),
    onClick: (() -> Unit)? = null,
    switchCheckedColor: Color = Color(0xFF6E99F8),
    switchUncheckedColor: Color = Color(0xAF6E99F8),
    showSwitch: Boolean = false,
    switchChecked: Boolean = false,
    onSwitchChange: ((Boolean) -> Unit)? = null,
    radioIndex: Int = 0,
    radioList: List<String>? = null,
    onRadioSelect: (Int) -> Unit = {},
    checkList: List<Boolean>? = null,
    checkNames: List<String>? = null,
    onCheckChange: (Boolean, Int) -> Unit = { _, _ -> },
    onItemClick: (() -> Unit)? = null,
) {
    // Input types "6", "7", "8", "14" and "15" add the picture block; a null or any other type
    // never does.
    val picture = inputType in listOf("6", "7", "8", "14", "15")
    // The whole row is clickable only when onClick is given. Vertical padding is raised to at
    // least 12dp, so 8.dp gives 12.dp while 20.dp stays.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 15.dp, vertical = verticalPadding.coerceAtLeast(12.dp)),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, fontSize = titleSize, color = Color(0xFF333333))
            if (required) Text(text = "*", fontSize = titleSize, color = Color(0xFFFF4D4F))
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the first match is drawn: editState beats showSwitch, which beats
                // radioList, which beats content; with both editState and content set, only the
                // field shows.
                when {
                    // The field shows editState and writes accepted edits back into it. An edit
                    // that would pass maxLength is dropped whole: with maxLength 11 and ten
                    // characters, pasting three more leaves the old text. Text aligns to the end
                    // unless multiLine is set, and singleLine forces one line whatever minLines
                    // and maxLines say. The hint, aligned the same way, is drawn under the field
                    // while the text is empty.
                    editState != null -> BasicTextField(
                        value = editState.value,
                        onValueChange = { if (maxLength == null || it.length <= maxLength) editState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp)
                            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
                        textStyle = TextStyle(color = editTextColor, fontSize = 15.sp, textAlign = if (multiLine) TextAlign.Start else TextAlign.End),
                        singleLine = singleLine,
                        minLines = if (singleLine) 1 else minLines,
                        maxLines = if (singleLine) 1 else maxLines,
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                        decorationBox = { field ->
                            if (editState.value.isEmpty()) Text(text = hint, color = hintColor, fontSize = 15.sp, modifier = Modifier.fillMaxWidth(), textAlign = if (multiLine) TextAlign.Start else TextAlign.End)
                            field()
                        }
                    )

                    // The switch shows switchChecked only; with onSwitchChange null it can't be
                    // toggled by touch.
                    showSwitch -> Switch(
                        checked = switchChecked,
                        onCheckedChange = onSwitchChange,
                        colors = SwitchDefaults.colors(checkedTrackColor = switchCheckedColor, uncheckedTrackColor = switchUncheckedColor)
                    )

                    // The selected button is the one at radioIndex, so an index outside the list
                    // selects none; a tap only reports its index.
                    radioList != null -> radioList.forEachIndexed { index, name ->
                        RadioButton(selected = index == radioIndex, onClick = { onRadioSelect(index) })
                        Text(text = name, fontSize = 14.sp, color = Color(0xFF333333))
                    }

                    // An empty content draws nothing on the right, leaving only the arrow if it is
                    // shown.
                    !content.isNullOrEmpty() -> Text(text = content, fontSize = 15.sp, color = contentColor)
                }
                // The arrow follows whichever element was drawn and needs showArrow; onClick alone
                // doesn't add it.
                if (showArrow) {
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = arrowTint,
                        modifier = Modifier
                            .padding(start = arrowStartPadding, end = arrowEndPadding)
                            .size(arrowSize)
                    )
                }
            }
        }
        if (!subTitle.isNullOrEmpty()) Text(text = subTitle, fontSize = 12.sp, color = Color(0xFF999999))
        // checkNames decides how many boxes there are; a box is ticked only when checkList holds
        // true at the same index, so a short or null checkList leaves the rest unticked.
        if (checkNames != null) {
            checkNames.forEachIndexed { index, name ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = checkList?.getOrNull(index) == true, onCheckedChange = { onCheckChange(it, index) })
                    Text(text = name, fontSize = 14.sp, color = Color(0xFF333333))
                }
            }
        }
        // Type "6" gets a 100dp wide picture and the others 160dp, filling the width so the image
        // keeps its aspect; taps call onItemClick when it is set.
        if (picture) {
            val modifier = Modifier
                .width(if (inputType == "6") 100.dp else 160.dp)
                .clickable { onItemClick?.invoke() }
            // With no picked picture, each type shows its own add-picture image, and "8" gets the
            // horizontal one through the else branch.
            if (editText.isNullOrEmpty()) {
                Image(
                    painter = painterResource(
                        when (inputType) {
                            "6" -> R.mipmap.add_pic_square
                            "7" -> R.mipmap.add_pic_vertical
                            "14" -> R.mipmap.add_pic_id_positive
                            "15" -> R.mipmap.add_pic_id_reverse
                            else -> R.mipmap.add_pic_horizontal
                        }
                    ),
                    contentDescription = title,
                    modifier = modifier,
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // editText is passed to Glide as the picture to load.
                GlideImage(model = editText, contentDescription = title, modifier = modifier, contentScale = ContentScale.FillWidth)
            }
        }
        // The bottom note comes last, below the picture.
        if (!bottomSubTitle.isNullOrEmpty()) Text(text = bottomSubTitle, fontSize = 12.sp, color = Color(0xFF999999))
    }
}
