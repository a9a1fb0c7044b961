/*
 * Adds the app's own controls to the library's on-demand playback bar: a pause ad, a VIP tip, a
 * speed picker, an episode button, a cast row and danmaku (overlay comment) controls. Each
 * constructor wires the same click handlers to views that field initializers look up in
 * layout_controll_view, and most of the taps are forwarded to one OnClickItemListener. Player
 * callbacks drive what is shown: onPlayStateChanged hides or shows the ad frame and restores the
 * saved danmaku setting, and onPlayerStateChanged shows the extra buttons only in full screen.
 * Danmaku work goes through videoViewImpt, which only the constructor taking a VideoViewImpt sets,
 * so the danmaku toggle and sending do nothing after the other two constructors. The send popup is
 * built on first use and reused afterwards.
 */
package com.mobile.ftfx_xatrjych.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.mobile.base.utils.GlideUtils;
import com.mobile.ftfx_xatrjych.constans.AppConstant;
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule;
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseSpeedDialog;
import com.mobile.ftfx_xatrjych.view.gsy.VideoViewImpt;
import com.orhanobut.hawk.Hawk;
import com.wy.ftfx_xatrjych.R;

import java.util.ArrayList;
import java.util.List;

public class CustomVodControlView extends VodControlView {
    /**
     * SPUtils key holding whether danmaku are on; a missing entry reads as on.
     */
    public static final String KEY_IS_OPEN_DANMAKU = "KEY_IS_OPEN_DANMAKU";
    private boolean isVip = false;
    public OnClickItemListener listener;
    private String adUrl;
    private String action;
    private String tarObjectId;
    public Context context;
    public VideoViewImpt videoViewImpt;
    /**
     * Current playback rate, starting at 1.0; it is handed to the speed dialog as the preselected
     * value and written back from its callback.
     */
    public float setSpeed = 1.0f;
    private EditText et_danmaku;
    private PopupWindow popupWindow;
    public List<DanMUModule> danMUModuleList = new ArrayList<>();
    //选集
    public TextView btnChoose = findViewById(R.id.btnChoose);
    /**
     * These initializers run after the superclass constructor returns and before the rest of each
     * constructor body, so the listeners attached in the constructors below see the looked-up
     * views.
     */
    public LinearLayout llVipTip = findViewById(R.id.llVipTip);
    public LinearLayout btnShareGetVip = findViewById(R.id.btnShareGetVip);//广告
    public TextView btnBuyVip = findViewById(R.id.btnBuyVip);//广告
    public LinearLayout btnResume = findViewById(R.id.btnResume);//继续
    public ImageView ivPauseAd = findViewById(R.id.ivPauseAd);//广告
    public TextView tv_speed = findViewById(R.id.tv_speed);//倍速
    public ImageView iv_danmaku = findViewById(com.lele.hlphz.happygame.vivo.qbwxd.R.id.iv_av_danmaku);//弹幕开关
    public ImageView iv_lecast = findViewById(com.lele.hlphz.happygame.vivo.qbwxd.R.id.iv_lecast);
    public LinearLayout linear_lecase = findViewById(R.id.linear_lecase);//乐播
    public TextView iv_expansion = findViewById(com.lele.hlphz.happygame.vivo.qbwxd.R.id.iv_expansion);//拓展
    public TextView tv_danmaku = findViewById(com.lele.hlphz.happygame.vivo.qbwxd.R.id.tv_av_danmaku);//弹幕样式开关
    /**
     * Public switch that onVisibilityChanged checks before it shows or hides the cast row.
     */
    public boolean isLecaseHidden = false;
    //广告根布局
    public FrameLayout flAds = findViewById(R.id.flAds);


    /**
     * Applies setSpeed to the player and mirrors it on the label, e.g. 1.5f becomes "1.5x" and the
     * default becomes "1.0x".
     */
    public void setSpeedVideo() {
        mControlWrapper.setSpeed(setSpeed);
        tv_speed.setText(String.valueOf(setSpeed)+"x");
    }

