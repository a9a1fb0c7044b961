/*
 * Exposes a single setFlag call that takes a context, a string key and a string-to-string
 * segmentation map.
 */
package com.mobile.ftfx_xatrjych.utils

import android.content.Context
import java.util.HashMap

object AnalyticsUtils {

    fun setFlag(
        context: Context,
        key: String,
        segmentation: HashMap<String, String>
    ) {
    }
}
