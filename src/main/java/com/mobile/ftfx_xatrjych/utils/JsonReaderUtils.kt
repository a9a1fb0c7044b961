package com.mobile.ftfx_xatrjych.utils

import com.mobile.base.common.BaseApplication
import org.json.JSONObject

/**
 * The app's build config, read from the asset config.json on first use: a string, number or map
 * per key, "" / 0 / empty when the key is missing.
 */
class JsonReaderUtils private constructor(private val json: JSONObject) {

    fun stringForKey(key: String): String = json.optString(key, "")

    fun floatForKey(key: String): Float = json.optDouble(key, 0.0).toFloat()

    fun mapForKey(key: String): Map<String, Any> {
        val obj = json.optJSONObject(key) ?: return emptyMap()
        return obj.keys().asSequence().associateWith { obj.get(it) }
    }

    companion object {
        private var instance: JsonReaderUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): JsonReaderUtils {
            if (instance == null) initData()
            return instance!!
        }

        @JvmStatic
        @Synchronized
        fun initData() {
            val text = try {
                BaseApplication.context.assets.open("config.json").bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                "{}"
            }
            instance = JsonReaderUtils(JSONObject(text))
        }
    }
}
