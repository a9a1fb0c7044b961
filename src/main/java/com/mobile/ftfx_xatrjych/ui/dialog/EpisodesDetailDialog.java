/*
 * Fills a full-screen details panel from a VideoDetailBean: title, director, type, area, actors
 * and synopsis. Each optional field is hidden when its data is null or empty, and shown otherwise.
 * initView must run before initData because initData writes into the views it looks up.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean;
import com.mobile.ftfx_xatrjych.utils.StringUtil;
import com.wy.ftfx_xatrjych.R;

/**
 * 影片详情的dialog
 */


public class EpisodesDetailDialog extends Dialog {

    public TextView tvVideoName;
    public TextView tv_director;
    public TextView tv_starring;
    public TextView tv_type;
    public TextView tv_address;
    public TextView tv_message;
    ImageView iv_close;
    private Context context;

    /**
     * When this is null, initData returns before filling any text and before setting the close
     * icon's click listener.
     */
    VideoDetailBean videoDetailBean;

    /**
     * sPlayerName is accepted but not stored.
     */
    public EpisodesDetailDialog(@NonNull Context context, VideoDetailBean videoDetailBean, String sPlayerName) {
        super(context, R.style.choosedialog);
        this.context = context;
        this.videoDetailBean = videoDetailBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_episodesdetail_dialog);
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
        // initData depends on the views that initView has just looked up, so the two calls cannot
        // be swapped.
        initView();
        initData();
    }

    private void initView() {
        tvVideoName = findViewById(R.id.tvVideoName);
        tv_director = findViewById(R.id.tv_director);
        tv_starring= findViewById(R.id.tv_starring);
        tv_type= findViewById(R.id.tv_type);
        tv_address= findViewById(R.id.tv_address);
        tv_message= findViewById(R.id.tv_message);
        iv_close= findViewById(R.id.iv_close);
    }

    private void initData() {
        if (videoDetailBean==null) return;
        tvVideoName.setText(videoDetailBean.getTitle());
        // The same pattern repeats below: a null or empty list sets GONE, and a non-empty one sets
        // the text and VISIBLE. Both branches set the visibility, so a view's state never depends
        // on how it was left before.
        if (videoDetailBean.getDirector()==null||videoDetailBean.getDirector().isEmpty()){
            tv_director.setVisibility(View.GONE);
        }else{
            tv_director.setText("导演: "+ StringUtil.listToString(videoDetailBean.getDirector()," "));
            tv_director.setVisibility(View.VISIBLE);
        }

        // This buffer is used only by the type branch below. It collects each entry followed by
        // "/".
        StringBuffer type = new StringBuffer();
        if (videoDetailBean.getExt_types()==null||videoDetailBean.getExt_types().isEmpty()){
            tv_type.setVisibility(View.GONE);
        }else{

            for (String s : videoDetailBean.getExt_types()) {
                type.append(s+"/");
            }
            // Dropping the last character removes the trailing slash. For ["Drama","Crime"],
            // "Drama/Crime/" becomes "类型: Drama/Crime". This is reached only for a non-empty list,
            // so the buffer is never empty here.
            tv_type.setText("类型: "+ type.toString().substring(0,type.toString().length()-1));
            tv_type.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Area is joined the same way as type. For ["US","UK"], the text is "地区: US/UK".
        if (videoDetailBean.getArea() == null||videoDetailBean.getArea().isEmpty()){
            tv_address.setVisibility(View.GONE);
        }else{
            StringBuffer area = new StringBuffer();
            for (String s : videoDetailBean.getArea()) {
                area.append(s+"/");
            }
            tv_address.setText("地区: "+ area.toString().substring(0,area.toString().length()-1));
            tv_address.setVisibility(View.VISIBLE);
        }

        if (videoDetailBean.getActors() == null||videoDetailBean.getActors().isEmpty()){
            tv_starring.setVisibility(View.GONE);
        }else{
            StringBuffer actors = new StringBuffer();
            // Actors are joined with spaces, and the trailing space is kept. For ["A","B"], the
            // text is "主演: A B ".
            for (String s : videoDetailBean.getActors()) {
                actors.append(s+" ");
            }
            tv_starring.setText("主演: "+ actors.toString());
            tv_starring.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the synopsis.
        if (!TextUtils.isEmpty(videoDetailBean.getBlurb())) {
            tv_message.setText(videoDetailBean.getBlurb());
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }
}
