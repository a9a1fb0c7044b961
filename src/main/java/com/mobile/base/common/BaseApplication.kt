/*
 * Stores the Application itself in a static context on start, for code that has no Context of its
 * own.
 */
package com.mobile.base.common

import android.app.Application
import android.content.Context

/**
 * 描述　: Application基类
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Reading context before this line runs throws, since it is lateinit.
        context = this
    }

    companion object {
        @JvmStatic
        lateinit var context: Context
    }
}
