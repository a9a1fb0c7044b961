/*
 * A full-screen poster dialog. It shows a video's title and cover on a card and, when a
 * download_url is cached, a QR code of that link. The save button first asks for the storage
 * permissions. Only after they are granted is the card captured from its current view and saved as
 * an image, and the dialog then closes.
 */
package com.mobile.ftfx_xatrjych.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.king.zxing.util.CodeUtils;
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean;
import com.mobile.ftfx_xatrjych.m3u8download.ACache;
import com.mobile.ftfx_xatrjych.utils.SavePhoto;
import com.wy.ftfx_xatrjych.R;
import com.yanzhenjie.permission.AndPermission;

import java.text.ParseException;

/**
 * 保存视频海报的dialog: 封面、片名和下载地址二维码
 */
public class EpisodesSavePhotoDialog extends Dialog {

    private final Context context;
    private final VideoDetailBean bean;

    public EpisodesSavePhotoDialog(@NonNull Context context, VideoDetailBean bean) {
        super(context, R.style.choosedialog);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the window attributes are changed; the width and height
        // are then both stretched to fill the screen.
        setContentView(R.layout.view_posters_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        CardView cardView = findViewById(R.id.cardView);
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        Glide.with(context).load(bean.getPic()).into((ImageView) findViewById(R.id.iv_bg));
        // A missing or empty cached value leaves the QR image unset, so the poster is saved
        // without a code.
        String downloadUrl = ACache.get(context).getAsString("download_url");
        if (!TextUtils.isEmpty(downloadUrl)) {
            Glide.with(context).load(CodeUtils.createQRCode(downloadUrl, 600)).into((ImageView) findViewById(R.id.iv_or));
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // No denial handler is given, so refusing the permissions leaves the dialog open and saves
        // nothing.
        findViewById(R.id.linear_save).setOnClickListener(v -> AndPermission.with(context).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    try {
                        // The card is captured as it is shown at that moment, including the cover
                        // only if it has loaded by then.
                        SavePhoto.SaveBitmapFromView(cardView, context);
                        // The dialog closes only when the save returns normally; after a
                        // ParseException it stays open and the trace is only printed.
                        dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }).start());
    }
}
