package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Stand-in for the ironSource SDK (ad services are not rebuilt): an interstitial load reports
 * "no fill" to the listener on the main thread, so an ad is never ready and never shown.
 */
public class IronSource {
    private static final IronSourceError NO_FILL = new IronSourceError(509, "No ads to show");
    private static LevelPlayInterstitialListener listener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void loadInterstitial() {
        LevelPlayInterstitialListener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) current.onAdLoadFailed(NO_FILL);
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(String placement) {
        if (listener != null) listener.onAdShowFailed(NO_FILL, null);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
