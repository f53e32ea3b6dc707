package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): an ad error. */
public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
