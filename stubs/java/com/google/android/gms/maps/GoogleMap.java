/*
 * Keeps markers, polylines and the camera in lists and fields that the camera calls and click
 * methods read and change, and each change invalidates the host view; the camera idle event is
 * posted to the main looper, while click listeners run on the caller's thread.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK, whose renderer needs the Play services host. It keeps what the
 * app puts on the map (markers, polylines, type, style, camera) and fires the app's listeners as the
 * real map does: a camera change ends in an idle event; a tap on a marker that the listener does not
 * consume opens its info window and centres the camera on it. clickMarker, clickMap and
 * clickInfoWindow are the host's part: they stand for the user's taps.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    GoogleMap(View view) {
        this.view = view;
    }

    /**
     * Does nothing here, while Google Maps would turn on its device location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Always reports success, whereas Google Maps returns false when the style fails to parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        view.invalidate();
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return style;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getIcon() != null && options.getIcon().getResourceId() == 0) {
            throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
        }
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> remove(marker[0]), () -> hideInfoWindow(marker[0]));
        markers.add(marker[0]);
        view.invalidate();
        return marker[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] polyline = new Polyline[1];
        polyline[0] = new Polyline(options, () -> remove(polyline[0]), view::invalidate);
        polylines.add(polyline[0]);
        view.invalidate();
        return polyline[0];
    }

    private void remove(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        if (shape == infoWindowMarker) infoWindowMarker = null;
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, view.getWidth(), view.getHeight());
        view.invalidate();
        handler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /**
     * Jumps at once through moveCamera, with none of the animation that Google Maps gives.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The user taps a marker. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        showInfoWindow(marker);
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** The user taps the map where no marker is; an open info window closes. */
    public void clickMap(LatLng latLng) {
        infoWindowMarker = null;
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    /** The user taps the info window that is open. */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    private void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) infoWindowAdapter.getInfoContents(marker);
    }

    private void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) infoWindowMarker = null;
    }

    /**
     * Not part of Google Maps: host code reads copies of the kept shapes through this and
     * getPolylines.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
