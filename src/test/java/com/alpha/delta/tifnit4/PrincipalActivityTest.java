/*
 * Tests the home screen's spots button and its three choice spinners. The spots button must start
 * MainActivity with count "1". The spinner test sets the SIM country before the activity is built,
 * picks entries by position, and idles the main looper so the selection callbacks run before the
 * stored preferences are read.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    @Test
    public void spotsButtonOpensTheSpotsMapWithCount() {
        PrincipalActivity hub = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        hub.findViewById(R.id.spots).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Read with getCharSequence, so the extra must be stored as a CharSequence, such as a
        // String.
        assertEquals("1", started.getExtras().getCharSequence("count"));
    }

    @Test
    public void theChoicesAndTheSimCountryAreStored() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ma");
        PrincipalActivity hub = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        ((Spinner) hub.findViewById(R.id.country)).setSelection(15);
        ((Spinner) hub.findViewById(R.id.language)).setSelection(1);
        ((Spinner) hub.findViewById(R.id.hours)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // preferences are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("tur", PreferenceManager.getDefaultSharedPreferences(hub).getString("checkedCountry", ""));
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(hub).getString("selectedlang", ""));
        assertEquals("24", PreferenceManager.getDefaultSharedPreferences(hub).getString("timforcast", ""));
        // The SIM country "ma" is stored unchanged under countryCodeShared.
        assertEquals("ma", PreferenceManager.getDefaultSharedPreferences(hub).getString("countryCodeShared", ""));
    }
}
