/*
 * Shows centered custom-layout toasts through ToastUtil builders: one for a default style and one
 * for a success style.
 */
package com.galdeza.media.utils;

import android.content.Context;
import android.view.Gravity;

import com.galdeza.media_picker.R;

public class AlertUtil {
    /**
     * Configured once when the class loads and reused for every default toast; only the context
     * passed to build changes between calls.
     */
    private static final ToastUtil.Build mainToast = ToastUtil.newBuild()
            .setGravity(Gravity.CENTER, 0, 0)
            .setView(R.layout.layout_toast_1, R.id.text)
            ;

    public static void showDeftToast(Context context, String msg) {
        mainToast.build(context).showToast(msg);
    }
    /**
     * Unlike the default toast, this builds a new configuration on every call, with the success
     * layout and the same centering.
     */
    public static void showSuccessToast(Context context, String msg) {
        ToastUtil.newBuild().setGravity(Gravity.CENTER, 0, 0)
                    .setView(R.layout.layout_toast_success, R.id.text).build(context).showToast(msg);
    }

}
