// Stand-in for the Google Mobile Ads SDK (see MobileAds): what its rewarded and interstitial ads
// share here. A filled ad, shown once, runs the full-screen callbacks; there is nothing to watch.
package com.google.android.gms.ads;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown = false;

    /** Reports the load on the main looper: an ad when a test has asked for fill, else no fill. */
    protected static void load(Runnable loaded, Consumer<LoadAdError> failed) {
        boolean fill = MobileAds.hasFill();
        MobileAds.post(() -> {
            if (fill) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad, with what the ad gives while it shows; an ad already shown fails to show. */
    protected void present(Runnable whileShown) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        boolean again = shown;
        shown = true;
        MobileAds.post(() -> {
            if (again) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) callback.onAdShowedFullScreenContent();
            whileShown.run();
            // Dismissal follows at once; in the SDK it waits for the user.
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
