/*
 * LinearLayout that reports to one listener whenever a layout pass moves its top edge by more than
 * 5 px from the top recorded on the previous pass.
 */
package com.galdeza.providence.stream.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播中，聊天输入框
 */
public class StreamInputLayout extends LinearLayout{

    private int topPre;
    private InputLayoutChangedListener l;

    public StreamInputLayout(Context context) {
        this(context,null);
    }

    public StreamInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StreamInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInputLayoutChangedListener(InputLayoutChangedListener l) {
        this.l = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // topPre starts at 0 and is updated after every pass, reported or not, so each check
        // compares against the preceding top. The listener receives left, top, right and bottom in
        // that order.
        if(changed && this.l != null && Math.abs(topPre - top) > 5){
            l.onChanged(left, top, right, bottom);
        }
        topPre = top;
    }

    public interface InputLayoutChangedListener{
        public void onChanged(int left, int top, int oldl, int oldt);
    }

}
