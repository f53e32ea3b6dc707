package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the ironSource SDK (ad services are not rebuilt): what is known of a shown ad. */
public class AdInfo {
}
