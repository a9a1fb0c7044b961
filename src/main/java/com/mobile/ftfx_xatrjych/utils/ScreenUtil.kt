/*
 * Converts dp to pixels, rounded: 3dp at density 2.5 gives 7.5 + 0.5, so 8px.
 */
package com.mobile.ftfx_xatrjych.utils

import android.content.Context

object ScreenUtil {
    fun dip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
