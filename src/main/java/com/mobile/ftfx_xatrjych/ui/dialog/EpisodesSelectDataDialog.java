/*
 * A bottom dialog for choosing a play source. It lists the players through VideoTabsAdapter with
 * the current one highlighted. Tapping an entry closes the dialog and then reports that entry's
 * position to the listener.
 */
package com.mobile.ftfx_xatrjych.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ftfx_xatrjych.data.bean.Player;
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter;
import com.wy.ftfx_xatrjych.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 换源的dialog: 列出线路, 当前线路高亮, 点选后关闭并回调 selectPosition
 */
public class EpisodesSelectDataDialog extends Dialog {

    private final List<Player> players;
    private final int selectPosition;
    private OnSelectPlayerListener listener;

    public EpisodesSelectDataDialog(@NonNull Context context, List<Player> players, int selectPosition) {
        super(context, R.style.choosedialog);
        // A null list becomes an empty one, so the dialog still opens and simply lists no sources.
        this.players = players == null ? new ArrayList<>() : players;
        this.selectPosition = selectPosition;
    }

    public void setSelectPlayerListener(OnSelectPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_source_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog spans the full width and sits at the bottom; its height is left to the
        // layout.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        VideoTabsAdapter adapter = new VideoTabsAdapter(R.layout.item_tabs_video, players);
        // The position given by the caller is highlighted; a value out of range highlights
        // nothing.
        adapter.setSelectPosition(selectPosition);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The dialog is dismissed before the callback runs. Without a listener, a tap only
            // closes the dialog.
            dismiss();
            if (listener != null) listener.selectPosition(position);
        });
        ((RecyclerView) findViewById(R.id.source_list)).setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the index of the tapped entry in the players list.
     */
    public interface OnSelectPlayerListener {
        void selectPosition(int position);
    }
}
