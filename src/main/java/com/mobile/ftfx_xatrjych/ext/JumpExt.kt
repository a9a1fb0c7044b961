/*
 * Turns an ad's action string into starting an activity or a browser view.
 */
package com.mobile.ftfx_xatrjych.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.activity.WebActivity
import org.jetbrains.anko.startActivity

/**
 * 广告点击的去处: "VIDEO" 打开 targetId 的视频, "H5_IN" 在 WebActivity 打开 url, "H5_OUT" 交给浏览器
 */
fun jump(context: Context, action: String?, url: String, targetId: String?) {
    // Any other action, including null, does nothing. A VIDEO action whose targetId is missing or
    // not numeric is dropped too: "12a" gives null from toLongOrNull.
    when (action) {
        "VIDEO" -> targetId?.toLongOrNull()?.let { context.startActivity<VideoDisplayActivity>(VideoDisplayActivity.VIDEO_ID to it) }
        "H5_IN" -> context.startActivity<WebActivity>("title" to "", "url" to url)
        "H5_OUT" -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
    }
}
