/*
 * Tests the portal screen, with its main web view and its bottom banners. open() commits the
 * country key and the hidBttmButtnFrcst setting before building the activity. The tests check
 * which links the web view client keeps inside the portal and which it passes to an outside VIEW
 * intent. They also check that the banner files are written to the files directory only for the
 * allowed country, and that the back key uses the page history.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private PushActivity open(String country) {
        // Committed before the build so that the activity reads them at setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("hidBttmButtnFrcst", "no").putString("checkedCountry", country).commit();
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        shadowOf(activity).setIsTaskRoot(false);
        return activity;
    }

    @Test
    public void thePortalLoadsItsLinksStayInsideAndOthersOpenOutside() throws Exception {
        PushActivity activity = open("mor");
        WebView web = activity.findViewById(R.id.webView4);
        assertEquals("https://www.portal.example/linkPush", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // This link loads in the same web view and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.partner.example/offer"));
        assertEquals("https://www.partner.example/offer", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A link to another host leaves as an ACTION_VIEW intent carrying the same address.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/page", outside.getDataString());
        // A path that only mentions the portal's name does not count as the portal, so the web
        // view keeps its last page.
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/portal.example");
        assertEquals("https://www.partner.example/offer", shadowOf(web).getLastLoadedUrl());
        // A link that no installed app opens leaves the portal as it is.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=any"));
    }

    @Test
    public void theBottomBannersAreFetchedSavedAndShownWhereTheCountryAllows() throws Exception {
        PushActivity activity = open("mor");
        File atg = new File(app.getFilesDir(), "atg.html");
        assertTrue(Host.until(8, () -> atg.exists() && new File(app.getFilesDir(), "atk.html").exists()));
        Host.run(0.5);
        assertTrue(new String(Files.readAllBytes(atg.toPath()), StandardCharsets.UTF_8).contains("spring tides"));
        assertEquals("file://" + atg.getAbsolutePath(), shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        atg.delete();
        // With the country key ksa, the deleted banner is not fetched again, so it stays absent
        // after five seconds.
        open("ksa");
        Host.run(5);
        assertTrue(!atg.exists());
    }

    @Test
    public void backGoesBackInThePagesHistoryThenLeaves() throws Exception {
        PushActivity activity = open("mor");
        WebView web = activity.findViewById(R.id.webView4);
        // While the page can go back, the back key calls goBack once and the activity stays open.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // The second back is pressed after Host.run(5.5); with no page history left, it finishes
        // the activity.
        Host.run(5.5);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
