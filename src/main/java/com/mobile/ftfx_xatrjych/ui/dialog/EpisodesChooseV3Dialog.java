/*
 * A full-screen episode picker with a two-column grid, a close icon and a button that opens the
 * download manager screen. The caller builds and fills the adapter, so its data and item clicks
 * come in ready. The dialog only lays the grid out, shows the player name and wires the two
 * buttons.
 */
package com.mobile.ftfx_xatrjych.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.ftfx_xatrjych.data.bean.VideoData;
import com.mobile.ftfx_xatrjych.ui.activity.DownLoadingManageActivity;
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter;
import com.wy.ftfx_xatrjych.R;

import java.util.List;

/**
 * 选择选集的dialog
 */


public class EpisodesChooseV3Dialog extends Dialog {

    /**
     * 数据
     */
    private List<VideoData> mList;


    /**
     * item点击事件
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    private EpisodesItemV3Adapter episodesItemAdapter;
    private String sPlayerName;

    /**
     * The context is passed only to Dialog. It is read back later through getContext(), for the
     * layout manager and to start the download screen.
     */
    public EpisodesChooseV3Dialog(@NonNull Context context, EpisodesItemV3Adapter episodesItemAdapter, String sPlayerName) {
        super(context, R.style.choosedialog);
        this.episodesItemAdapter = episodesItemAdapter;
        this.sPlayerName = sPlayerName;
    }


    private RecyclerView episodes_list;
    private TextView playerName;
    private ImageView iv_close;
    private TextView tv_download;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_episodesv3_dialog);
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
    }

    private void initView() {
        playerName = findViewById(R.id.playerName);
        tv_download = findViewById(R.id.tv_download);
        iv_close = findViewById(R.id.iv_close);
        episodes_list = findViewById(R.id.episodes_list);
        // Two columns, so items fill the grid row by row, two to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        episodes_list.setLayoutManager(layoutManager);
        episodes_list.setAdapter(episodesItemAdapter);
        playerName.setText(sPlayerName);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The download screen is started on top, and the dialog is not dismissed. It is still
        // there when the user comes back.
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), DownLoadingManageActivity.class));
            }
        });
    }
}
