package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (ad services are not rebuilt): the SDK's start. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
