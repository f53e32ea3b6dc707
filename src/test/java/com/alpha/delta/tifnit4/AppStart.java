package com.alpha.delta.tifnit4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric (README): starts the local server, launches
 * PrincipalActivity, or the activity named by -Dactivity, taps the views named by -Dtap (view ids,
 * "id:row" for a row of a list, following each screen that a tap opens), lets the main looper run
 * for -Dseconds, prints the texts on the screen and saves it as target/screen.png. Left out of the
 * plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        String name = System.getProperty("activity", "PrincipalActivity");
        Class<?> screen = Class.forName(getClass().getPackage().getName() + "." + name);
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        run();
        String taps = System.getProperty("tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            String[] parts = tap.split(":");
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            System.out.println("tap " + tap);
            if (parts.length > 1) {
                int row = Integer.parseInt(parts[1]);
                ((AdapterView<?>) view).performItemClick(view, row, row);
            } else view.performClick();
            run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("opens " + next.getComponent().getShortClassName() + " " + next.getExtras());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                run();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void run() throws InterruptedException {
        Host.run(Long.getLong("seconds", 6));
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
