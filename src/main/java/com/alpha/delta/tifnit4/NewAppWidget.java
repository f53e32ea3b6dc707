/*
 * Draws each widget from the new_app_widget layout whenever the system asks for an update. It also
 * offers a helper that sets a repeating alarm, which broadcasts that same update action with the
 * widget ids back to this provider, so onUpdate runs again about once a day.
 */
package com.alpha.delta.tifnit4;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home-screen widget that shows the app's name.
 */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Each id gets a fresh RemoteViews with no data in it, so an update only redraws the
            // layout; an empty id array does nothing.
            appWidgetManager.updateAppWidget(appWidgetId, new RemoteViews(context.getPackageName(), R.layout.new_app_widget));
        }
    }

    public static class WidgetNotification {

        /**
         * Sets the daily alarm that sends every widget of this app its update, starting now.
         * The same request code replaces an alarm set before.
         */
        public static void scheduleWidgetUpdate(Context context) {
            // The ids are read when the alarm is set, so a widget added later is missing from
            // EXTRA_APPWIDGET_IDS until this runs again.
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, NewAppWidget.class));
            Intent intent = new Intent(context, NewAppWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake the device, so an alarm that falls due while it sleeps is
            // delivered at the next wake, and an inexact repeat may drift from the set time.
            alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
