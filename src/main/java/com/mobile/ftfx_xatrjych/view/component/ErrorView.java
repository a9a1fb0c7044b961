/*
 * Shows an overlay when the player reports STATE_ERROR and hides it again when the player goes
 * idle. It picks between a VIP prompt panel and a plain error panel from the "videocfg"/"vip"
 * config value and the user's VIP status. Its buttons forward retry, refresh, VIP, share,
 * source-switch and report actions to one OnClickItemListener. Touch handling stops the parent
 * from stealing taps but lets it take over once the finger moves past the touch slop.
 */
package com.mobile.ftfx_xatrjych.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import com.mobile.ftfx_xatrjych.constans.AppConstant;
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils;
import com.wy.ftfx_xatrjych.R;

/**
 * 播放出错
 */

public class ErrorView extends LinearLayout implements IControlComponent {
    ProgressBar loading;
    public OnClickItemListener listener;
    private ControlWrapper mControlWrapper;
    private LinearLayout llVipTip;
    private RelativeLayout llVipError;
    private float mDownX;
    private float mDownY;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both arrive here with defaults (null attrs, style 0),
     * so all inflation and wiring happens once, in this body.
     */
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden; only onPlayStateChanged or the retry buttons change its visibility.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dkplayer_error_view, this, true);
        // Being clickable lets the overlay consume taps so they do not reach the player controls
        // underneath.
        setClickable(true);
        llVipError = findViewById(R.id.llVipError);
        llVipTip = findViewById(R.id.llVipTip);
        findViewById(R.id.btnShareGetVip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShareEvent();
                }
            }
        });
        findViewById(R.id.btnShareGetVip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShareEvent();
                }
            }
        });
        findViewById(R.id.iv_huanyuan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectresources();
                }
            }
        });
        findViewById(R.id.iv_baocuo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoException();
                }
            }
        });
        findViewById(R.id.btnBuyVip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickVipEvent();
                }
            }
        });
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides itself before handing off, so the overlay is gone while the listener
                // starts playback again.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });


        findViewById(R.id.btnRetryVip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hide-first order as btnRetry, but the listener is asked to refresh instead
                // of to play.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
                // Moved in front of sibling components so the error panel draws above the other
                // controls.
                this.bringToFront();
                setVisibility(View.VISIBLE);
                try {
                    // An empty config value leaves both panels as they were; "false" always shows
                    // the error panel, and otherwise non-VIP users get the VIP tip while VIP users
                    // get the error panel.
                    if (!TextUtils.isEmpty(JsonReaderUtils.getInstance().stringForKeys("videocfg", "vip"))) {
                        if (JsonReaderUtils.getInstance().stringForKeys("videocfg", "vip").equals("false")) {
                            llVipTip.setVisibility(GONE);
                            llVipError.setVisibility(VISIBLE);
                        } else if (!AppConstant.INSTANCE.isVip()) {
                            llVipTip.setVisibility(VISIBLE);
                            llVipError.setVisibility(GONE);
                        } else {
                            llVipTip.setVisibility(GONE);
                            llVipError.setVisibility(VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    // A config lookup failure is only printed; the overlay stays visible with its
                    // panels unchanged.
                    e.printStackTrace();
                }
                break;
            case VideoView.STATE_IDLE:
                // Going idle, as on a new load, clears the overlay; other states leave it as it
                // is.
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                //通知父View不准拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - mDownX);
                float moveY = Math.abs(event.getY() - mDownY);
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With a device slop of 16 px, a drift of 20 px on either axis hands interception
                // back, so the parent can take a swipe.
                if (moveX > touchSlop || moveY > touchSlop) {
                    //通知父View可以拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes through normal dispatch; this method only changes whether the
        // parent may intercept.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置按钮点击事件
     */
    public void setListener(OnClickItemListener l) {
        this.listener = l;
    }

    //item 点击事件回调接口
    public interface OnClickItemListener {
        void onPlay();

        void onRefresh();

        void onClickVipEvent();

        void onVideoException();

        void onClickShareEvent();

        void onSelectresources();

    }
}
