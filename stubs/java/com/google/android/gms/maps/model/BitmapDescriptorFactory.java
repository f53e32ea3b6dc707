package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK (see GoogleMap): makes marker images. */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
