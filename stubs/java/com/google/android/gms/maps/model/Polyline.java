package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Maps SDK (see GoogleMap): a line on the map. */
public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove, onChange;
    private boolean visible = true;

    public Polyline(PolylineOptions options, Runnable onRemove, Runnable onChange) {
        this.options = options;
        this.onRemove = onRemove;
        this.onChange = onChange;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void remove() {
        onRemove.run();
    }
}
