package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): full-screen ad events. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
