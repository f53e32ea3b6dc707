package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK (see GoogleMap): a marker on the map. */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove, onHideInfoWindow;

    public Marker(MarkerOptions options, Runnable onRemove, Runnable onHideInfoWindow) {
        this.options = options;
        this.onRemove = onRemove;
        this.onHideInfoWindow = onHideInfoWindow;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void hideInfoWindow() {
        onHideInfoWindow.run();
    }

    public void remove() {
        onRemove.run();
    }
}
