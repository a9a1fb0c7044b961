package com.mobile.ftfx_xatrjych.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.base.common.BaseApplication
import org.json.JSONObject

/**
 * The app's own config, read from the asset config.json: server lines (platurls, websiteurl,
 * websiteid), request header values, ad channels, share url and the video settings.
 */
class JsonReaderUtils private constructor(private val json: JSONObject) {

    /**
     * A text value as it is, an object or list as its JSON text, "" when the key is absent. So
     * "platurls" must be stored as text ("[http://a,http://b]"): a JSON list would keep its quotes.
     */
    fun stringForKey(key: String): String {
        val value = json.opt(key)
        return if (value == null || value == JSONObject.NULL) "" else value.toString()
    }

    /** A value inside an object, e.g. stringForKeys("videocfg", "vip"); "" when absent. */
    fun stringForKeys(key: String, subKey: String): String {
        val value = json.optJSONObject(key)?.opt(subKey)
        return if (value == null || value == JSONObject.NULL) "" else value.toString()
    }

    fun floatForKey(key: String): Float {
        return json.optDouble(key, 0.0).toFloat()
    }

    /** An object as a map (numbers become Double), empty when absent. */
    fun mapForKey(key: String): Map<String, Any> {
        val obj = json.optJSONObject(key) ?: return mapOf()
        return Gson().fromJson(obj.toString(), object : TypeToken<Map<String, Any>>() {}.type)
    }

    companion object {
        private var instance: JsonReaderUtils? = null

        /** Loads on first use, so App can read the config before it calls initData. */
        @JvmStatic
        @Synchronized
        fun getInstance(): JsonReaderUtils {
            return instance ?: initData()
        }

        /** (Re)reads assets/config.json. */
        @JvmStatic
        @Synchronized
        fun initData(): JsonReaderUtils {
            val text = BaseApplication.context.assets.open("config.json").bufferedReader().use { it.readText() }
            return JsonReaderUtils(JSONObject(text)).also { instance = it }
        }
    }
}
