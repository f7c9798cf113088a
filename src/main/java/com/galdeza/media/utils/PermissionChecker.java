/*
 * Opens the app's system settings page with a package: URI. Callers re-check permissions in
 * onActivityResult under the same request code.
 */
package com.galdeza.media.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionChecker {
    /** Opens this app's page in the system settings; the return comes back under requestCode. */
    public static void settingPermissionActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
