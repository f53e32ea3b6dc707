package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): banner events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
