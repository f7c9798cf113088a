/*
 * Builds two kinds of non-cancelable dialogs in the library's custom style, each as wide as the
 * screen less DensityUtils.dp2px(context, 64). The two-button dialog fills its inflated layout
 * with a message, two labels and two colors, shows itself, and sends button clicks to a
 * DialogTwoListener, or just dismisses when no listener is given. The loading dialog is built the
 * same way but returned unshown, so the caller decides when to show it and when to dismiss it.
 */
package com.galdeza.media.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeza.media_picker.R;

public class AlertDialogUtils {

    /**
     * leftColor and rightColor are color resource IDs resolved through getResources().getColor,
     * not ARGB values, and title is the message placed in the content view.
     */
    public static Dialog showTwoButtonDialog(Context context, String textLeft, String textRight, String title, int leftColor, int rightColor, final DialogTwoListener callback) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyleMediaPicker);
        View dialog_window = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_2_btn, null);
        ((TextView) dialog_window.findViewById(R.id.content)).setText(title);
        ((TextView) dialog_window.findViewById(R.id.btn_left)).setText(textLeft);
        ((TextView) dialog_window.findViewById(R.id.btn_left)).setTextColor(context.getResources().getColor(leftColor));
        ((TextView) dialog_window.findViewById(R.id.btn_right)).setText(textRight);
        ((TextView) dialog_window.findViewById(R.id.btn_right)).setTextColor(context.getResources().getColor(rightColor));
        // Height wraps the inflated content while width is fixed from the screen width, so the
        // dialog's size does not depend on the layout's own root parameters, which inflating with
        // a null parent leaves out.
        ViewGroup.LayoutParams dialog_params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_window.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a listener set, the dialog stays open until the listener calls dismiss on
                // the Dialog it receives, so a handler that forgets to do so leaves the dialog on
                // screen.
                if (callback == null) {
                    dialog.dismiss();
                } else {
                    callback.onClickLeft(dialog);
                }
            }
        });
        dialog_window.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback == null) {
                    dialog.dismiss();
                } else {
                    callback.onClickRight(dialog);
                }
            }
        });
        // Neither back press nor an outside touch closes it, so the two buttons, or code holding
        // the returned Dialog, are the only ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(dialog_window, dialog_params);
        dialog.show();
        return dialog;
    }


    /**
     * Unlike the two-button dialog this one is never shown here: the caller must call show() and
     * later dismiss() on the returned Dialog.
     */
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialogStyleMediaPicker);
        View dialog_window = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ViewGroup.LayoutParams dialog_params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(dialog_window, dialog_params);
        return dialog;
    }


    /**
     * Each handler gets the dialog itself, so it can dismiss it, keep it open, or change it.
     */
    public interface DialogTwoListener {
        void onClickLeft(Dialog dialog);

        void onClickRight(Dialog dialog);
    }
}
