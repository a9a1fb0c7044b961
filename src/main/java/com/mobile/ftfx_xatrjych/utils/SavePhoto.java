/*
 * Saves a snapshot of a view into the device's image gallery through MediaStore and tells the user
 * by toast whether it worked.
 */
package com.mobile.ftfx_xatrjych.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SavePhoto {

    /**
     * Draws the view as it is on screen and stores it in the phone's pictures.
     */
    public static void SaveBitmapFromView(View view, Context context) throws ParseException {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // Returns null when the gallery insert fails, which selects the failure toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        ToastUtils.showShort(uri != null ? "海报已保存到相册" : "保存失败");
    }
}
