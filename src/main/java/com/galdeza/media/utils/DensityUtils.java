/*
 * Converts dp to pixels using the display density. For example, 16 dp at density 2.75 gives 44 px.
 */
package com.galdeza.media.utils;

import android.content.Context;

public class DensityUtils {
    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
