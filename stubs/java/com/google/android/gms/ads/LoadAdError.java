package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): why a load failed. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
