/*
 * A one-shot builder: with() creates it, the setters fill its fields, and launch() or get() reads
 * them through compress. launch runs compress on a new thread and posts the outcome to the main
 * looper, while get runs it on the calling thread and throws instead. compress first decodes only
 * the bounds to choose a sample size, then decodes once at that size and writes a new file whose
 * name comes from the current time.
 */
package com.galdeza.media.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image compression (the app's copy of the Luban library, which no registry serves): an image
 * larger than ignoreBy KB that passes the filter is scaled down by a power of two until its
 * longer side is at most 1280 px and written as a JPEG (PNG with focusAlpha) into the target
 * directory; any other image is returned as it is.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File file;
    /**
     * Threshold in KB: the default 100 means that files of 102 400 bytes or less come back
     * unchanged.
     */
    private int ignoreBy = 100;
    private boolean focusAlpha;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses the loaded file on a worker thread; the listener is called on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // onStart runs on the calling thread, before the worker thread starts.
            listener.onStart();
        }
        new Thread(() -> {
            try {
                // load must have been called first; if it was not, the failure is caught below and
                // reaches onError.
                File result = compress(file.getAbsolutePath());
                main.post(() -> {
                    if (listener != null) listener.onSuccess(result);
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }).start();
    }

    /** Compresses the image at path on the calling thread. */
    public File get(String path) throws IOException {
        return compress(path);
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        // The predicate is asked first; with no predicate, only the size decides. For example, a
        // 90 KB file with ignoreBy 100 is returned as it is.
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode allocates no pixels. If the file cannot be decoded, outWidth stays
        // -1, the loop stops at sample 1, and the full decode below returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling keeps inSampleSize a power of two, the only kind the decoder applies. For
        // 4000x3000: 4000/2 = 2000 > 1280, then 4000/4 = 1000, so sample is 4 and the result is
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Without setTargetDir, output goes to a folder inside the app's cache directory.
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + (focusAlpha ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(target)) {
            // Quality 60 affects only JPEG, since PNG is lossless and ignores it.
            bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            // Recycled even when writing fails, because only the file is returned, never the
            // bitmap.
            bitmap.recycle();
        }
        return target;
    }
}
