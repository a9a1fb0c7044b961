/*
 * Shows a full-screen app poster and lets the user save it as an image. The background comes from
 * the cached "share_cover" URL, and a QR code is built from the cached "download_url". Tapping
 * save asks for storage permissions. Once they are granted, the card view is rendered to a saved
 * image and the dialog closes. initView must run before initData, which loads images into the
 * views it found.
 */
package com.mobile.ftfx_xatrjych.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.king.zxing.util.CodeUtils;
import com.mobile.ftfx_xatrjych.m3u8download.ACache;
import com.mobile.ftfx_xatrjych.utils.SavePhoto;
import com.wy.ftfx_xatrjych.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.ParseException;
import java.util.List;

/**
 * 保存应用海报的dialog
 */


public class EpisodesSaveAppPhotoDialog extends Dialog {

    ImageView iv_or;
    /**
     * This card is the view handed to SavePhoto, so only what is drawn inside it ends up in the
     * saved image.
     */
    public CardView cardView;
    LinearLayout linear_save;
    TextView tv_title;
    ImageView iv_close;
    ImageView iv_bg;
    private Context context;

    /**
     * Only the context is kept. It is used for the cache, for Glide, for the permission request
     * and for saving the image.
     */
    public EpisodesSaveAppPhotoDialog(@NonNull Context context) {
        super(context, R.style.choosedialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_postersapp_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 调用对象的getAttributes()方法获得Window对象的属性
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置对话框的大小
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.RIGHT;
        // 将属性设置给窗体
        window.setAttributes(attributes);
        initView();
        initData();
    }

    /**
     * This is public, but it depends on setContentView having run in onCreate. Before that, every
     * lookup returns null.
     */
    public void initView() {
        iv_bg = findViewById(R.id.iv_bg);
        cardView = findViewById(R.id.cardView);
        iv_or = findViewById(R.id.iv_or);
        linear_save = findViewById(R.id.linear_save);
        iv_close = findViewById(R.id.iv_close);
    }

    /**
     * The cache is read here, when the dialog is created. A value changed in the cache afterwards
     * only shows the next time a dialog is created.
     */
    public void initData() {
        // When no cover URL is cached, iv_bg keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(ACache.get(context).getAsString("share_cover"))) {
            Glide.with(context).load(ACache.get(context).getAsString("share_cover")).into(iv_bg);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(ACache.get(context).getAsString("download_url"))) {
            // The QR code is a 600-pixel bitmap of the download URL, loaded through Glide. When no
            // URL is cached, no code is drawn and the card is saved without one.
            Glide.with(context).load(CodeUtils.createQRCode(ACache.get(context).getAsString("download_url"), 600)).into(iv_or);
        }

        linear_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request runs on every tap. Only the granted path saves the image.
                AndPermission.with(context)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                try {
                                    // If saving throws ParseException, the stack trace is printed,
                                    // dismiss is skipped and the dialog stays open.
                                    SavePhoto.SaveBitmapFromView(cardView, context);
                                    dismiss();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            // When permission is denied, nothing happens: the dialog stays open
                            // and nothing is saved.
                            @Override
                            public void onAction(List<String> permissions) {
                            }
                        })
                        .start();
            }
        });
    }
}
