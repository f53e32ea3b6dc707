/*
 * Reschedules the widget update after the app is updated. It reacts either to the
 * own-package-replaced broadcast or to a package-replaced broadcast whose data URI names this
 * package. Any exception, including one from a missing data URI, is printed and the broadcast is
 * ignored.
 */
package com.alpha.delta.tifnit4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public class UdateHandler extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (intent != null && intent.getAction() != null && context != null) {
                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MY_PACKAGE_REPLACED) || (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) && Objects.requireNonNull(intent.getData()).getSchemeSpecificPart().equals(context.getPackageName()))) {
                    NewAppWidget.WidgetNotification.scheduleWidgetUpdate(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
