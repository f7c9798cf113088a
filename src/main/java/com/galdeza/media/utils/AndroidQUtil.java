/*
 * Reads images and their metadata through content URIs and writes copies into the app's external
 * Pictures folder. getBitmapFromUri and getExifInterface open the URI through the ContentResolver
 * and return null instead of throwing when anything fails. copyAndroidQFile streams a URI's bytes
 * into a new file and records its progress in the static fileName, which holds first the target
 * name and then the returned absolute path. saveExif copies metadata between images using
 * reflection over ExifInterface's tag constants, and saveSignImageBox compresses a Bitmap into a
 * "crop" subfolder.
 */
package com.galdeza.media.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class AndroidQUtil {
    /**
     * Shared by every copyAndroidQFile call and overwritten by each one, so its value reflects
     * only the most recent copy: a name, an absolute path, or empty after a failure.
     */
    static String fileName="";
    /**
     * Name of the subfolder under the Pictures directory that saveSignImageBox writes into.
     */
    private static String signImage = "crop";

    /**
     * Tag the API level for android q
     *
     * @return boolean
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Get Bitmap from uri
     *
     * @return bitmap get by uri
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Opens the URI read-only; any failure, including a null descriptor or undecodable
            // data, ends up in the catch below and the method returns null.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * get the ExifInterface for android q
     */
    public static ExifInterface getExifInterface(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            InputStream inputStream = null;
            if (resolver != null) {
                // A null resolver or a null stream both skip the read and fall through to return
                // null.
                inputStream = resolver.openInputStream(uri);
            }
            if (inputStream != null) {
                try {
                    // The stream is closed in finally right after the constructor returns, so the
                    // ExifInterface must have read all the tags it needs during construction.
                    return new ExifInterface(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies every TAG_* attribute of the old exif into the given image file.
     */
    public static void saveExif(ExifInterface oldExif, String newImage) throws Exception {
        // Opens the target file's own metadata; attributes it already has are kept unless the old
        // exif overrides them.
        ExifInterface newExif = new ExifInterface(newImage);
        Class<ExifInterface> cls = ExifInterface.class;
        Field[] fields = cls.getFields();
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
                // Every public field whose name starts with TAG is read as a static constant
                // holding an attribute name, so the object passed to get is not used, and tags
                // absent from oldExif are skipped.
                String fieldValue = fields[i].get(cls).toString();
                String attribute = oldExif.getAttribute(fieldValue);
                if (attribute != null) {
                    newExif.setAttribute(fieldValue, attribute);
                }
            }
        }
        // Nothing is written to the file until this call, so an exception earlier in the loop
        // leaves the image's metadata unchanged.
        newExif.saveAttributes();
    }

    /**
     * copy file from android q
     *
     * @return java.lang.String
     */
    public static String copyAndroidQFile(Context context, String path, String fileName) {
        //init the new fileName
        if (TextUtils.isEmpty(fileName)) {
            // A null or empty name falls back to the current time in milliseconds with a .png
            // suffix, for example "1700000000000.png".
            AndroidQUtil.fileName = System.currentTimeMillis() + ".png";
        }else{
            AndroidQUtil.fileName = fileName;
        }
        try {
            if (!TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    ParcelFileDescriptor parcelFileDescriptor =
                            context.getContentResolver().openFileDescriptor(uri, "r");
                    InputStream in = null;
                    FileOutputStream fos = null;
                    try {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        in = new FileInputStream(fileDescriptor);

                        //mkdir the dir of picture
                        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File pic = new File(dir + "/pic");
                        if (!pic.exists()) {
                            pic.mkdir();
                        }

                        // The copy goes straight into the Pictures directory under fileName, not
                        // into the pic subfolder created above.
                        File newFile = new File(dir + "/" + AndroidQUtil.fileName);
                        fos = new FileOutputStream(newFile);
                        byte[] buffer = new byte[1444];
                        int byteCount = 0;
                        // Copies in fixed-size chunks until read returns -1 at end of stream,
                        // writing only the byteCount bytes filled on each pass.
                        while ((byteCount = in.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        // Closing here pushes write errors into the outer catch; the finally block
                        // closes both streams a second time and ignores any error from that.
                        in.close();
                        fos.close();
                        if (newFile.exists()) {
                            // On success the returned value becomes the copy's absolute path,
                            // replacing the bare file name stored above.
                            AndroidQUtil.fileName = newFile.getAbsolutePath();
                        }
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad URI, a missing provider or an I/O error, makes the
            // method return an empty string rather than a partial path.
            AndroidQUtil.fileName = "";
        }
        return AndroidQUtil.fileName;
    }

    /**
     * Writes mBitmap as JPEG at quality 100 to Pictures/crop/fileName, replacing any existing
     * file, and returns its absolute path; for "a.jpg" that is the Pictures path followed by
     * /crop/a.jpg.
     */
    public static String saveSignImageBox(Context context, String fileName, Bitmap mBitmap) {
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File filePice = new File(dir + "/" + signImage);
            // When the folder exists, the file is written directly; otherwise the folder is
            // created first.
            if (filePice.exists()) {
                File f = new File(dir + "/" + signImage + "/" + fileName);
                FileOutputStream fOut = new FileOutputStream(f, false);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                return f.getAbsolutePath();
            } else {
                // If mkdir fails the method writes nothing and falls through to return an empty
                // string.
                if (filePice.mkdir()) {
                    File f = new File(dir + "/" + signImage + "/" + fileName);
                    FileOutputStream fOut = new FileOutputStream(f);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    return f.getAbsolutePath();
                }
            }
        } catch (Exception e) {
        }
        // An empty string means failure: either an exception was thrown or the crop folder could
        // not be created.
        return "";
    }
}
