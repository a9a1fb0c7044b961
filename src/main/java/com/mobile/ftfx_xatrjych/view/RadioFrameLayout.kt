package com.mobile.ftfx_xatrjych.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The cover frame of a video card; the adapters size it to the style's ratio.
 */
class RadioFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
