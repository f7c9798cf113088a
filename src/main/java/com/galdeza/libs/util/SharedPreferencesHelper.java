/*
 * Wraps a single SharedPreferences file named after the app package and opened in private mode. It
 * is created lazily and shared across the process through getInstance. Getters return fixed
 * defaults for missing keys: "", false or 0, unless a default is passed. Every write uses apply,
 * so later reads see the value at once while the disk write finishes in the background without
 * reporting failure.
 */
package com.galdeza.libs.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesHelper {
    protected SharedPreferences sharedPreferences;
    protected Context mContext;

    private SharedPreferencesHelper(Context context) {
        this.mContext = context;
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper instance;


    /**
     * Synchronized so concurrent first calls create one instance. A null context returns null, so
     * callers must check for it, as probeSDK and UUIDUtils do. Contexts passed after the first
     * call are ignored.
     */
    public synchronized static SharedPreferencesHelper getInstance(Context context) {
        if (context == null)
            return null;

        if (instance == null) {
            // Stores the application context, so the singleton does not hold on to the activity
            // that happened to call it first.
            instance = new SharedPreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getValue(String key) {
        // An absent key and a stored empty string both read as "", which ProbeUtil and UUIDUtils
        // rely on to treat empty as missing.
        return sharedPreferences.getString(key, "");
    }

    public Boolean getBoolValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, 0);

    }

    public int getIntValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void setValue(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setValue(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setValue(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setValue(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }


    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public Set<String> getSaveKeys() {
        // Returns the key set of the map that getAll returned.
        Map<String, ?> all = sharedPreferences.getAll();
        return all.keySet();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }
}
