package com.alpha.delta.tifnit4;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The host's part that the tests and the start share: the local server, sound for MediaPlayer, the
 * device's position, a push from Google Play services, the user's taps on a list or a map, and time
 * that passes both on the main looper and for the app's own threads and timers.
 */
final class Host {
    static void start() throws Exception {
        LocalServer.start();
        // Animation frames come at their own times, so that running animations do not move the clock.
        ShadowChoreographer.setPaused(true);
        // Android creates the content providers of the manifest before the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        String raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int sound : new int[]{R.raw.a2, R.raw.adhan1}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(raw + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** The device knows where it is: location allowed and a GPS fix there. */
    static void position(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Google Play services hands the app's messaging service a push, for a screen and a country (each may be null). */
    static void push(String title, String body, String screen, String country) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", title);
        message.putString("gcm.notification.body", body);
        if (screen != null) message.putString("class", screen);
        if (country != null) message.putString("country", country);
        Robolectric.buildService(FirebaseMessageReceiver.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    /** The user taps a row of a list. */
    static void tapRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) if (title.equals(marker.getTitle())) return marker;
        throw new AssertionError("no marker " + title);
    }

    /** Lets the given time pass: the main looper's clock in steps, with real time for other threads. */
    static void run(double seconds) throws InterruptedException {
        until(seconds, () -> false);
    }

    /** Lets time pass as run does until the condition holds, for at most the given time; tells whether it held. */
    static boolean until(double seconds, BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
