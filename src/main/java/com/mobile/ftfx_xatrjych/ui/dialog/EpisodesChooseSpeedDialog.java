/*
 * A side panel that offers five playback speeds and marks the current one in a highlight colour.
 * Every other option is drawn in red. Tapping an option updates the stored speed, recolours the
 * options, closes the dialog and then passes the new value to the listener, if one is registered.
 * The speed given to the constructor decides which option is highlighted when the dialog opens.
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

import com.wy.ftfx_xatrjych.R;

/**
 * 选择倍速的dialog
 */


public class EpisodesChooseSpeedDialog extends Dialog {

    /**
     * 当前倍速
     */
    public float setSpeed;



    /**
     * 倍速点击事件
     */
    public onClickSetSpeedListner onClickSetSpeedListner;

    /**
     * This is kept for resource lookups. The text colours are read from it each time the options
     * are recoloured.
     */
    public Context context;

    /**
     * setSpeed must equal one of 2, 1.5, 1, 0.75 or 0.5 exactly for any option to be highlighted.
     * A value such as 1.25 leaves all five red.
     */
    public EpisodesChooseSpeedDialog(@NonNull Context context, float setSpeed) {
        super(context, R.style.choosedialog);
        this.setSpeed = setSpeed;
        this.context = context;
    }



    /**
     * The options map, in order, to 2x, 1.5x, 1x, 0.75x and 0.5x, as set in their click handlers
     * below.
     */
    public TextView tv_01,tv_02,tv_03,tv_04,tv_05;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_episodes_speed_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // FLAG_DIM_BEHIND is cleared, so whatever is behind the panel is not darkened while it is
        // open.
        Window window = getWindow();
        // 调用对象的getAttributes()方法获得Window对象的属性
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置对话框的大小
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.RIGHT;
        // 将属性设置给窗体
        window.setAttributes(attributes);
        // All five lookups must finish before initView runs, because initView colours every one of
        // them.
        tv_01 = findViewById(R.id.tv_01);
        tv_02= findViewById(R.id.tv_02);
        tv_03= findViewById(R.id.tv_03);
        tv_04= findViewById(R.id.tv_04);
        tv_05= findViewById(R.id.tv_05);

        initView();

        // This handler and the four below follow one order: store the speed, recolour, dismiss,
        // then notify. The listener gets the value after the dialog has closed. If no listener is
        // set, a tap only closes the panel.
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed = 2f;
                initView();
                dismiss();
                if (onClickSetSpeedListner!=null) {
                    onClickSetSpeedListner.onsetSpeed(setSpeed);

                }
            }
        });

        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed = 1.5f;
                initView();
                dismiss();
                if (onClickSetSpeedListner!=null) {
                    onClickSetSpeedListner.onsetSpeed(setSpeed);

                }
            }
        });

        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed = 1f;
                initView();
                dismiss();
                if (onClickSetSpeedListner!=null) {
                    onClickSetSpeedListner.onsetSpeed(setSpeed);

                }
            }
        });

        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed = 0.75f;
                initView();
                dismiss();
                if (onClickSetSpeedListner!=null) {
                    onClickSetSpeedListner.onsetSpeed(setSpeed);

                }
            }
        });

        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed = 0.5f;
                initView();
                dismiss();
                if (onClickSetSpeedListner!=null) {
                    onClickSetSpeedListner.onsetSpeed(setSpeed);

                }
            }
        });
    }

    /**
     * Resetting all five to red first means only one option stays highlighted after setColor.
     * Without the reset, the option chosen earlier would keep its highlight.
     */
    private void initView() {
        tv_01.setTextColor(context.getResources().getColor(R.color.color_red1));
        tv_02.setTextColor(context.getResources().getColor(R.color.color_red1));
        tv_03.setTextColor(context.getResources().getColor(R.color.color_red1));
        tv_04.setTextColor(context.getResources().getColor(R.color.color_red1));
        tv_05.setTextColor(context.getResources().getColor(R.color.color_red1));
        setColor();
    }

    /**
     * Each test compares the float with a double literal. All five speeds are exactly
     * representable in binary, so a value such as 0.75f equals 0.75. Call this only after onCreate
     * has looked up the views.
     */
    public void setColor() {
        if(setSpeed==0.5) {
            tv_05.setTextColor(context.getResources().getColor(R.color.color_1D9BF2));
        }else  if(setSpeed==0.75) {
            tv_04.setTextColor(context.getResources().getColor(R.color.color_1D9BF2));
        }else  if(setSpeed==1.0) {
            tv_03.setTextColor(context.getResources().getColor(R.color.color_1D9BF2));
        }else  if(setSpeed==1.5) {
            tv_02.setTextColor(context.getResources().getColor(R.color.color_1D9BF2));
        }else  if(setSpeed==2.0) {
            tv_01.setTextColor(context.getResources().getColor(R.color.color_1D9BF2));
        }
    }

    /**
     * This can be called before or after the dialog is shown. Each click handler reads the field
     * when the tap happens.
     */
    public void setonClickSetSpeedListner(onClickSetSpeedListner onClickSetSpeedListner) {
        this.onClickSetSpeedListner = onClickSetSpeedListner;
    }

    /**
     * The callback receives the newly chosen speed, for example 1.5 after the second option is
     * tapped.
     */
    public  interface onClickSetSpeedListner {
        void onsetSpeed(float setSpeed);
    }
}
