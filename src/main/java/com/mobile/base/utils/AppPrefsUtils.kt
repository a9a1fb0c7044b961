/*
 * Reads and writes app-wide values in one private preferences file, reached through the context
 * set in BaseApplication.onCreate.
 */
package com.mobile.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.mobile.base.common.BaseApplication

/**
 * 描述　: SP工具类
 */
object AppPrefsUtils {

    /**
     * Looked up on every access. Using it before that context is set throws.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * A missing key reads as false here and as 0 in getLong.
     */
    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getLong(key: String): Long = sp.getLong(key, 0)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
}
