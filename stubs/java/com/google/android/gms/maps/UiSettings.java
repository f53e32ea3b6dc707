package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK (see GoogleMap): which map controls are on. */
public class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled;
    boolean compassEnabled = true;
    boolean mapToolbarEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
