/*
 * A Glide transformation that center-crops the bitmap to the target size. It then paints the crop
 * through a shader into a rounded rectangle and can stroke a border inside its edge. Radius and
 * border width are given in dp and turned into pixels with the system density. The cache key,
 * equals and hashCode all use the same radius, color and width, so Glide reuses a result only for
 * identical settings.
 */
package com.mobile.base.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 描述　: Glide圆角变换, with an optional border
 */
class GlideRoundTransform @JvmOverloads constructor(
    context: Context?,
    radius: Int,
    private val borderColor: String? = null,
    borderWidth: Int = 0
) : BitmapTransformation() {

    private val density = Resources.getSystem().displayMetrics.density
    /**
     * For example, radius 8 on a density-3 screen gives corners of 24 pixels.
     */
    private val radius = radius * density
    private val borderWidth = borderWidth * density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (borderColor != null && borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = borderWidth
            // parseColor throws IllegalArgumentException for a color string it cannot read.
            border.color = Color.parseColor(borderColor)
            // A stroke is centered on its path, so insetting by half the width keeps it inside the
            // bitmap. For example, 6 px insets the rectangle 3 px on each side.
            rect.inset(borderWidth / 2, borderWidth / 2)
            canvas.drawRoundRect(rect, radius, radius, border)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius$borderColor$borderWidth".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundTransform && other.radius == radius && other.borderColor == borderColor && other.borderWidth == borderWidth

    override fun hashCode(): Int = "GlideRoundTransform$radius$borderColor$borderWidth".hashCode()
}
