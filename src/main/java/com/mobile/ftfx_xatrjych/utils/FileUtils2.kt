package com.mobile.ftfx_xatrjych.utils

import android.content.Context
import java.io.File

/**
 * Files of the app: its cache directory, asset texts.
 */
object FileUtils2 {

    /** The app's cache directory (or its sub-directory [type]), ending with a separator. */
    fun getCacheDirectory(context: Context, type: String?): String {
        val dir = if (type == null) context.cacheDir else File(context.cacheDir, type)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /** The text of an asset file. */
    fun getJson(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    /** Creates the file at [path] (and its directories) when it does not exist. */
    fun createFile(context: Context, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
    }
}
