package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): an ad request. */
public class AdRequest {

    /** Errors that a load of this stand-in reports: it never has an ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
