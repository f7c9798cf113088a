/*
 * A Glide target that puts each loaded bitmap into a Compose state, so composables that read the
 * state recompose with it; a cleared load leaves the last bitmap untouched.
 */
package com.galdeza.ui.components

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PointItemBitmapTarget(private val bitmapState: MutableState<Bitmap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmapState.value = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
