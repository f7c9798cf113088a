/*
 * Computes the space left above the input bar and keyboard and stores it into topHeight, which
 * TopHeightConstraint reads in dp. The root view and status bar heights are converted from pixels
 * to whole dp, and inputHeight is already stored in dp by InputHeightMeasure.
 */
package com.galdeza.providence.activity

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density

// Height in dp left above the input bar and the keyboard.
fun topHeightEffect(
    topHeight: MutableState<Int>,
    density: Density,
    rootView: View,
    statusHeight: MutableState<Int>,
    inputHeight: MutableState<Int>,
    keyboardHeight: MutableState<Int>
) {
    // For example, at density 3, a 2400 px root gives 800 dp and a 90 px status bar gives 30 dp;
    // with inputHeight 56 and keyboardHeight 300 this yields 800 - 30 - 56 - 300 = 414.
    topHeight.setTopHeight(
        (
                (
                        density.run {
                            // Each pixel value is converted to dp and truncated to Int on its own,
                            // before any subtraction.
                            rootView.height.toDp().value.toInt()
                        }

                        - density.run {
                    // keyboardHeight is subtracted below without conversion, so for the result to
                    // be in dp it must already hold dp.
                    statusHeight.readStatusHeight().toDp().value.toInt()
                }

                        - inputHeight.readInputHeight()

                        - keyboardHeight.readKeyboardHeight()

                        )


                )
    )
}
