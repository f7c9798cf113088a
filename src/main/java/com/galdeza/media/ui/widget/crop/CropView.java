/*
 * Crops an image interactively. start() decodes the path given to load(), and resetMatrix()
 * centres the image so it just covers the frame. One matrix maps bitmap pixels to view coordinates
 * and is shared by drawing, touch and output. Every pan or pinch edits that matrix, and
 * keepCovered() then pulls it back so no gap opens inside the frame. load, setAspect and
 * setOutputSize must be called before start.
 */
package com.galdeza.media.ui.widget.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image under a crop frame of the given aspect ratio; the image is moved with one finger
 * and scaled with two, and always covers the frame. getOutput() is the framed part scaled to the
 * output size.
 */
public class CropView extends View {
    /**
     * This is the decode cap per side. Larger images are sampled down by powers of two.
     */
    private static final int MAX_SIDE = 2048;

    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private String path;
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputX;
    private int outputY;
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A translucent black dims everything outside the frame.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The image scales around the fingers' focus, and then keepCovered undoes any
                // shrink below the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    public CropView load(String path) {
        this.path = path;
        return this;
    }

    /**
     * Both parts must be positive, because frame() divides the view size by them.
     */
    public CropView setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public CropView setOutputSize(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
        return this;
    }

    /** Decodes the image (sampled down to at most 2048 px a side) and fits it to the frame. */
    public void start(Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size. For example, with a 5000 x 3000 image, 5000/2 is
        // still over 2048 and 5000/4 = 1250 is not, so the sample size is 4 and the bitmap is
        // about 1250 x 750. An unreadable file leaves the size at -1 and decoding gives null, so
        // nothing is drawn and getOutput() returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        resetMatrix();
        invalidate();
    }

    /** The frame: the largest rectangle of the aspect ratio inside the view less a 16 dp margin. */
    private RectF frame() {
        // Before layout, the bitmap's size stands in for the view size and no margin is kept. For
        // example, a 1080 x 1920 view at density 3 has a 48 px margin. At 1:1 the scale is
        // min(984, 1824) = 984, giving a square from (48, 468) to (1032, 1452).
        float width = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float height = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float margin = getWidth() > 0 ? 16 * getResources().getDisplayMetrics().density : 0;
        float scale = Math.min((width - 2 * margin) / aspectX, (height - 2 * margin) / aspectY);
        float w = aspectX * scale;
        float h = aspectY * scale;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    private void resetMatrix() {
        if (bitmap == null) {
            return;
        }
        RectF frame = frame();
        // The larger ratio makes both sides cover the frame. For example, a 1250 x 750 bitmap in
        // that 984 px square scales by max(0.787, 1.312) = 1.312 to about 1640 x 984 and shifts
        // about 280 px left to centre.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    /** Scales up and moves the image back so that it covers the whole frame. */
    private void keepCovered() {
        RectF frame = frame();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // After this scale the image is at least as large as the frame on both axes. At most one
        // edge per axis can then sit inside the frame, so a single shift fixes it.
        if (image.width() < frame.width() || image.height() < frame.height()) {
            float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // A gap at the frame's left moves the image left, and a gap at its right moves it right.
        // Top and bottom work the same way.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view size, so any pan and zoom is dropped and the image is
        // refitted.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Panning needs one finger and no pinch in progress. lastX and lastY update on every
        // event, including the down event, so the first move is measured from where the finger
        // landed.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepCovered();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        RectF frame = frame();
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // This rectangle winds the opposite way, which cancels the outer one under the default
        // non-zero fill rule. That leaves an undimmed hole over the frame.
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the image inside the frame, scaled to the output size (the frame's when unset). */
    public Bitmap getOutput() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = frame();
        int width = outputX > 0 ? outputX : Math.round(frame.width());
        int height = outputY > 0 ? outputY : Math.round(frame.height());
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix toOutput = new Matrix(matrix);
        toOutput.postTranslate(-frame.left, -frame.top);
        // Moving the frame corner to the origin and scaling x and y separately maps the frame onto
        // the output. An output size with another ratio than the aspect therefore stretches the
        // image. For example, a 984 px frame into 500 px scales by about 0.508.
        toOutput.postScale(width / frame.width(), height / frame.height());
        new Canvas(output).drawBitmap(bitmap, toOutput, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }
}
