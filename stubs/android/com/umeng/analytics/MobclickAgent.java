/* Stand-in for Umeng's MobclickAgent (analytics, served by no registry): it records nothing and sends nothing off the machine. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
