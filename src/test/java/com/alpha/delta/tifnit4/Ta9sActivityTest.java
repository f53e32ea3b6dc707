/*
 * Tests Ta9sActivity, a list of places under French and "alg". Tapping a row starts MeteoActivity
 * for that place and records it in the "cities" preferences. On the next visit the favL panel is
 * visible: its yes button reopens the saved place, and its no button moves the panel aside. A
 * second test switches to "mor" to check a row that starts nothing and the map button that starts
 * ForecastMapActivity.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Ta9sActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "fr").putString("checkedCountry", "alg").commit();
    }

    /**
     * Each call builds a new activity and runs Host.run(1) before returning it, so later checks
     * see the screen after that wait.
     */
    private Ta9sActivity open() throws InterruptedException {
        Ta9sActivity activity = Robolectric.buildActivity(Ta9sActivity.class).setup().get();
        Host.run(1);
        return activity;
    }

    /**
     * Builds MeteoActivity from the captured intent and returns the text it shows, so the tests
     * check what the intent makes the forecast screen display, not the extras themselves.
     */
    private static String show(Intent intent) {
        MeteoActivity meteo = Robolectric.buildActivity(MeteoActivity.class, intent).setup().get();
        return ((TextView) meteo.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aTappedPlaceOpensItsForecastAndIsOfferedOnTheNextVisit() throws Exception {
        Ta9sActivity activity = open();
        assertEquals("Meteo", ((TextView) activity.findViewById(R.id.titlebutton)).getText().toString());
        ListView list = activity.findViewById(R.id.lv);
        // The "alg" list has 44 rows; row 3 is tapped and its item is kept to compare with the
        // forecast title.
        assertEquals(44, list.getAdapter().getCount());
        String place = (String) list.getAdapter().getItem(3);
        Host.tapRow(activity.findViewById(R.id.lv), 3);
        Host.run(0.5);
        Intent forecast = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeteoActivity.class.getName(), forecast.getComponent().getClassName());
        assertEquals(place, show(forecast));
        // Tapping row index 3 stores 4 (the index plus one) under "citie2", while "citie" stays at
        // the default 0.
        assertEquals(4, app.getSharedPreferences("cities", 0).getInt("citie2", 0));
        assertEquals(0, app.getSharedPreferences("cities", 0).getInt("citie", 0));

        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favL).getVisibility());
        activity.findViewById(R.id.yesBtn).performClick();
        Host.run(0.5);
        Intent again = shadowOf(activity).getNextStartedActivity();
        // The yes button sends the same 4 under the extra key "3", and the forecast then reads
        // "algerie 4".
        assertEquals(4, again.getIntExtra("3", 0));
        assertEquals("algerie 4", show(again));

        activity = open();
        activity.findViewById(R.id.noBtn).performClick();
        Host.run(1.5);
        // After the no button and Host.run(1.5), favL must sit at translationX -4000, compared
        // exactly with a delta of 0.
        assertEquals(-4000, activity.findViewById(R.id.favL).getTranslationX(), 0);
    }

    @Test
    public void theSeparatorRowOpensNothingAndTheMapButtonOpensTheForecastMap() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "mor").commit();
        Ta9sActivity activity = open();
        // Row 76 of the "mor" list starts no activity, while the mapL panel stays visible.
        Host.tapRow(activity.findViewById(R.id.lv), 76);
        Host.run(0.5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mapL).getVisibility());
        activity.findViewById(R.id.mapBtn).performClick();
        assertEquals(ForecastMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
