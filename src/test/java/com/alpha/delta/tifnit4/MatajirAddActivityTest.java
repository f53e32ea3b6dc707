/*
 * Checks that the shop-adding screen, opened with the extra shop=golden, refuses to send without a
 * shop name and otherwise builds a SENDTO mail. The position from Host.position ends up in the
 * mail body. The country code "ma" stored in preferences shows inside the subject's code.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatajirAddActivityTest {
    @Test
    public void aGoldenShopIsSentByMailWithItsFieldsAndPositionAndNeedsAName() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("selectedlang", "en").putString("countryCodeShared", "ma").commit();
        // Set before the activity is built; the body asserted below expects exactly these values.
        Host.position(30.42, -9.58);
        Intent golden = new Intent(RuntimeEnvironment.getApplication(), MatajirAddActivity.class).putExtra("shop", "golden");
        MatajirAddActivity activity = Robolectric.buildActivity(MatajirAddActivity.class, golden).setup().get();
        activity.findViewById(R.id.shopSend).performClick();
        // Without a name the send only toasts and starts nothing.
        assertEquals("Shop name required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.shopName)).setText("Shop Omega - Agadir");
        ((EditText) activity.findViewById(R.id.shopPhone)).setText("+212600000009");
        activity.findViewById(R.id.shopSend).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject must carry the country code between asterisks inside the parenthesised code;
        // the message argument prints the actual subject on failure.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).matches("Golden shop code: \\(.*\\*ma\\*.*\\)"));
        // Empty fields still appear with an empty value, in the fixed order name, phone, hours,
        // page, site, then latitude and longitude.
        assertEquals("Shop name: Shop Omega - Agadir\n\nPhone: +212600000009\n\nOpening hours: \n\nFacebook page: \n\nWeb site: \n\nLat: 30.42\n\nLong: -9.58\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
