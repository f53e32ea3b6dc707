/*
 * Drives ForecastMapActivity under Robolectric and checks which map page its WebView loads. The
 * open helper stores selectedlang before it builds the activity, so the language decides the page
 * suffix: "en" gives 3, "fr" gives 2 and an empty value gives none. The tests cover the four radio
 * buttons and the toggle button, the WebViewClient's link filter and its error view, the reload
 * menu item and the toolbar's back action.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ForecastMapActivityTest {
    private static final String SITE = "https://www.mapsite.example/fr/weblinks/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Host.start must run before any activity is built. It starts the local server, pauses
        // animation frames, registers the Picasso content provider and sets up the two sounds for
        // MediaPlayer.
        Host.start();
    }

    private ForecastMapActivity open(String language) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", language).commit();
        return Robolectric.buildActivity(ForecastMapActivity.class).setup().get();
    }

    private static String loaded(ForecastMapActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void theWindMapOfTheLanguageLoadsAndTheButtonsSwitchTheMap() throws Exception {
        ForecastMapActivity activity = open("en");
        assertEquals(SITE + "mapwind3", loaded(activity));
        // Buttons and pages are paired by index: r1 loads temp, r2 pressure, r4 clouds and r3
        // wind. Because r3 comes last, the loop ends back on the wind map.
        int[] buttons = {R.id.r1, R.id.r2, R.id.r4, R.id.r3};
        String[] maps = {"maptemp3", "mappressure3", "mapclouds3", "mapwind3"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(SITE + maps[i], loaded(activity));
        }
        // button3 toggles between pages. The first press from the wind map loads pressure, and the
        // second press returns to wind.
        activity.findViewById(R.id.button3).performClick();
        assertEquals(SITE + "mappressure3", loaded(activity));
        activity.findViewById(R.id.button3).performClick();
        assertEquals(SITE + "mapwind3", loaded(activity));

        // Each open builds a new activity after rewriting selectedlang. These two lines check the
        // bare suffix for an empty language and suffix 2 for French.
        assertEquals(SITE + "mapwind", loaded(open("")));
        assertEquals(SITE + "mapwind2", loaded(open("fr")));
    }

    @Test
    public void onlyTheSitesLinksAreFollowedAndAFailedMapShowsNotFound() throws Exception {
        ForecastMapActivity activity = open("fr");
        WebView web = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the WebView does not load this outside address itself. The next call
        // shows that an address which only contains the site's name also leaves the loaded page
        // unchanged, while a page of the site itself is loaded.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/ad"));
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/mapsite");
        assertEquals(SITE + "mapwind2", loaded(activity));
        client.shouldOverrideUrlLoading(web, SITE + "mapclouds2");
        assertEquals(SITE + "mapclouds2", loaded(activity));

        // A host-lookup failure is expected to hide the WebView and show the notfound view in its
        // place.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", SITE + "mapwind2");
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notfound).getVisibility());
    }

    @Test
    public void theMenuReloadsAndTheToolbarGoesBack() throws Exception {
        ForecastMapActivity activity = open("en");
        WebView web = activity.findViewById(R.id.webView);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item3));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The toolbar is clicked only after 5.5 s have passed, both on the main looper and in real
        // time. Marking the activity as not the task root lets the test expect the click to finish
        // it.
        Host.run(5.5);
        shadowOf(activity).setIsTaskRoot(false);
        activity.findViewById(R.id.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}
