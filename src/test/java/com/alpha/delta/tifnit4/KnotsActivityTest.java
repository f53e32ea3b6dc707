/*
 * Checks KnotsActivity's guide WebView. The guide opens on page 4, and each of the four tabs loads
 * page 1 to 4 and restyles all the tabs. The test also covers the filter on outside links, the
 * reload menu item, and a back press that finishes the activity only once 5.5 s have passed. The
 * second test removes the active network and expects the WebView cache mode to be LOAD_CACHE_ONLY
 * at start and after a tab switch, while tabs still load their pages.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class KnotsActivityTest {
    private static final String GUIDE = "https://www.knotsguide.example/linkKnot";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void theGuideLoadsItsTabsSwitchPageAndLookTheMenuReloadsAndBackLeavesOnceAllowed() throws Exception {
        KnotsActivity activity = Robolectric.buildActivity(KnotsActivity.class).setup().get();
        // Not being the task root makes isFinishing the sign that a back press left the screen.
        shadowOf(activity).setIsTaskRoot(false);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(GUIDE + "4", shadowOf(web).getLastLoadedUrl());
        int[] tabs = {R.id.r1, R.id.r2, R.id.r3, R.id.r4};
        int[] labels = {R.id.t1, R.id.t2, R.id.t3, R.id.t4};
        // Tab i loads page i + 1, so r3 loads page 3. After each click only that tab has the
        // selected background and the dark text colour, and the other three keep the plain
        // background and the light colour.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(GUIDE + (i + 1), shadowOf(web).getLastLoadedUrl());
            for (int j = 0; j < 4; j++) {
                int background = shadowOf(activity.findViewById(tabs[j]).getBackground()).getCreatedFromResId();
                assertEquals(i == j ? R.drawable.button_knot_top_select : R.drawable.button_knot_top, background);
                assertEquals(Color.parseColor(i == j ? "#0c2741" : "#cee3f6"), ((TextView) activity.findViewById(labels[j])).getCurrentTextColor());
            }
        }
        // A link elsewhere whose address only holds the guide's name is not followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/knotsguide");
        assertEquals(GUIDE + "4", shadowOf(web).getLastLoadedUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item3));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The first back press, made right after opening, keeps the activity. After 5.5 s on the
        // looper and in real time, a second press finishes it.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        Host.run(5.5);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheGuideComesFromTheCache() throws Exception {
        // A null active network is how this test reaches the activity's offline case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        KnotsActivity activity = Robolectric.buildActivity(KnotsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(WebSettings.LOAD_CACHE_ONLY, web.getSettings().getCacheMode());
        activity.findViewById(R.id.r2).performClick();
        // The cache mode is expected to be set again when a tab is clicked, not only when the
        // activity is created.
        assertEquals(WebSettings.LOAD_CACHE_ONLY, web.getSettings().getCacheMode());
        assertEquals(GUIDE + "2", shadowOf(web).getLastLoadedUrl());
    }
}
