package com.mobile.ftfx_xatrjych.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Cover frame of the list rows; the adapters size it to the style's width and aspect ratio.
 */
class RadioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
