/* Stand-in for the ad SDK's AppUtils: the name of the process this code runs in. */
package com.tb.mob.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppUtils {
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
