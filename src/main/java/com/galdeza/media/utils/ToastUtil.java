package com.galdeza.media.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts shown in a custom layout: a Build holds the gravity and the layout (with the id of its
 * text view); build(context) gives a ToastUtil that shows messages in it.
 */
public class ToastUtil {
    private final Context context;
    private final Build build;

    private ToastUtil(Context context, Build build) {
        this.context = context;
        this.build = build;
    }

    public static Build newBuild() {
        return new Build();
    }

    public void showToast(String msg) {
        Toast toast = new Toast(context.getApplicationContext());
        View view = LayoutInflater.from(context).inflate(build.layoutId, null);
        ((TextView) view.findViewById(build.textId)).setText(msg);
        toast.setView(view);
        toast.setGravity(build.gravity, build.xOffset, build.yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static class Build {
        private int gravity;
        private int xOffset;
        private int yOffset;
        private int layoutId;
        private int textId;

        public Build setGravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        public Build setView(int layoutId, int textId) {
            this.layoutId = layoutId;
            this.textId = textId;
            return this;
        }

        public ToastUtil build(Context context) {
            return new ToastUtil(context, this);
        }
    }
}
