package com.mobile.base.injection.component

import android.content.Context
import com.trello.rxlifecycle3.LifecycleProvider

/**
 * 描述　: Activity级别Component: what the screens' components take from their host
 */
interface ActivityComponent {
    fun context(): Context
    fun lifecycleProvider(): LifecycleProvider<*>
}
