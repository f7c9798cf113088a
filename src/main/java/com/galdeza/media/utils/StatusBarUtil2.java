package com.galdeza.media.utils;

import android.content.Context;

public class StatusBarUtil2 {
    /** The framework's status_bar_height dimension in pixels, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
