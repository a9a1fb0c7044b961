package com.mobile.ftfx_xatrjych.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache folder: on external storage when it is mounted, else the internal one.
 */
public class StorageUtils {
    public static File getCacheDirectory(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return external != null ? external : context.getCacheDir();
    }
}
