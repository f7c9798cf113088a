/*
 * Keeps the settings for the identity-card guide, including the user info items, guide type,
 * images and colors, and shows them by passing each one unchanged to IdentityCardGuideContent.
 * Building the object fixes the values, and calling it renders them.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.InformationItem

internal class DialogContentGuide(
    private val auth: Boolean,
    private val cardImage: String,
    private val textColor: String,
    private val userInfos: List<InformationItem>,
    private val description: String,
    private val guideType: Int,
    private val backgroundImg: String,
    private val onContentClick: () -> Unit,
    private val onSkipClick: (Boolean) -> Unit,
) {
    /**
     * Both the content click and the skip click, with its Boolean, go straight to the inner
     * composable without any handling here.
     */
    @Composable
    operator fun invoke() {
        IdentityCardGuideContent(
            auth = auth,
            cardImage = cardImage,
            textColor = textColor,
            userInfos = userInfos,
            description = description,
            guideType = guideType,
            backgroundImg = backgroundImg,
            onContentClick = onContentClick,
            onSkipClick = onSkipClick
        )
    }
}
