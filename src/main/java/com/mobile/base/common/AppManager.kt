/*
 * Lazily builds one shared AppManager and pushes each activity passed to addActivity onto a stack
 * it owns.
 */
package com.mobile.base.common

import android.app.Activity
import java.util.Stack

/**
 * 描述　: Activity管理器
 */
class AppManager private constructor() {

    private val activityStack: Stack<Activity> = Stack()

    /**
     * Activity入栈
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls still build only one
         * instance.
         */
        private val appManager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = appManager
    }
}