    /**
     * Leaves videoViewImpt null, so with this constructor onDanmakuChanged and sendDanmaku return
     * early.
     */
    public CustomVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.ivPauseAd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPauseAd(adUrl, action, tarObjectId);
                }
            }
        });


        findViewById(R.id.btnInventNow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickInventEvent();
                }
            }
        });


        //弹幕开始/关闭
        iv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a user toggle, which flips the current state, rather than a restore
                // from preferences.
                onDanmakuChanged(false);
            }
        });
        //弹幕编辑
        tv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanmaku(false);
            }
        });
        btnBuyVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickVipEvent();
                }
            }
        });


        btnResume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes only when paused, so a tap while already playing just dismisses the tip.
                if (!mControlWrapper.isPlaying()) {
                    mControlWrapper.start();
                }
                // Clears the "is_show_vip_tip" flag in Hawk storage after the user resumes.
                Hawk.put("is_show_vip_tip", false);
                llVipTip.setVisibility(View.INVISIBLE);
            }
        });
        tv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current rate; the chosen rate is stored first and then
                // applied through setSpeedVideo.
                EpisodesChooseSpeedDialog speedDialog = new EpisodesChooseSpeedDialog(context, setSpeed);
                speedDialog.show();
                speedDialog.setonClickSetSpeedListner(new EpisodesChooseSpeedDialog.onClickSetSpeedListner() {
                    @Override
                    public void onsetSpeed(float speed) {
                        setSpeed = speed;
                        setSpeedVideo();
                    }
                });
            }
        });
        // Assigned last; the click listeners above capture the constructor parameter rather than
        // reading this field.
        this.context = context;

    }

    /**
     * Wires exactly the same handlers as the two-argument constructor, and also leaves
     * videoViewImpt null.
     */
    public CustomVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViewById(R.id.ivPauseAd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPauseAd(adUrl, action, tarObjectId);
                }
            }
        });


        findViewById(R.id.btnInventNow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickInventEvent();
                }
            }
        });


        //弹幕开始/关闭
        iv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDanmakuChanged(false);
            }
        });
        //弹幕编辑
        tv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanmaku(false);
            }
        });
        btnBuyVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickVipEvent();
                }
            }
        });


        btnResume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mControlWrapper.isPlaying()) {
                    mControlWrapper.start();
                }
                Hawk.put("is_show_vip_tip", false);
                llVipTip.setVisibility(View.INVISIBLE);
            }
        });
        tv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EpisodesChooseSpeedDialog speedDialog = new EpisodesChooseSpeedDialog(context, setSpeed);
                speedDialog.show();
                speedDialog.setonClickSetSpeedListner(new EpisodesChooseSpeedDialog.onClickSetSpeedListner() {
                    @Override
                    public void onsetSpeed(float speed) {
                        setSpeed = speed;
                        setSpeedVideo();
                    }
                });
            }
        });
        this.context = context;

    }

    @Override
    protected int getLayoutId() {
        // Layout the superclass uses for this bar; every findViewById in this class looks inside
        // it.
        return R.layout.layout_controll_view;
    }

    /**
     * The only constructor that stores a VideoViewImpt, so it is the one that enables the danmaku
     * toggle and sending.
     */
    public CustomVodControlView(VideoViewImpt videoViewImpt, Context context) {
        super(context);
        findViewById(R.id.ivPauseAd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPauseAd(adUrl, action, tarObjectId);
                }
            }
        });


        findViewById(R.id.btnInventNow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickInventEvent();
                }
            }
        });

        //弹幕开始/关闭
        iv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDanmakuChanged(false);
            }
        });
        //弹幕编辑
        tv_danmaku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDanmaku(false);
            }
        });

        btnBuyVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickVipEvent();
                }
            }
        });


        btnResume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mControlWrapper.isPlaying()) {
                    mControlWrapper.start();
                }
                Hawk.put("is_show_vip_tip", false);
                llVipTip.setVisibility(View.INVISIBLE);
            }
        });
        tv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EpisodesChooseSpeedDialog speedDialog = new EpisodesChooseSpeedDialog(context, setSpeed);
                speedDialog.show();
                speedDialog.setonClickSetSpeedListner(new EpisodesChooseSpeedDialog.onClickSetSpeedListner() {
                    @Override
                    public void onsetSpeed(float speed) {
                        setSpeed = speed;
                        setSpeedVideo();
                    }
                });
            }
        });
        this.context = context;
        // Needed before any danmaku call; the danmaku methods return early while it is null.
        this.videoViewImpt = videoViewImpt;

    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // While isLecaseHidden is set, the cast row stays hidden whether or not the controls are
        // shown.
        if (isLecaseHidden) {
            linear_lecase.setVisibility(GONE);
        } else {
            if (isVisible) {
                linear_lecase.setVisibility(View.VISIBLE);
                if (anim != null) {
                    linear_lecase.startAnimation(anim);
                }
            } else {
                // The cast row hides with the bar; the exit animation runs when one is given.
                linear_lecase.setVisibility(View.GONE);
                if (anim != null) {
                    linear_lecase.startAnimation(anim);
                }


            }


        }


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Logs every progress update, including updates made by playback and not by the user.
        Log.e("progress", progress + "");
        if (listener != null) {
            // Forwarded after the superclass has handled the seek bar, so the listener sees the
            // bar's updated state.
            listener.setOnProgressChanged(seekBar, progress, fromUser);
        }

    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // The superclass update runs first; this switch only adjusts the ad frame and the danmaku
        // state, and any state not listed changes nothing.
        switch (playState) {
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_PREPARED:
                // Once the video is loaded, playing, buffering, finished or failed, the pause ad
                // is hidden.
                flAds.setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
                // Each new load reapplies the saved danmaku choice, so a setting toggled during
                // the last video carries over.
                onDanmakuChanged(true);
                break;
            case VideoView.STATE_PAUSED:
                // The pause ad appears only if setAdsInfo supplied a URL; with null or "" the
                // frame stays hidden even while paused.
                flAds.setVisibility(TextUtils.isEmpty(adUrl) ? GONE : VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // Only normal and full-screen modes are handled; any other player state leaves these
        // buttons as they were.
        switch (playerState) {
            //普通模卡
            case VideoView.PLAYER_NORMAL:
                btnChoose.setVisibility(GONE);
                tv_speed.setVisibility(GONE);
                iv_danmaku.setVisibility(GONE);
                tv_danmaku.setVisibility(GONE);
                break;
            //全屏模卡
            case VideoView.PLAYER_FULL_SCREEN:
                btnChoose.setVisibility(VISIBLE);
                tv_speed.setVisibility(VISIBLE);
                iv_danmaku.setVisibility(VISIBLE);
                tv_danmaku.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Stores the values passed back later by onClickPauseAd; they stay null until this is called.
     */
    public void setAdsInfo(String adsUrl, String action, String tarObjectId) {
        this.adUrl = adsUrl;
        this.action = action;
        this.tarObjectId = tarObjectId;
        // An empty URL skips loading, so the ImageView keeps any earlier image, but
        // onPlayStateChanged then keeps the frame hidden.
        if (!TextUtils.isEmpty(adsUrl)) {
            GlideUtils.INSTANCE.loadImage(getContext(), adsUrl, ivPauseAd);
        }
    }

    /**
     * 设置按钮点击事件
     */
    public void setListener(OnClickItemListener l) {
        this.listener = l;
    }

    /**
     * 切换选集
     */
    public void setBtnChooseListener(OnClickListener l) {
        // Guards the case where the layout has no btnChoose, in which case no handler is set.
        if (btnChoose != null)
            btnChoose.setOnClickListener(l);
    }

    public void setSpeedChooseListener(OnClickListener l) {

    }

    //item 点击事件回调接口
    public interface OnClickItemListener {
        /**
         * Called from onProgressChanged on every progress update, with the same arguments.
         */
        void setOnProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onClickInventEvent();

        void onClickVipEvent();

        void onClickShareEvent();

        void onPauseWidthDrag();

        /**
         * Receives the URL, action and target id last given to setAdsInfo, which are null before
         * that call.
         */
        void onClickPauseAd(String url, String action, String tarObjectId);

        /**
         * Called after the text has already been added locally through videoViewImpt.addDanmaku.
         */
        void sendDanmaku(String text);

        /**
         * Called instead of sending when the user is not logged in.
         */
        void onLogin();

    }

    /**
     * 弹幕开关事件
     */
    public void onDanmakuChanged(boolean isInit) {
        // Nothing is toggled, saved or shown when no VideoViewImpt was supplied.
        if (videoViewImpt == null) {
            return;
        }
        if (iv_danmaku != null && tv_danmaku != null) {
            if (isInit) {
                //初始化是否开关弹幕
                boolean open = SPUtils.getInstance().getBoolean(KEY_IS_OPEN_DANMAKU, true);
                iv_danmaku.setSelected(open);
                if (open) {
                    videoViewImpt.showDanmaku();
                } else {
                    videoViewImpt.hideDanmaku();
                }
            } else {
                // 发布是否开关弹幕
                if (!iv_danmaku.isSelected()) {
                    ToastUtils.showShort("弹幕开");
                    iv_danmaku.setSelected(true);
                    videoViewImpt.showDanmaku();
                    SPUtils.getInstance().put(KEY_IS_OPEN_DANMAKU, true);
                    // The style button comes back only when the toggle itself is visible, which
                    // onPlayerStateChanged allows in full screen only.
                    if (iv_danmaku.getVisibility() == VISIBLE) {
                        tv_danmaku.setVisibility(VISIBLE);
                    }
                } else {
                    ToastUtils.showShort("弹幕关");
                    iv_danmaku.setSelected(false);
                    videoViewImpt.hideDanmaku();
                    SPUtils.getInstance().put(KEY_IS_OPEN_DANMAKU, false);
                    tv_danmaku.setVisibility(GONE);


                }
            }
        }
    }

    /**
     * 弹幕发布
     */
    private void sendDanmaku() {
        // Login is checked first, so a logged-out user is sent to onLogin even when the text is
        // empty.
        if (!AppConstant.INSTANCE.isUserLogin()) {
            if (listener != null) {
                listener.onLogin();
            }
            return;
        }
        if (videoViewImpt == null) {
            return;
        }
        //输入弹幕
        if (et_danmaku != null) {
            String text = et_danmaku.getText().toString();
            // Blank input shows a toast and leaves the popup open for another try.
            if (!StringUtils.isEmpty(text)) {
                videoViewImpt.addDanmaku(text, true);
                if (listener != null) {
                    listener.sendDanmaku(text);
                }
                // popupWindow cannot be null here, because et_danmaku is only assigned inside the
                // block in showDanmaku that creates it.
                popupWindow.dismiss();


            } else {
                ToastUtils.showShort("请输入弹幕！");
            }
        }

    }

    /**
     * 弹幕编辑
     */
    public void showDanmaku(boolean isAutoEdit) {
        // Built once and reused, so the listener on the send button is attached a single time.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_layout_danmaku, this, false);
            et_danmaku = view.findViewById(R.id.et_pop_danmaku);
            TextView tv_send = view.findViewById(R.id.btn_pop_danmaku);
            tv_send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendDanmaku();
                }
            });
            // The final true makes the popup focusable, so the EditText can take keyboard input
            // and a tap outside can dismiss it.
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xffdadada));
            popupWindow.setOutsideTouchable(true);
        }
        // Clears the previous entry on every open, including after a successful send.
        et_danmaku.setText("");
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        // The calls in this class pass false, so the keyboard opens only when the user taps the
        // field.
        if (isAutoEdit) {
            et_danmaku.setFocusable(true);
            et_danmaku.setFocusableInTouchMode(true);
            et_danmaku.requestFocus();
            showInput();
        }
    }

    /**
     * 显示键盘
     */
    protected void showInput() {
        // Requires getContext() to be an Activity; any other context makes the cast throw
        // ClassCastException.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = ((Activity) getContext()).getWindow().peekDecorView();
        // peekDecorView returns null if the window has no decor view yet, and then no keyboard is
        // requested.
        if (null != decorView) {
            imm.showSoftInput(decorView, 0);
        }
    }

    /**
     * 点击软键盘其他部位时关闭键盘
     */
    protected void hideInput() {
        // Same Activity precondition as showInput; the keyboard is hidden through the decor view's
        // window token.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = ((Activity) getContext()).getWindow().peekDecorView();
        if (null != decorView) {
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

}
