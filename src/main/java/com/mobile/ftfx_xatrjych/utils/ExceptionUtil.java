package com.mobile.ftfx_xatrjych.utils;

import android.util.Log;

/**
 * Logs an exception that the caller has chosen to survive.
 */
public class ExceptionUtil {
    public static void exception(Throwable e) {
        Log.e("ExceptionUtil", String.valueOf(e.getMessage()), e);
    }
}
