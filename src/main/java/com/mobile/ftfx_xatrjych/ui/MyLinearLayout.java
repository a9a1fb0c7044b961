/*
 * Custom LinearLayout that inflates a ranking row of five star images and a number label, then
 * displays a score. setNumberRating resets all five images to iv_ratingbar and switches trailing
 * images to iv_ratingbar_false based on half the score. It then writes the raw score to the label.
 */
package com.mobile.ftfx_xatrjych.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wy.ftfx_xatrjych.R;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout's views as children, which the
        // findViewById calls below depend on; a missing id leaves its field null and later calls
        // would fail.
        LayoutInflater.from(context).inflate(R.layout.ranking_linearlayout, this);
        iv_01 = findViewById(R.id.iv_01);
        iv_02 = findViewById(R.id.iv_02);
        iv_03 = findViewById(R.id.iv_03);
        iv_04 = findViewById(R.id.iv_04);
        iv_05 = findViewById(R.id.iv_05);
        tv_number = findViewById(R.id.tv_number);
    }

    /**
     * The fields are public so callers can reach the views directly, and they are assigned only in
     * the constructor.
     */
    public ImageView iv_01, iv_02, iv_03, iv_04, iv_05;
    public TextView tv_number;


    /**
     * fullStars = (int)(star / 2); images fullStars+1 through 5 get iv_ratingbar_false. Example: star 7.5 gives 3,
     * so only iv_04 and iv_05 change.
     */
    public void setNumberRating(float star) {

        // Every image is reset first because the switch only overwrites trailing images; without
        // the reset, images changed by an earlier lower score would stay changed.
        iv_01.setImageResource(R.mipmap.iv_ratingbar);
        iv_02.setImageResource(R.mipmap.iv_ratingbar);
        iv_03.setImageResource(R.mipmap.iv_ratingbar);
        iv_04.setImageResource(R.mipmap.iv_ratingbar);
        iv_05.setImageResource(R.mipmap.iv_ratingbar);

        int fullStars = 0;
        // Zero, negative or NaN leaves fullStars at 0, so all five change; 10 or more falls to default and
        // none change.
        if (star > 0) {
            // The cast truncates toward zero, so 3.9 gives 1, 8.0 gives 4 and 1.5 gives 0.
            fullStars = (int) (star / 2);
        }
        // Each case ends in break and lists every image it changes itself, so exactly one case
        // runs.
        switch (fullStars) {
            default:
                break;
            case 4:
                iv_05.setImageResource(R.mipmap.iv_ratingbar_false);
                break;
            case 3:
                iv_04.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_05.setImageResource(R.mipmap.iv_ratingbar_false);
                break;
            case 2:
                iv_03.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_04.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_05.setImageResource(R.mipmap.iv_ratingbar_false);
                break;
            case 1:
                iv_02.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_03.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_04.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_05.setImageResource(R.mipmap.iv_ratingbar_false);
                break;
            case 0:
                iv_01.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_02.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_03.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_04.setImageResource(R.mipmap.iv_ratingbar_false);
                iv_05.setImageResource(R.mipmap.iv_ratingbar_false);
                break;

        }
        // The label shows the raw float rather than the halved count, so 7.5 shows "7.5" and 8
        // shows "8.0".
        tv_number.setText(String.valueOf(star));

    }


}
