/*
 * One test drives the app. After each step it advances the looper through Host.run for the
 * configured seconds, and it keeps a stack of screens so that a finishing screen returns to the
 * one that opened it. Robolectric only records started services, so startServices builds and runs
 * each one after every tap. The output goes line by line to standard out, each line prefixed by
 * what happened: tap, opens, closes, starts, notification or alarm.
 */
package com.alpha.delta.tifnit4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

/**
 * The app's start in its host, Robolectric (README): starts the local server, gives the device a
 * position (Agadir), launches PrincipalActivity, or the activity named by -Dactivity, and taps the
 * views named by -Dtap (view ids, "id:row" for a row of a list or a choice), following each screen that a tap
 * opens, going back from one that closes and starting the services asked for. Each screen runs for
 * -Dseconds. It can deliver a push (-Dpush=screen,country). Then it prints the texts on the screen,
 * the notifications and the alarms, and saves the screen as target/screen.png. Left out of the plain
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        Host.position(30.42, -9.58);
        String name = System.getProperty("activity", "PrincipalActivity");
        // The name is resolved in this test's package, so -Dactivity takes a simple class name; an
        // unknown name throws ClassNotFoundException.
        Class<?> screen = Class.forName(getClass().getPackage().getName() + "." + name);
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        run();
        Deque<Activity> opened = new ArrayDeque<>();
        String taps = System.getProperty("tap", "");
        // An empty -Dtap means no taps, because splitting "" on commas would still give one empty
        // tap.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            String[] parts = tap.split(":");
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            System.out.println("tap " + tap);
            // With a row, a spinner gets setSelection, whose listener fires on a later looper run,
            // and a list gets performItemClick with the row as both position and id; e.g.
            // "country:2" selects the third country.
            if (parts.length > 1) {
                int row = Integer.parseInt(parts[1]);
                if (view instanceof AbsSpinner) ((AbsSpinner) view).setSelection(row);
                else ((AdapterView<?>) view).performItemClick(view, row, row);
            } else view.performClick();
            // Services asked for by the tap run before the looper advances and before the next
            // started screen is looked up.
            startServices();
            run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("opens " + next.getComponent().getShortClassName() + " " + next.getExtras());
                // A screen that finished while starting the next one is not pushed, so going back
                // never returns to it.
                if (!activity.isFinishing()) opened.push(activity);
                // The new activity is built with the started Intent, so it sees that intent's
                // extras such as "count".
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                run();
            }
            // A screen that closes itself leaves the one that opened it on top.
            while (activity.isFinishing() && !opened.isEmpty()) {
                System.out.println("closes " + activity.getClass().getSimpleName() + (ShadowToast.getLatestToast() != null ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
                // Reset so that a later toast line only shows toasts made after this screen
                // closed.
                ShadowToast.reset();
                activity = opened.pop();
            }
        }
        String push = System.getProperty("push");
        if (push != null) {
            // -Dpush=<screen>,<country>
            Host.push("Tifnit", "A push for " + push, push.split(",")[0], push.contains(",") ? push.split(",")[1] : null);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // getSavedIntent gives the intent inside the notification's content PendingIntent,
            // which names the screen a tap would open.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("notification: " + shadowOf(notification).getContentTitle() + " - " + shadowOf(notification).getContentText()
                    + " (opens " + tap.getComponent().getShortClassName() + ")");
        }
        // Each scheduled alarm with its trigger time, its target component and the target's
        // extras, such as the prayer id and minutes that SalaTimes puts in.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm at " + new Date(alarm.triggerAtTime) + ": " + target.getComponent().getShortClassName() + " " + target.getExtras());
        }
        // The decor view has a size only after layout, which setup and the looper runs provide;
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /** Android starts the services that the app asks for. */
    private static void startServices() {
        Intent service;
        // Drains the recorded service starts one at a time until none is left.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("starts " + service.getComponent().getShortClassName());
            try {
                // Runs onCreate and then onStartCommand with flags 0 and start id 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void run() throws InterruptedException {
        // Long.getLong reads the -Dseconds property and falls back to 6 when it is unset or not a
        // number.
        Host.run(Long.getLong("seconds", 6));
    }

    private static void printTexts(View view) {
        // Views that are hidden or wholly off screen are skipped, together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are not printed; a ViewGroup's children are visited depth first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
