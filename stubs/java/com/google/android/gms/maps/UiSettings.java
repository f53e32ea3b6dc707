package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK (see GoogleMap): the map controls, which the stand-in does not draw. */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
