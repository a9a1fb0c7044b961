/*
 * A right-aligned episode picker that fills the screen's height, hides the status and navigation
 * bars, and shows a vertical list backed by an adapter the caller supplies. The caller builds and
 * owns the adapter, so its data and click handling come in already set up. The dialog only lays
 * the list out and shows the player name above it.
 */
package com.mobile.ftfx_xatrjych.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.mobile.ftfx_xatrjych.data.bean.VideoData;
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter;
import com.wy.ftfx_xatrjych.R;

import java.util.List;

/**
 * 选集的弹窗
 */
public class EpisodesChooseDialog extends Dialog {

    /**
     * 数据
     */
    private List<VideoData> mList;


    /**
     * item点击事件
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    private VideoView mVideoView;

    private EpisodesItemAdapter episodesItemAdapter;
    private String sPlayerName;

    /**
     * Both values are only stored here. They are attached to the views in initView, which runs
     * from onCreate when the dialog is first shown.
     */
    public EpisodesChooseDialog(@NonNull Context context,EpisodesItemAdapter episodesItemAdapter, String  sPlayerName) {
        super(context, R.style.choosedialog);
        this.episodesItemAdapter = episodesItemAdapter;
        this.sPlayerName = sPlayerName;
    }

    private RecyclerView episodes_list;
    private TextView playerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_episodes_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Going fullscreen and hiding the navigation bar keeps the dialog from bringing back the
        // system bars over a fullscreen player. Touching the screen can still make the navigation
        // bar reappear.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 调用对象的getAttributes()方法获得Window对象的属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置对话框的大小
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT width with END gravity makes this a side panel along the trailing edge, as
        // wide as the layout needs and as tall as the window.
        attributes.gravity = Gravity.END;
        // 将属性设置给窗体
        window.setAttributes(attributes);
        initView();
    }

    private void initView() {
        playerName = findViewById(R.id.playerName);
        episodes_list = findViewById(R.id.episodes_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        episodes_list.setLayoutManager(layoutManager);
        // Setting the shared adapter here means any change the caller makes to its data shows in
        // this list without further calls.
        episodes_list.setAdapter(episodesItemAdapter);
        playerName.setText(sPlayerName);
    }
}
