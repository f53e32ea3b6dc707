package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): a native ad. */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
