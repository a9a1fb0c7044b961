package com.mobile.ftfx_xatrjych.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.base.common.BaseApplication

/**
 * Small helpers: texts looked up by resource name, the clipboard, play counts, JSON to map.
 */
object Utils {

    /** The string resource with this name, "" when there is none. */
    fun getTextResource(name: String): String {
        val context = BaseApplication.context
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }

    fun copyClipBoard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** A count as shown to the user: 12345 gives "1.2万", smaller counts stay as they are. */
    fun formatNum(num: String): String {
        val n = num.toDoubleOrNull() ?: return num
        return if (n >= 10000) String.format("%.1f万", n / 10000) else num
    }

    /** A JSON object as a map, null when the text is not one. */
    fun getMap(json: String): Map<String, Any>? {
        return try {
            Gson().fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}
