/*
 * Robolectric tests of AboutActivity's links. Each test registers fake apps on the shadow package
 * manager that accept a link scheme, taps a view, and checks the data URI of the next activity the
 * screen starts. checkActivities(true) makes startActivity fail for an intent that no registered
 * activity handles, so each test registers a browser first.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").commit();
        packages = shadowOf(app.getPackageManager());
        shadowOf(app).checkActivities(true);
    }

    /** An app on the device that opens links of this scheme. */
    private void handles(String packageName, String scheme) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(activity, filter);
    }

    private String signature() {
        // Builds a fresh activity on each call, so each tap sees the package state set just before
        // it.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.signature).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void theSignatureOpensTheFacebookPageInTheAppElseTheBrowser() {
        // With only a browser installed, the https page is expected.
        handles("com.browser", "https");
        assertEquals("https://www.facebook.com/example.page", signature());

        handles("com.facebook.katana", "fb");
        PackageInfo facebook = packages.getInternalMutablePackageInfo("com.facebook.katana");
        // 3002850 and 3002849 sit on either side of the version where the expected link changes:
        // the profile URI at 3002850, the facewebmodal URI one below it.
        facebook.versionCode = 3002850;
        assertEquals("fb://profile/100000000000000", signature());
        facebook.versionCode = 3002849;
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/example.page", signature());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyAndTheMenuCloses() {
        handles("com.browser", "https");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.akltx).performClick();
        assertEquals("https://www.app.example/weblinks/app", shadowOf(activity).getNextStartedActivity().getDataString());
        // A RoboMenuItem with the close id acts as the tap on that menu item, after which the
        // screen must be finishing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.close));
        assertTrue(activity.isFinishing());
    }
}
