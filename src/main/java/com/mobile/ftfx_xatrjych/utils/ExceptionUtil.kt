package com.mobile.ftfx_xatrjych.utils

import android.util.Log

/**
 * Where caught exceptions that the app goes on after are reported: the log.
 */
object ExceptionUtil {
    @JvmStatic
    fun exception(e: Throwable) {
        Log.e("ExceptionUtil", e.toString(), e)
    }
}
