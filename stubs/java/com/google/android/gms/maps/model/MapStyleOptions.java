package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/** Stand-in for the Google Maps SDK (see GoogleMap): a map style, as JSON. */
public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new MapStyleOptions(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            // A resource that cannot be read throws IllegalArgumentException here, while the Maps
            // SDK throws Resources.NotFoundException.
            throw new IllegalArgumentException("Failed to read resource " + resourceId, e);
        }
    }

    public String getJson() {
        return json;
    }
}
