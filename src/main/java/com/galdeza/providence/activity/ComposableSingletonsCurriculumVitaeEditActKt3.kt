/*
 * Shows the delete-tag icon from the mipmap resources in a fixed 20dp square.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R

internal object ComposableSingletonsCurriculumVitaeEditActKt3 {
    @Composable
    fun invoke() {
        // FillWidth scales the image, keeping its aspect ratio, until it is exactly 20dp wide. A
        // source taller than it is wide spills past 20dp of height and is clipped, while a wider
        // one leaves blank space above and below.
        Image(
            painter = painterResource(R.mipmap.curriculum_vitae_record_del_tag),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
