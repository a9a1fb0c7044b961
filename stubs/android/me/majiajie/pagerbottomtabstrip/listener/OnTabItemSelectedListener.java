/* Replacement for the pagerbottomtabstrip library: told when a bottom tab is chosen (see PageNavigationView). */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
