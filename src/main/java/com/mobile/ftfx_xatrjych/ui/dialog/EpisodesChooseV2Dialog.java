/*
 * A full-screen episode picker with a two-column grid, a close icon and a toggle between forward
 * and reverse order. The toggle's state is kept in ACache under "isReverse", so it carries over to
 * the next time the dialog is built. Toggling reverses the caller's adapter data in place and
 * refreshes it. The stored flag alone does not reorder the data when the dialog opens; it only
 * sets the label.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.ftfx_xatrjych.data.bean.VideoData;
import com.mobile.ftfx_xatrjych.m3u8download.ACache;
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter;
import com.wy.ftfx_xatrjych.R;

import java.util.Collections;
import java.util.List;

/**
 * 选择选集的dialog
 */


public class EpisodesChooseV2Dialog extends Dialog {

    /**
     * 数据
     */
    private List<VideoData> mList;


    /**
     * item点击事件
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    private EpisodesItemAdapter episodesItemAdapter;
    private String sPlayerName;
    /**
     * True means the reverse label is shown. Each toggle writes this value back to the cache.
     */
    private boolean isReverse = false;
    private Context context;

    /**
     * The stored string is null when nothing has been saved yet, which gives false. Otherwise
     * Boolean.parseBoolean returns true only for "true", ignoring case, so any other text reads as
     * false.
     */
    public EpisodesChooseV2Dialog(@NonNull Context context, EpisodesItemAdapter episodesItemAdapter, String sPlayerName) {
        super(context, R.style.choosedialog);
        this.context = context;
        String storedReverse = ACache.get(context).getAsString("isReverse");
        if (storedReverse == null) {
            isReverse = false;
        } else {
            isReverse = Boolean.parseBoolean(storedReverse);
        }
        this.episodesItemAdapter = episodesItemAdapter;
        this.sPlayerName = sPlayerName;
    }


    private RecyclerView episodes_list;
    private TextView playerName;
    private TextView tv_sort;
    private ImageView  iv_close;
    private ImageView ivSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_episodesv2_dialog);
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
        iv_close = findViewById(R.id.iv_close);
        tv_sort = findViewById(R.id.tv_sort);
        episodes_list = findViewById(R.id.episodes_list);
        // Two columns, so episodes fill the grid row by row: 1 and 2 on the first row, 3 and 4 on
        // the next.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // tv_sort is found above, so showSortLabel can set its label here.
        showSortLabel();
        episodes_list.setLayoutManager(layoutManager);
        episodes_list.setAdapter(episodesItemAdapter);
        playerName.setText(sPlayerName);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The order of steps is flip, persist as "true" or "false", reverse the list, notify,
        // relabel. Tapping twice puts both the list and the label back to where they started.
        // Reversing a list with zero or one item changes nothing that shows.
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isReverse = !isReverse;
                ACache.get(context).put("isReverse", String.valueOf(isReverse));
                Collections.reverse(episodesItemAdapter.getData());
                episodesItemAdapter.notifyDataSetChanged();
                showSortLabel();
            }
        });

    }

    /**
     * The label reads 倒序 when isReverse is true and 正序 when it is false.
     */
    private void showSortLabel() {
        tv_sort.setText(isReverse ? "倒序" : "正序");
    }
}
