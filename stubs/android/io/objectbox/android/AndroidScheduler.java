// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.Scheduler;

public class AndroidScheduler implements Scheduler {
    private static AndroidScheduler mainThread;
    private final Handler handler;

    public AndroidScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) mainThread = new AndroidScheduler(Looper.getMainLooper());
        return mainThread;
    }

    @Override
    public void run(Runnable runnable) {
        handler.post(runnable);
    }
}
