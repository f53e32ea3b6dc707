/*
 * Checks, under Robolectric, how a push handed to FirebaseMessageReceiver becomes a notification
 * and which screen a tap on it opens. The push helper sends one message through Host.push, reads
 * notification 0 from the shadow NotificationManager and then cancels every notification, so each
 * call in a test sees only its own. One test checks the title, text, channel and target of a plain
 * push. The other checks how the stored checkedCountry preference, the push's country and its
 * screen name choose between the named screen and PrincipalActivity.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Google Play services hands the app's messaging service a push as this message. */
    private Notification push(String country, String screen) {
        Host.push("New spots", "Ten new spots on the map", screen, country);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is read here. The cancelAll below clears it, so a later push call in the
        // same test finds its own notification and not the earlier one.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertNotNull(notification);
        notifications.cancelAll();
        return notification;
    }

    private static String target(Notification notification) {
        // Returns the short class name, with its leading dot, of the activity that the
        // notification's PendingIntent would start.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getShortClassName();
    }

    @Test
    public void aPushIsShownAndOpensTheScreenItNames() {
        Notification notification = push("tunisia", "PushActivity");
        assertEquals("New spots", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ten new spots on the map", shadowOf(notification).getContentText().toString());
        assertEquals("notification_channel3", notification.getChannelId());
        assertEquals(".PushActivity", target(notification));
    }

    @Test
    public void aMoroccoPushOpensItsScreenOnlyForMoroccoAndAnyOtherFallsBackHome() {
        // The same Morocco push is expected to open PrincipalActivity while checkedCountry is
        // "tun" and the named screen once it is "mor".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "tun").commit();
        assertEquals(".PrincipalActivity", target(push("morocco", "PushActivity")));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "mor").commit();
        assertEquals(".PushActivity", target(push("morocco", "PushActivity")));
        // With checkedCountry still "mor", a push without a country falls back home, and so does a
        // push whose screen name matches no activity.
        assertEquals(".PrincipalActivity", target(push(null, "PushActivity")));
        assertEquals(".PrincipalActivity", target(push("morocco", "NoSuchActivity")));
    }
}
