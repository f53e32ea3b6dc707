/*
 * Exercises JazrActivity with English and Morocco stored in preferences before each test. The open
 * helper builds the activity and lets one second pass before any view is read. The first test taps
 * a place and checks the TideCityActivity intent. It then reopens the activity three times: to see
 * the place offered again, to accept the offer with the yes button and to dismiss it with the no
 * button. The second test taps row 42 and expects nothing to start.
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
public class JazrActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").putString("checkedCountry", "mor").commit();
    }

    private JazrActivity open() throws InterruptedException {
        JazrActivity activity = Robolectric.buildActivity(JazrActivity.class).setup().get();
        // Runs the main looper in ten 100 ms steps with real sleeps between them, so the
        // activity's own threads and timers have progressed before the test counts the 45 rows.
        Host.run(1);
        return activity;
    }

    @Test
    public void aTappedPlaceOpensItsTidesAndIsOfferedOnTheNextVisit() throws Exception {
        JazrActivity activity = open();
        assertEquals("Tides", ((TextView) activity.findViewById(R.id.titlebutton)).getText().toString());
        ListView list = activity.findViewById(R.id.lv);
        assertEquals(45, list.getAdapter().getCount());
        Host.tapRow(activity.findViewById(R.id.lv), 24);
        Intent tides = shadowOf(activity).getNextStartedActivity();
        assertEquals(TideCityActivity.class.getName(), tides.getComponent().getClassName());
        // The tapped row's text is sent under the extra key "24" to TideCityActivity, and the list
        // activity finishes.
        assertEquals(list.getAdapter().getItem(24), tides.getStringExtra("24"));
        assertTrue(activity.isFinishing());

        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favL).getVisibility());
        // The offer panel is expected to show the piece of the row text after its first hyphen.
        String place = ((String) list.getAdapter().getItem(24)).split("-")[1];
        assertEquals(place, ((TextView) activity.findViewById(R.id.citiyTv)).getText().toString());
        activity.findViewById(R.id.yesBtn).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        // On the next visit yes sends 25 under the same key, one more than the tapped row 24,
        // together with the country "maroc".
        assertEquals(25, again.getIntExtra("24", 0));
        assertEquals("maroc", again.getStringExtra("countri"));

        activity = open();
        activity.findViewById(R.id.noBtn).performClick();
        Host.run(1.5);
        // After no and 1.5 s, the favL panel is expected to have slid to translationX -4000, out
        // of sight.
        assertEquals(-4000, activity.findViewById(R.id.favL).getTranslationX(), 0);
    }

    @Test
    public void theSeparatorRowOpensNothing() throws Exception {
        JazrActivity activity = open();
        // Row 42 is a separator row: tapping it starts nothing and leaves the activity open.
        Host.tapRow(activity.findViewById(R.id.lv), 42);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }
}
