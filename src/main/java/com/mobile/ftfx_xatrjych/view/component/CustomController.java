/*
 * A player controller that adds the extra panels of layout_custom_controller to the standard
 * controller. Membership is read once from AppConstant.isVip in the constructor and can be
 * replaced through setIsVip. On each progress tick, setProgress asks tryMinutes for the trial
 * length from the cached "AppConfig" JSON. Once playback reaches that length, it pauses through
 * mControlWrapper and shows llVipTip. Taps on tv_vip_share, tv_vip_buy, tv_vip_invent and
 * mustJihuoVip go to the OnClickItemListener given to setListener.
 */
package com.mobile.ftfx_xatrjych.view.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.ParseException;

import androidx.annotation.NonNull;

import com.mobile.ftfx_xatrjych.constans.AppConstant;
import com.mobile.ftfx_xatrjych.m3u8download.ACache;
import com.wy.ftfx_xatrjych.R;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 详情页的播放控制器: 标准控制器之上加看广告、试看结束(开通会员)、激活会员、版权四个面板。
 * AppConfig 的 videocfg.vip 为 true 时非会员只能试看 try_time 分钟(not_try 为 true 时不能试看), 到时暂停并显示 llVipTip。
 */
public class CustomController extends StandardVideoController {

    /**
     * All of these are assigned in initView. This class itself changes the visibility of llVipTip
     * only: setProgress shows it and setIsVip(true) hides it.
     */
    public LinearLayout watachView, llVipTip, copyrightView, mustJihuoVip;
    public TextView tv_getNumber, tv_finish, tv_get, jihuoVipVBtn, tv_copyfinish;
    private OnClickItemListener listener;
    private boolean isVip;

    public CustomController(@NonNull Context context) {
        super(context);
        // An end-time label that cannot be parsed makes isVip throw, and the user then counts as
        // not a member.
        try {
            isVip = AppConstant.INSTANCE.isVip();
        } catch (ParseException e) {
            isVip = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        watachView = findViewById(R.id.watachView);
        llVipTip = findViewById(R.id.llVipTip);
        copyrightView = findViewById(R.id.copyrightView);
        mustJihuoVip = findViewById(R.id.mustJihuoVip);
        tv_getNumber = findViewById(R.id.tv_getNumber);
        tv_finish = findViewById(R.id.tv_finish);
        tv_get = findViewById(R.id.tv_get);
        jihuoVipVBtn = findViewById(R.id.jihuoVipVBtn);
        tv_copyfinish = findViewById(R.id.tv_copyfinish);
        // Taps that come before setListener has been called are ignored.
        findViewById(R.id.tv_vip_share).setOnClickListener(v -> { if (listener != null) listener.onClickShareEvent(); });
        findViewById(R.id.tv_vip_buy).setOnClickListener(v -> { if (listener != null) listener.onClickVipEvent(); });
        findViewById(R.id.tv_vip_invent).setOnClickListener(v -> { if (listener != null) listener.onClickInventEvent(); });
        mustJihuoVip.setOnClickListener(v -> { if (listener != null) listener.onClickCheckVip(); });
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
        // Passing false does not show the tip again; the next progress tick decides that.
        if (isVip) llVipTip.setVisibility(GONE);
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * 试看分钟数(缓存的 AppConfig 里的 videocfg), 不限时为 -1
     */
    private int tryMinutes() {
        JSONObject videocfg = null;
        // Any failure while reading the cached config, such as a missing entry or bad JSON, leaves
        // videocfg null, which means no limit.
        try {
            videocfg = new JSONObject(ACache.get(getContext()).getAsString("AppConfig")).optJSONObject("videocfg");
        } catch (Exception ignored) {
        }
        // A result of -1 means no limit. It is returned for members, for a missing config and when
        // the vip flag is off.
        if (isVip || videocfg == null || !videocfg.optBoolean("vip")) return -1;
        // not_try gives 0, so the first tick already pauses. A missing try_time also reads as 0
        // through optInt.
        return videocfg.optBoolean("not_try") ? 0 : videocfg.optInt("try_time");
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // The config is re-read and re-parsed on every tick, so a new cached config takes effect
        // without rebuilding the controller.
        int minutes = tryMinutes();
        // Positions are in milliseconds. With try_time 3 the limit is 180000, so a tick at 180000
        // or later pauses.
        if (minutes >= 0 && position >= minutes * 60000) {
            mControlWrapper.pause();
            llVipTip.setVisibility(View.VISIBLE);
        }
    }

    public interface OnClickItemListener {
        void onClickCheckVip();

        void onClickShareEvent();

        void onClickVipEvent();

        void onClickInventEvent();
    }
}
