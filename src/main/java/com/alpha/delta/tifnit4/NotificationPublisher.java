/*
 * Receives the prayer-time broadcast, keeps a repeating alarm that starts SalaTimes every two
 * hours, and posts the matching prayer notification. The prayer comes from the "notification-id"
 * extra, 1 to 5. Posting, vibration and, below Android O, the sound depend on the "salt" and
 * "fajr" flags in the "switch" preferences that DrawOverAppsService also reads. Before posting,
 * every notification from the app is cleared, so at most one prayer notification is shown.
 */
package com.alpha.delta.tifnit4;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.Calendar;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    Notification.Builder builder;

    SharedPreferences prefPb;
    SharedPreferences.Editor editor;
    boolean saltEnabled, fajr;



    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // Resource URI of the raw adhan1 sound, used as the channel sound on Android O and
            // later and as the notification sound below it.
            Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan1);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            // Ids 1 to 5 select the prayer text below; a missing extra gives 0, which gets no
            // text.
            int id = intent.getIntExtra(NOTIFICATION_ID, 0);
            int time = intent.getIntExtra("time", 0);

            prefPb = context.getSharedPreferences("switch", Context.MODE_PRIVATE);
            saltEnabled = prefPb.getBoolean("salt", false);
            fajr = prefPb.getBoolean("fajr", false);


            // -------------------------------

            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long when = Calendar.getInstance().getTimeInMillis();

            Intent saltimes = new Intent(context, SalaTimes.class);
            PendingIntent pendingAlarmTime = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingAlarmTime = PendingIntent.getService(context, 55, saltimes, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else pendingAlarmTime = PendingIntent.getService(context, 55, saltimes, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= 31) {
                // From API 31 the alarm is set only while the app may schedule exact alarms;
                // otherwise the alarm step is skipped and the notification still proceeds.
                if (alarms.canScheduleExactAlarms()) {
                    // The start 5*60*60*1000 = 18,000,000 ms is a wall-clock instant just after
                    // the epoch, so it is already past and the first run is due at once; it then
                    // repeats every 2*60*60*1000 = 7,200,000 ms, two hours.
                    alarms.setRepeating(AlarmManager.RTC_WAKEUP, 5*60*60*1000, 2*60*60*1000, pendingAlarmTime);
                }
            }else {
                alarms.setRepeating(AlarmManager.RTC_WAKEUP, 5*60*60*1000, 2*60*60*1000, pendingAlarmTime);
            }

            // -------------------------------

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                // A channel's sound is fixed when first created; later broadcasts recreating
                // "adhan1" keep the original sound and importance. USAGE_ALARM plays the adhan
                // through the alarm stream.
                NotificationChannel channel = new NotificationChannel("adhan1", "الاذان - Adhan", NotificationManager.IMPORTANCE_DEFAULT);
                if (sound != null) {
                    AudioAttributes audioAttrs = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();

                    channel.setSound(sound, audioAttrs);
                }

                channel.setDescription("الاشعار بأوقات الصلوات");
                notificationManager.createNotificationChannel(channel);

                builder = new Notification.Builder(context, "adhan1");
                builder.setContentTitle("الاذان - Adhan");
                builder.setShowWhen(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.adhan);
                builder.setAutoCancel(true);

                long pattern1[] = {0, 200, 400, 600, 400,600, 400,600,400,200};
                // Fajr vibration only when it is enabled separately
                if (saltEnabled) {

               // Vibration needs "salt"; for id 1 the "fajr" flag must also be set. Example: id 1
               // with salt on and fajr off gives no vibration, while id 3 with salt on vibrates.
               if (id != 1) {
                       v.vibrate(VibrationEffect.createWaveform(pattern1, -1));
               }else if (fajr) v.vibrate(VibrationEffect.createWaveform(pattern1, -1));
                }
            } else {
                builder = new Notification.Builder(context);
                builder.setShowWhen(true);
                builder.setContentTitle("الآذان - Adhan");
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.adhan);
                // Below Android O the vibration pattern is always attached, while the sound is
                // added only when "salt" is on.
                builder.setVibrate(new long[]{0, 200, 400, 600, 400,600, 400,600,400,200});
                builder.setAutoCancel(true);
                if (saltEnabled) builder.setSound(sound);
            }

            switch (id) {
                // Case 1 has no break but falls straight into default's break, so it ends like the
                // others; any id outside 1 to 5 leaves the content text unset.
                case 1: builder.setContentText("Salat Fajer - صلاة الفجر");//fajr
                default:break;
                case 2: builder.setContentText("صلاة الظهر - Salat Doher");//doher
                    break;
                case 3: builder.setContentText("صلاة العصر - Salat Aser");//aser
                    break;
                case 4: builder.setContentText("صلاة المغرب - Salat Maghreb");//maghreb
                    break;
                case 5: builder.setContentText("صلاة العشاء - Salat Ishaa");//ishaa
                    break;
            }

            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PrincipalActivity.class), PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
            }else pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PrincipalActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);

            boolean salatSalim_switch = prefPb.getBoolean("salt", false);
            boolean pb = prefPb.getBoolean("pb", false);

            // -------------------------------
            if (salatSalim_switch) {

                // cancelAll clears every notification the app has posted, so the previous prayer's
                // notification goes before the new one is shown.
                if (context != null) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                }
                // Id 1 is shown only with "fajr" also on; other ids show whenever "salt" is on,
                // each under its own id.
                if (id != 1) notificationManager.notify(id, builder.build());
                else if (fajr) notificationManager.notify(id, builder.build());
            } else {
                if (context != null) {
                    notificationManager.cancelAll();
                }
            }
            // -------------------------------

    }catch (Exception e){e.printStackTrace();}}
}
