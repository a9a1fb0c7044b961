/*
 * Stand-in for the MultipleStatusView library (not served by any registry here): a RelativeLayout
 * that keeps the listeners the app sets. Only the members the app calls.
 */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MultipleStatusView extends RelativeLayout {

    public interface OnViewStatusChangeListener {
        void onChange(int oldViewStatus, int newViewStatus);
    }

    private View.OnClickListener onRetryClickListener;
    private OnViewStatusChangeListener onViewStatusChangeListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void setOnViewStatusChangeListener(OnViewStatusChangeListener listener) {
        onViewStatusChangeListener = listener;
    }
}
