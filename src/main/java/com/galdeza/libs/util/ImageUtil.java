/*
 * Loads images into an ImageView through Universal Image Loader, reached entirely by reflection so
 * that the host app supplies the library. showImage gets the loader from its static getInstance,
 * builds display options and calls displayImage. Any failure, including the library being absent,
 * is logged and the view is left as it was.
 */
package com.galdeza.libs.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

//使用反射，以实现各个不同宿主应用自由引用UIL
public class ImageUtil {

    public static void showImage(String url, int loadingImg, ImageView img) {
        try {
            // A null view or an empty URL returns before any reflection is attempted.
            if (img == null || TextUtils.isEmpty(url)) {
                return;
            }

            Object loader = getImageLoader();
            Class cLoader = loader.getClass();
            Method getInstance = cLoader.getMethod("displayImage",
                    String.class, ImageView.class,
                    Class.forName("com.nostra13.universalimageloader.core.DisplayImageOptions"));

            getInstance.invoke(loader, url, img, buildDisplayOptions(loadingImg));
        } catch (Exception e) {
            Log.e("ImageUtil", "E : ", e);
        }
    }

    /**
     * getDeclaredField searches only the instance's own class, so each name must be declared on
     * the builder class itself. setAccessible allows private fields, and boxed values such as the
     * Integer res are unboxed into primitive fields.
     */
    private static void setField(Object instance, String filedName, Object filedValue) throws Exception {
        Field field = instance.getClass().getDeclaredField(filedName);
        field.setAccessible(true);
        field.set(instance, filedValue);
    }

    private static Object buildDisplayOptions(int res) throws Exception {
        Class c = Class.forName("com.nostra13.universalimageloader.core.DisplayImageOptions$Builder");
        Constructor constructor = c.getConstructor();
        Object builder = constructor.newInstance();

        // The same drawable is shown while loading, for an empty URI and on failure.
        setField(builder, "imageResOnLoading", res);
        setField(builder, "imageResForEmptyUri", res);
        setField(builder, "imageResOnFail", res);
        setField(builder, "cacheInMemory", true);
        setField(builder, "cacheOnDisk", true);
        setField(builder, "considerExifParams", true);
        setField(builder, "imageScaleType", Enum.valueOf((Class<Enum>) Class.forName("com.nostra13.universalimageloader.core.assist.ImageScaleType"), "EXACTLY_STRETCHED"));
        // Set through its public method rather than a field.
        Method bitmapConfig = c.getMethod("bitmapConfig", Bitmap.Config.class);
        bitmapConfig.invoke(builder, Bitmap.Config.RGB_565);
        setField(builder, "resetViewBeforeLoading", true);
        Object roundedBitmapDisplayer = Class.forName("com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer").getConstructor(new Class[]{int.class}).newInstance(1000);
        setField(builder, "displayer", roundedBitmapDisplayer);

        Method build = c.getMethod("build");
        return build.invoke(builder);
    }

    /**
     * 获取ImageLoader
     */
    private static Object getImageLoader() throws Exception {
        Class iLoader = Class.forName("com.nostra13.universalimageloader.core.ImageLoader");
        Method getInstance = iLoader.getMethod("getInstance");
        return getInstance.invoke(null);
    }
}
