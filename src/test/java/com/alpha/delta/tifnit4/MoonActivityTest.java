/*
 * Checks that the moon calendar grid shows, in today's cell, the Umm al-Qura day next to a tidal
 * coefficient. It plants a cached coefficient page dated 40 days back that holds 31 rows of the
 * value 1. The first activity must replace that page, and a second activity reads the grid. The
 * stale value 1 is excluded, so the test passes only when the refreshed page is what the second
 * activity shows.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MoonActivityTest {

    /**
     * Depth-first search for the first shown GridView that contains a tv1 view. It returns null
     * when none is found, and the caller asserts against that.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView && view.isShown() && view.findViewById(R.id.tv1) != null) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theCalendarShowsEachDayWithItsUmmAlQuraDayAndTodaysCoefficient() throws Exception {
        Host.start();
        // A page cached in an earlier month, whose coefficients are not this month's.
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tidal-coefficient.html");
        Files.writeString(cached.toPath(), "<table id=\"tabla_mareas\">" + "<tr><td><div class=\"tabla_mareas_coeficiente_numero\">1 low</div></td></tr>".repeat(31) + "</table>");
        // 40 days in milliseconds. The long literal keeps the product, 40*24*3600*1000 =
        // 3,456,000,000, from overflowing int.
        cached.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        ActivityController<MoonActivity> controller = Robolectric.buildActivity(MoonActivity.class).setup();
        // This month's page arrives in the background, and the next opening reads it.
        assertTrue(Host.until(10, () -> cached.lastModified() > System.currentTimeMillis() - 60000));
        Host.run(1);
        controller.destroy();
        // A second activity is built so that it reads the refreshed file at setup.
        controller = Robolectric.buildActivity(MoonActivity.class).setup();
        Host.run(3);
        GridView month = grid(controller.get().findViewById(R.id.calendar));
        assertNotNull(month);
        Calendar today = Calendar.getInstance();
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(today.getTime());
        for (int i = 0; i < month.getChildCount(); i++) {
            View cell = month.getChildAt(i);
            String day = ((TextView) cell.findViewById(R.id.tv1)).getText().toString();
            String coefficient = ((TextView) cell.findViewById(R.id.tv2)).getText().toString();
            // Only today's cell counts, and only when its coefficient is a number other than the
            // stale 1.
            if (day.equals(String.valueOf(today.get(Calendar.DAY_OF_MONTH))) && coefficient.matches("\\d+") && !coefficient.equals("1")) {
                assertEquals(String.valueOf(hijri.get(Calendar.DAY_OF_MONTH)), ((TextView) cell.findViewById(R.id.tv3)).getText().toString());
                controller.destroy();
                return;
            }
        }
        // Reached when no cell for today held a fresh numeric coefficient.
        throw new AssertionError("today has no coefficient");
    }
}
