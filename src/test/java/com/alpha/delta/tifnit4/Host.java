package com.alpha.delta.tifnit4;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
 * The host's part that the tests and the start share: the local server, sound for MediaPlayer, and
 * time that passes both on the main looper and for the app's own threads and timers.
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
