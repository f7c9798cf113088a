/*
 * Back-arrow icon button that calls goBack on the given PersonalAuthAct when clicked; with a null
 * content description, the icon itself carries no accessibility label.
 */
package com.galdeza.providence.activity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.galdeza.core.activity.goBack

@Composable
internal fun TopBarBackButton(
    activity: PersonalAuthAct
) {
    IconButton(
        onClick = { activity.goBack() }
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
