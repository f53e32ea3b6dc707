package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Stand-in for the Google Maps SDK (see GoogleMap): a fragment whose view holds the map. The view
 * paints no tiles, only the map type's colour with the lines and markers in Web Mercator, and holds
 * the compass and zoom views that the app looks up by tag. getMapAsync hands the map to each
 * callback, in the order given, from the main looper.
 */
public class SupportMapFragment extends Fragment {
    private static final int[] TYPE_COLORS = {Color.LTGRAY, 0xffe8e4d8, 0xff3b4a2f, 0xffc9d6a8, 0xff4a5a3a};
    private MapView mapView;
    private GoogleMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) mapView = new MapView(inflater.getContext());
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (mapView == null) mapView = new MapView(requireContext());
            if (map == null) map = new GoogleMap(mapView);
            callback.onMapReady(map);
        });
    }

    private class MapView extends RelativeLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            View compass = new View(context);
            compass.setTag("GoogleMapCompass");
            addView(compass, new RelativeLayout.LayoutParams(48, 48));
            LinearLayout zoomControls = new LinearLayout(context);
            zoomControls.setId(View.generateViewId());
            View zoomIn = new View(context);
            zoomIn.setTag("GoogleMapZoomInButton");
            zoomControls.addView(zoomIn, 48, 48);
            RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            zoomParams.addRule(ALIGN_PARENT_BOTTOM);
            zoomParams.addRule(ALIGN_PARENT_END);
            addView(zoomControls, zoomParams);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (map == null) return;
            canvas.drawColor(TYPE_COLORS[map.getMapType()]);
            for (Polyline line : map.getPolylines()) {
                if (!line.isVisible()) continue;
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                float[] last = null;
                for (LatLng point : line.getPoints()) {
                    float[] xy = project(point);
                    if (last != null) canvas.drawLine(last[0], last[1], xy[0], xy[1], paint);
                    last = xy;
                }
            }
            paint.setColor(Color.RED);
            for (Marker marker : map.getMarkers()) {
                float[] xy = project(marker.getPosition());
                canvas.drawCircle(xy[0], xy[1], 8, paint);
            }
        }

        private float[] project(LatLng point) {
            LatLng center = map.getCameraPosition().target;
            // Camera tilt and bearing are ignored, so the drawing stays north-up and flat, unlike
            // the SDK's map, which rotates and tilts with the camera.
            double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) * getResources().getDisplayMetrics().density;
            double x = (point.longitude - center.longitude) / 360 * scale;
            double y = (CameraUpdateFactory.mercatorY(center.latitude) - CameraUpdateFactory.mercatorY(point.latitude)) / (2 * Math.PI) * scale;
            return new float[]{(float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y)};
        }
    }
}
