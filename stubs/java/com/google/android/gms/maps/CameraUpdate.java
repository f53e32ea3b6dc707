package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for the Google Maps SDK (see GoogleMap): a change of the camera. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
