// Stand-in for the Google Mobile Ads SDK (see MobileAds).
package com.google.android.gms.ads.rewarded;

/**
 * No getAmount or getType, unlike the SDK's.
 */
public interface RewardItem {
}
