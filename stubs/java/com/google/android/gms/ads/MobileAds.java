// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves (see README).
// There is no ad network here: every load reports no fill, unless a test calls setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean testFill = false;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is ignored; completion is always reported.
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Only a test calls this: loads that follow are filled with an ad that can be shown once. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static boolean hasFill() {
        return testFill;
    }

    /** Ad callbacks run on the main looper, as the SDK's do. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
