package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad services are not rebuilt): an ad. */
public interface Ad {
}
