/*
 * onStartCommand gets a position from lastPlace, which MatajirAddActivity also calls, computes
 * that day's times with the Muslim World League parameters, sets the alarms and stops. Each
 * prayer's PendingIntent uses its id as request code, so a later run replaces that prayer's alarm
 * rather than adding a second one.
 */
package com.alpha.delta.tifnit4;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.util.Calendar;
import java.util.Date;

/**
 * Service started by the prayer-time switch and by the repeating alarm of NotificationPublisher.
 * It computes today's five prayer times where the user is (the device's last fix, or else the
 * position that the spots map stored) and sets one alarm for each time still to come, which
 * broadcasts the prayer's id (1 Fajr ... 5 Ishaa) to NotificationPublisher.
 */
public class SalaTimes extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not offered.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        double[] place = lastPlace(this);
        if (place != null) setAlarms(place[0], place[1]);
        // stopSelf(startId) stops only if no later start has come in; START_NOT_STICKY keeps a
        // killed service from being restarted without a new start.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The last known fix, else the position that the maps saved under "my_location"; null without either. */
    static double[] lastPlace(Context context) {
        // Without fine location permission the device fixes are skipped, not requested, and the
        // stored position is the only source.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Providers are tried in this order and the first non-null fix wins, whatever its age.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location fix = locations.getLastKnownLocation(provider);
                if (fix != null) return new double[]{fix.getLatitude(), fix.getLongitude()};
            }
        }
        SharedPreferences myLocation = context.getSharedPreferences("my_location", MODE_PRIVATE);
        String latitude = myLocation.getString("latitude", null);
        String longitude = myLocation.getString("longitude", null);
        if (latitude == null || longitude == null) return null;
        // parseDouble throws NumberFormatException if a stored string is not a number.
        return new double[]{Double.parseDouble(latitude), Double.parseDouble(longitude)};
    }

    private void setAlarms(double latitude, double longitude) {
        PrayerTimes today = new PrayerTimes(new Coordinates(latitude, longitude), DateComponents.from(new Date()),
                CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        Date[] prayers = {today.fajr, today.dhuhr, today.asr, today.maghrib, today.isha};
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < prayers.length; i++) {
            // Times already past are skipped, so a start after Ishaa sets no alarm; the next day's
            // alarms come only from a later start.
            if (prayers[i].getTime() <= System.currentTimeMillis()) continue;
            Calendar time = Calendar.getInstance();
            time.setTime(prayers[i]);
            Intent publish = new Intent(this, NotificationPublisher.class);
            publish.putExtra(NotificationPublisher.NOTIFICATION_ID, i + 1);
            // Minutes after midnight on the device clock, e.g. 13:05 gives 13*60+5 = 785.
            publish.putExtra("time", time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
            // Request code i+1 (1 to 5) with FLAG_UPDATE_CURRENT makes a rerun update the same
            // five alarms and their extras instead of adding more.
            PendingIntent pending = PendingIntent.getBroadcast(this, i + 1, publish, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From Android 12, exact alarms need the user's permission; without it the plain set()
            // alarm may be delivered later than the prayer time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
                alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prayers[i].getTime(), pending);
            } else alarms.set(AlarmManager.RTC_WAKEUP, prayers[i].getTime(), pending);
        }
    }
}
