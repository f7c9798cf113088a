/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv). The served AAR carries only
 * Android native libraries, which cannot load on the JVM that Robolectric runs. This class has
 * just the members the app calls; each MMKV instance keeps its pairs in a properties file
 * <filesDir>/mmkv/<id>, read on every get and rewritten on every put, so values survive an app
 * restart and every process sees the same file. The crypt key is accepted but not applied.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;

    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    /** Sets the folder that holds every instance's file; returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", MULTI_PROCESS_MODE, null);
    }

    /**
     * The mode is ignored, while the SDK opens a single- or multi-process instance according to
     * it.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(new File(rootDir, mmapID));
    }

    private Properties load() {
        Properties p = new Properties();
        if (file.exists()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    private boolean put(String key, String value) {
        synchronized (MMKV.class) {
            Properties p = load();
            if (value == null) p.remove(key); else p.setProperty(key, value);
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                p.store(w, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private String get(String key) {
        synchronized (MMKV.class) {
            return load().getProperty(key);
        }
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String decodeString(String key) {
        return get(key);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : v;
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public MMKV putString(String key, String value) {
        put(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        String v = get(key);
        return v == null ? defValue : Long.parseLong(v);
    }
}
