// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a
// plain ad service for the app's ads code to run against. Loads answer on the main thread through
// their listener, with blank ads for a slot code of digits and an error for any other code; an ad
// renders as a plain view and counts as shown once its view is on screen; a splash closes after
// SHOW_MILLIS.
// It holds only the classes and members that the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash ad stays before it closes. */
    public static final long SHOW_MILLIS = 5000;

    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Starts the SDK that init configured; the callback answers on the main thread. */
    public static void start(Callback callback) {
        MAIN.post(() -> {
            if (config == null) {
                callback.fail(4000, "init must come before start");
            } else {
                ready = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
