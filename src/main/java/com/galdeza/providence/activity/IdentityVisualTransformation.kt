/*
 * VisualTransformation that displays text unchanged, using OffsetMapping.Identity so that cursor
 * and selection offsets map one-to-one between the stored text and the displayed text.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

private object IdentityVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(text, OffsetMapping.Identity)
    }
}
