/*
 * Drives the spot-marking map screen from a tap on the map to the mail it sends. A first tap at
 * the starting zoom leads to a dialog rather than a mail. After zooming to 18, a second tap lets
 * the name field be checked before the send succeeds. The map arrives through getMapAsync into a
 * field, so every step that touches it follows a Host.run call.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarkerMapActivityTest {
    /**
     * Filled by the getMapAsync callback; it stays null until the main looper has run that
     * callback.
     */
    private GoogleMap map;

    @Test
    public void aSpotTappedAndNamedCloseEnoughIsSentByMail() throws Exception {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Committed before the activity is built so that its setup sees the language and the
        // country key "mor".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").putString("checkedCountry", "mor").commit();
        MarkerMapActivity activity = Robolectric.buildActivity(MarkerMapActivity.class).setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        Host.run(1);

        map.clickMap(new LatLng(30.4, -9.6));
        Host.run(0.5);
        // The tap adds exactly one marker.
        assertEquals(1, map.getMarkers().size());
        activity.findViewById(R.id.send).performClick();
        Host.run(0.5);
        // At the starting zoom the send shows a dialog holding a textView. The later assertNull
        // shows this send started no activity.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView));

        // After zooming to 18, the same tap and send pass the dialog stage, so the checks that
        // follow concern the name.
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        map.clickMap(new LatLng(30.4, -9.6));
        Host.run(0.5);
        activity.findViewById(R.id.send).performClick();
        // With the name field empty, the send only toasts.
        assertEquals("Spot name required", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.name)).setText("Big");
        activity.findViewById(R.id.send).performClick();
        // The name "Big" gets a different toast, and none of the sends so far has started an
        // activity.
        assertEquals("Incorrect name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.name)).setText("Blue Rocks");
        activity.findViewById(R.id.send).performClick();
        // The started intent wraps the mail in its EXTRA_INTENT extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Spot code: ("));
        // The body gives the tapped latitude and longitude exactly as passed to clickMap, then the
        // spot name, each followed by a blank line.
        assertEquals("Lat: 30.4\n\nLong: -9.6\n\nSpot: Blue Rocks\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
