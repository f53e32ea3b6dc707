/*
 * Tests StartAdActivity under Robolectric: which page its WebView loads for each pair of the
 * showStartAds and checkedCountry default preferences, reloading on pull-to-refresh, a close
 * button that turns visible only after a countdown, and what tapped links do. Each test writes
 * both preferences through open before building the activity. Results are then read back through
 * Robolectric shadows: the last loaded URL, the reload count and the next started activity.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartAdActivityTest {
    /**
     * The expected ad page; for "yesMA" with "tun" the test expects this URL with "0" appended.
     */
    private static final String PAGE = "https://www.startads.example/contactads";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * commit writes the preferences synchronously, so they are in place before setup runs the
     * activity's lifecycle; each call builds a new activity.
     */
    private StartAdActivity open(String show, String country) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("showStartAds", show).putString("checkedCountry", country).commit();
        return Robolectric.buildActivity(StartAdActivity.class).setup().get();
    }

    /**
     * Gives null when the WebView has loaded nothing, which is what the "no" case expects.
     */
    private static String loaded(StartAdActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView4)).getLastLoadedUrl();
    }

    /** The user pulls the page down, which the layout reports to its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh on
        // it directly in place of a drag gesture; getDeclaredField throws NoSuchFieldException if
        // the library has no field by that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void thePageFollowsTheSettingAndTheCountry() {
        // "yesMA" gives PAGE for "mor" but PAGE+"0" for "tun", "yes" gives PAGE even for "tun",
        // and "no" loads nothing.
        assertEquals(PAGE, loaded(open("yesMA", "mor")));
        assertEquals(PAGE + "0", loaded(open("yesMA", "tun")));
        assertEquals(PAGE, loaded(open("yes", "tun")));
        assertNull(loaded(open("no", "mor")));
    }

    @Test
    public void afterTheCountdownTheCloseButtonAndTheLinksWork() throws Exception {
        StartAdActivity activity = open("yes", "mor");
        WebView web = activity.findViewById(R.id.webView4);
        // Right after setup the close button is still hidden; it must become visible within
        // Host.until's limit of 6.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageC).getVisibility());
        pull(activity.findViewById(R.id.swiperefreshlayout));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(Host.until(6, () -> activity.findViewById(R.id.imageC).getVisibility() == View.VISIBLE));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link under PAGE loads in the same WebView, while an outside link starts an activity
        // carrying the URL as its data and finishes the ad screen.
        client.shouldOverrideUrlLoading(web, PAGE + "/dot/more");
        Host.run(0.5);
        assertEquals(PAGE + "/dot/more", loaded(activity));
        client.shouldOverrideUrlLoading(web, "https://advertiser.example/");
        Host.run(0.5);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://advertiser.example/", outside.getDataString());
        assertTrue(activity.isFinishing());

        // A second activity is built because the first one is already finishing after the outside
        // link.
        StartAdActivity current = open("yes", "mor");
        assertTrue(Host.until(6, () -> current.findViewById(R.id.imageC).getVisibility() == View.VISIBLE));
        current.findViewById(R.id.imageC).performClick();
        assertTrue(current.isFinishing());
    }
}
