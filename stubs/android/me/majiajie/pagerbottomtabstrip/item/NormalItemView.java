/*
 * Replacement for the pagerbottomtabstrip library's NormalItemView (see BaseTabItem): the app only
 * uses its class name (as the accessibility class of its own tab items).
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;

public abstract class NormalItemView extends BaseTabItem {
    public NormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
