package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK (its renderer needs the Play services host): map ready event. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
