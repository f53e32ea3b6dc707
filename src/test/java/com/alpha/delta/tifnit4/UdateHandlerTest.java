/*
 * Tests that UdateHandler, on ACTION_MY_PACKAGE_REPLACED, schedules an alarm whose PendingIntent
 * is an ACTION_APPWIDGET_UPDATE broadcast aimed at NewAppWidget.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UdateHandlerTest {
    @Test
    public void afterAnUpdateTheWidgetsUpdateIsScheduled() {
        Application app = RuntimeEnvironment.getApplication();
        new UdateHandler().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The inner shadowOf gives the next scheduled alarm, and the outer one unwraps its
        // PendingIntent operation into the Intent it was built from.
        Intent update = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NewAppWidget.class.getName(), update.getComponent().getClassName());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
    }
}
