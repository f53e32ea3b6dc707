/*
 * Turns incoming Firebase push messages into local notifications. onMessageReceived passes only
 * messages that carry a notification payload to showNotification. That method picks an activity
 * from the message's "country" and "class" data and the "checkedCountry" preference, and wraps it
 * in a one-shot PendingIntent. It then posts the notification on the "notification_channel3"
 * channel, and also vibrates directly on Android O and later.
 */
package com.alpha.delta.tifnit4;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    String token;

    Intent intent;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages have no notification payload and are dropped here without any
        // notification.
        if(message.getNotification()!=null){
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody(), message);

        }

    }

    // Method to get the custom Design for the display of
    // notification.
    private RemoteViews getCustomDesign(String title,
                                        String message) {
        RemoteViews remoteViews = new RemoteViews(
                getApplicationContext().getPackageName(),
                R.layout.notification_push);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon,
                R.drawable.fish4);
        return remoteViews;
    }

    // Method to display the notifications
    public void showNotification(String title,
                                 String message, RemoteMessage remoteMessage) {

        try {



        // Both "country" and "class" must be present to route to a named activity; "class" is
        // appended to the package name, so "X" resolves to com.alpha.delta.tifnit4.X. For
        // "morocco" that target is used only when "checkedCountry" is "mor", otherwise
        // PrincipalActivity; any other country uses the target directly. If no such class exists,
        // the catch falls back to PrincipalActivity.
        if (remoteMessage.getData().get("country") != null && remoteMessage.getData().get("class") != null) {

            String checkedCountry = PreferenceManager.getDefaultSharedPreferences(FirebaseMessageReceiver.this).getString("checkedCountry", "");

            String destination = remoteMessage.getData().get("country");
            String dest = remoteMessage.getData().get("class");

                if (destination.equals("morocco")) {
                    if (checkedCountry.equals("mor")) intent = new Intent(this, Class.forName("com.alpha.delta.tifnit4." + dest));
                    else intent = new Intent(this, PrincipalActivity.class);

                } else
                    intent = new Intent(this, Class.forName("com.alpha.delta.tifnit4." + dest));



        } else intent = new Intent(this, PrincipalActivity.class);
        }catch (Exception e){ intent = new Intent(this, PrincipalActivity.class); }

        // Pass the intent to PendingIntent to start the
        // next Activity
        int requestCode = 0;

        // The maps' zoom cap reads the "count" extra that the home screen hands them.
        intent.putExtra("count", "1");
        // CLEAR_TOP closes the activities above an existing instance of the target in the task, so
        // the target ends up on top instead of under them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = null;



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_ONE_SHOT lets the PendingIntent fire only once; FLAG_IMMUTABLE, available from
            // Android M, stops the receiving side from filling in the intent.
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
                    | PendingIntent.FLAG_ONE_SHOT);
        }else pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);


        // Create a Builder object using NotificationCompat
        // class. This will allow control over all the flags
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Waveform timings in milliseconds alternate off and on, starting with off: no wait, three
        // 100 ms buzzes separated by 200 ms pauses, then zero-length steps.
        long pattern[] = {0, 100, 200, 100,200, 100,0,0,0,0};

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"notification_channel3")
                .setContentTitle(title).setContentText(message)
                .setSmallIcon(R.drawable.fishm1)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.fish4))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(Color.parseColor("#2195f3"))
                .setContentIntent(pendingIntent);

        String CHANNEL_ID="notification_channel3";
        NotificationManager notificationManager = (
                NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            // A channel's vibration pattern and importance are fixed when it is first created;
            // later calls with the same id only update its name and description.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "tifnit_appl", importance);
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.enableVibration(true);

            // Repeat index -1 plays the waveform once; this direct vibration runs in addition to
            // any vibration from the channel.
            v.vibrate(VibrationEffect.createWaveform(pattern,-1));

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // CHANNEL_ID doubles as the extra key here; the freshly built intent only carries "count",
        // so the id is 0 and each push replaces the previous one.
        notificationManager.notify(intent.getIntExtra(CHANNEL_ID,0), builder.build());

    }
}
