/*
 * Replacement for the RatingStarView library (served by no registry): five stars the user sets in
 * half-star steps; getRating() gives the stars chosen (0 to 5).
 */
package com.idlestar.ratingstar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingStarView extends RatingBar {
    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(false);
    }
}
