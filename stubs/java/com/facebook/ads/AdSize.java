package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad services are not rebuilt): a banner size. */
public enum AdSize {
    BANNER_HEIGHT_50
}
