package com.mobile.ftfx_xatrjych.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image whose height follows its width: height = width / ratio once a ratio above 0 is set.
 */
class LoweImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var mRatio = 0f

    fun setmRatio(ratio: Float) {
        mRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mRatio > 0) {
            setMeasuredDimension(measuredWidth, (measuredWidth / mRatio).toInt())
        }
    }
}
