/*
 * Covers the prayer alarms and their notifications. Turning the home screen's prayer switch on
 * starts SalaTimes. SalaTimes must schedule one alarm for each prayer still ahead today at the
 * stored location, each aimed at NotificationPublisher with the prayer number as its id. The
 * expected times come from the adhan library with the Muslim World League method at the same
 * coordinates. The publisher is then called directly, with the salt and fajr switches set per
 * case, to check what it posts and that it schedules SalaTimes again.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void turningPrayerTimesOnSetsAnAlarmForEachPrayerStillToComeWhereTheUserIs() {
        // The location is stored as strings in my_location before the home screen is built.
        app.getSharedPreferences("my_location", 0).edit().putString("latitude", "30.42").putString("longitude", "-9.58").commit();
        PrincipalActivity hub = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        ((CompoundButton) hub.findViewById(R.id.salt)).setChecked(true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SalaTimes.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(SalaTimes.class, start).create().startCommand(0, 1);

        // Computed for today's date, so the number of expected alarms depends on when the test
        // runs; after isha it is zero.
        PrayerTimes today = new PrayerTimes(new Coordinates(30.42, -9.58), DateComponents.from(new Date()), CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        Date[] prayers = {today.fajr, today.dhuhr, today.asr, today.maghrib, today.isha};
        List<Long> expected = new ArrayList<>();
        for (Date prayer : prayers) if (prayer.getTime() > System.currentTimeMillis()) expected.add(prayer.getTime());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(expected.size(), scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent publish = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(NotificationPublisher.class.getName(), publish.getComponent().getClassName());
            // Ids run from 1 to 5 in the order fajr, dhuhr, asr, maghrib, isha, so id 3 maps to
            // prayers[2], asr.
            int id = publish.getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0);
            // One second of slack is allowed between the scheduled and the computed time.
            assertEquals(prayers[id - 1].getTime(), alarm.getTriggerAtMs(), 1000);
        }
    }

    /**
     * Sets both switches, runs the receiver directly with the given id, and returns the
     * notification posted under that id, or null if none was posted.
     */
    private Notification publish(int id, boolean salt, boolean fajr) {
        app.getSharedPreferences("switch", 0).edit().putBoolean("salt", salt).putBoolean("fajr", fajr).commit();
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class).putExtra(NotificationPublisher.NOTIFICATION_ID, id));
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void aPrayerNotificationShowsItsPrayerOpensTheHomeAndRearmsTheTimes() {
        // Exact alarms are allowed before the publisher runs, since an alarm it scheduled is read
        // below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Notification asr = publish(3, true, false);
        assertEquals("صلاة العصر - Salat Aser", shadowOf(asr).getContentText().toString());
        // Posted on channel adhan1, and tapping it opens the home screen.
        assertEquals("adhan1", asr.getChannelId());
        assertEquals(PrincipalActivity.class.getName(), shadowOf(asr.contentIntent).getSavedIntent().getComponent().getClassName());
        // The next scheduled alarm points back at SalaTimes.
        Intent rearm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SalaTimes.class.getName(), rearm.getComponent().getClassName());
    }

    @Test
    public void onlyPrayerTimesOnPostsAndFajrAlsoNeedsItsOwnSwitch() {
        // Fajr, id 1, needs both switches; with only salt on nothing is posted.
        assertNull(publish(1, true, false));
        assertEquals("Salat Fajer - صلاة الفجر", shadowOf(publish(1, true, true)).getContentText().toString());
        // With salt off, even id 4 posts nothing. Afterwards no notification is left, not even the
        // fajr one posted just before.
        assertNull(publish(4, false, true));
        assertEquals(0, shadowOf(notifications).size());
    }
}
