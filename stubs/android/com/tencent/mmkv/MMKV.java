/*
 * Stand-in for MMKV: the served library needs its native library, which does not load on the
 * host JVM. The app only initialises it (nothing reads or writes through it), so initialize
 * just returns its root directory as MMKV's does.
 */
package com.tencent.mmkv;

import android.content.Context;

public class MMKV {
    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }
}
