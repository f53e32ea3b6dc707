package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void open() throws Exception {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("count", "1");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        Host.run(8);
    }

    @Test
    public void mapShowsOneMarkerPerSpotAtItsDecodedPosition() {
        List<Marker> markers = map.getMarkers();
        assertEquals(10, markers.size());
        Marker anza = markers.get(0);
        assertEquals("Anza Rocks - Agadir", anza.getTitle());
        assertEquals(29.514966 / 0.97, anza.getPosition().latitude, 1e-9);
        assertEquals(-8.493894 * 1.13, anza.getPosition().longitude, 1e-9);
    }
}
