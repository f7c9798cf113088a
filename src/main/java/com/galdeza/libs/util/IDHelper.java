/*
 * Looks up resource IDs by name in the host application's package through Resources.getIdentifier,
 * using the context saved by Config.init. The getters differ only in the resource type they ask
 * for. Each returns 0 both before Config.init has stored a context and when no resource of that
 * name and type exists.
 */
package com.galdeza.libs.util;

import android.content.Context;

public class IDHelper {
    /**
     * For example getLayout("main") returns the id of layout main in the application package, or 0
     * if there is none.
     */
    public static int getLayout(String viewName) {
        Context context = Config.getContext();
        // 0 is never a valid resource id, so callers can test for it to detect either failure
        // case.
        if (context == null) {
            return 0;
        }
        return  context.getResources().getIdentifier(viewName, "layout", context.getPackageName());
    }

    public static int getViewID(String viewName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return  context.getResources().getIdentifier(viewName, "id", context.getPackageName());
    }

    public static int getDrawable(String drawableName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return  context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getStringId(String stringName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return  context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getStyleId(String styleName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getStyleableId(String styleableName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(styleableName, "styleable", context.getPackageName());
    }

    public static int getColorId(String colorName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    public static int getArrayId(String arrayName) {
        Context context = Config.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
    }

}
