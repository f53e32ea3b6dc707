/*
 * Each factory wraps a function that GoogleMap.moveCamera applies to the current camera;
 * newLatLngBounds fits the bounds in Web Mercator at 256 dp per tile and clamps the zoom to 0
 * through 21.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps SDK (see GoogleMap): camera changes, with the zoom that fits a
 * bounds computed in Web Mercator as the real map does (256 dp tiles).
 */
public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21;

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, w, h) -> position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, w, h) -> {
            float density = Resources.getSystem().getDisplayMetrics().density;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
            double usableWidth = Math.max(1, width - 2 * padding) / density;
            double usableHeight = Math.max(1, height - 2 * padding) / density;
            double zoomX = lngSpan <= 0 ? MAX_ZOOM : log2(usableWidth * 360 / (256 * lngSpan));
            double zoomY = ySpan <= 0 ? MAX_ZOOM : log2(usableHeight * 2 * Math.PI / (256 * ySpan));
            float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
            return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
        });
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
