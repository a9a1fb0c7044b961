/*
 * Static helpers that load a URL into an ImageView through Glide. Depending on the overload, they
 * add a placeholder, a circle crop, rounded corners, or a GlideRoundTransform with an optional
 * border.
 */
package com.mobile.base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 描述：Glide 工具类
 */
object GlideUtils {

    //普通加载
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // A null url is replaced by an empty string rather than passed to Glide.
        Glide.with(context).load(url ?: "").into(imageView)
    }

    fun loadImage(context: Context,url: String?,imageView: ImageView,placeHolder: Int) {
        Glide.with(context).load(url ?: "").placeholder(placeHolder).into(imageView)
    }

    //加载圆形头像
    fun loadCircleImage(context: Context, url: String?, imageView: ImageView,placeHolder: Int) {
        val options = RequestOptions.bitmapTransform(CircleCrop()).placeholder(placeHolder)
        // asBitmap decodes a static bitmap for CircleCrop to transform, and placeHolder shows
        // until the load completes.
        Glide.with(context).asBitmap().load(url ?: "").apply(options).into(imageView)
    }

    /**
     *  加载圆角图片
     *  @param radius 圆角半径
     *  @param url 图片链接
     */
    fun loadRoundedImage(context: Context, radius: Int, url: String?, imageView: ImageView) {
        val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
        Glide.with(context).asBitmap().load(url ?: "").apply(options).into(imageView)
    }

    fun loadImage(
        context: Context?,
        url: String?,
        image: ImageView?,
        radius: Int,
        placeHolder: Int
    ) {
        // Unlike the overloads above, this one force-unwraps context and image, so a null either
        // throws NullPointerException, and url goes to Glide as is. skipMemoryCache(true) bypasses
        // the memory cache on every call, and dontAnimate drops the placeholder-to-image fade.
        val options = RequestOptions()
            .placeholder(placeHolder)
            .transform(GlideRoundTransform(context, radius))
            .skipMemoryCache(true)
            .dontAnimate()
        Glide
            .with(context!!)
            .load(url)
            .apply(options)
            .into(image!!)
    }

    fun loadImage(
        context: Context?,
        url: String?,
        image: ImageView?,
        radius: Int,
        borderColor: String?,
        borderWidth: Int,
        placeHolder: Int
    ) {
        // This also passes borderColor and borderWidth to GlideRoundTransform, and it shows
        // placeHolder again when the load fails.
        val options = RequestOptions()
            .transform(GlideRoundTransform(context, radius, borderColor, borderWidth))
            .placeholder(placeHolder)
            .error(placeHolder)
            .skipMemoryCache(true)
            .dontAnimate()
        Glide
            .with(context!!)
            .load(url)
            .apply(options)
            .into(image!!)
    }
}
