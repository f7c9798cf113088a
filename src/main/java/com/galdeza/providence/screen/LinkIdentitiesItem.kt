/*
 * Renders one row of a lazy list of identities. The list supplies an index, which picks the
 * identity from items. The row shows the avatar, the name, an optional status tag and a check
 * icon. The checked state starts from whether linkedIdentityList holds an entry with the same
 * identityId and is kept in remembered state. That state object is passed, with tempList and
 * context, to the click action. The class implements the composable item-content function type, so
 * an instance can be passed wherever such a lambda is expected.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.providence.R
import com.galdeza.ui.components.InlineContentText

/**
 * The opt-in is needed because GlideImage and placeholder are marked experimental in the Glide
 * Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class LinkIdentitiesItem(
    private val items: List<AuthIdentityItem>,
    private val tempList: List<AuthIdentityItem>,
    private val context: Context,
    private val linkedIdentityList: List<AuthIdentityItem>?
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Because this implements a receiver function type, the LazyItemScope receiver arrives as the
     * first explicit parameter.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be inside items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Starts checked when the identity is already linked
        val identityLink = remember(item, linkedIdentityList) {
            // A null linkedIdentityList gives false, so the row starts unchecked. Since item and
            // linkedIdentityList are the remember keys, passing a new list or item rebuilds the
            // state and drops any earlier toggle for this slot.
            mutableStateOf(linkedIdentityList?.find {

                it.identityId == item.identityId
            } != null)
        }
        // Remembered so that the same interaction source survives recomposition. With indication
        // set to null below, a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on item, tempList, context and identityLink, so the action always holds the
        // current state object for this slot.
        val onClick = remember(item, tempList, context, identityLink) {
            // The action receives the same state object that drives the check icon at the end of
            // the row.
            IdentityClickAction(item, tempList, context, identityLink)
        }
        // The whole row, including the check icon, is the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the white card all the width the icon does not use, which keeps the
            // icon pinned to the right edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // If the image load fails, the default image is drawn instead, clipped to a 45dp
                // circle.
                GlideImage(
                    model = item.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(45.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A null name shows as empty text, so the row keeps its layout.
                Text(
                    text = item.name ?: "",
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.width(5.dp))
                // Status "1" shows a tag with inline content and "0" shows a plain green tag. Any
                // other value, including null, shows no tag.
                when (item.userStatus) {
                    "1" -> {
                        InlineContentText(
                            text = "已验证",
                            style = androidx.compose.ui.text.TextStyle(
                                color = Color(0xFFC58733),
                                fontSize = 11.sp,
                            ),
                            inlineContent = defaultInlineContent,
                            maxLines = 1,
                            modifier = Modifier
                                .background(
                                    color = Color(0xFFFBF3EC),
                                    shape = RoundedCornerShape(size = 4.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 2.5.dp)
                        )
                    }

                    "0" -> {
                        Text(
                            text = "审核中",
                            style = androidx.compose.ui.text.TextStyle(
                                color = Color(0xFF6DD400),
                                fontSize = 11.sp,
                            ),
                            modifier = Modifier
                                .background(
                                    color = Color(0xFFEBFFD7),
                                    shape = RoundedCornerShape(size = 4.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 2.5.dp)
                        )
                    }
                }

            }
            // The icon reads identityLink.value, so any change to that state recomposes the row
            // and swaps the checked and unchecked images.
            Image(
                painter = painterResource(
                    id = if (identityLink.value) R.mipmap.icon_identity_checked else R.mipmap.stream_un_selected_icon
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
