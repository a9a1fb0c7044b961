package com.mobile.ftfx_xatrjych.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that grows with its content up to a maximum height, then scrolls.
 */
class MyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var maxHeight = 0

    fun setMaxHeight(px: Int) {
        maxHeight = px
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
