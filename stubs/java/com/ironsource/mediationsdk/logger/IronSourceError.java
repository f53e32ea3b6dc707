package com.ironsource.mediationsdk.logger;

/** Stand-in for the ironSource SDK (ad services are not rebuilt): an ad error. */
public class IronSourceError {
    public IronSourceError(int code, String message) {
    }
}
