/*
 * Tests TideCityActivity against live tide-forecast.com pages, fetched with Jsoup both by the
 * screen and by the tests for expected values, so the results depend on the network and on today's
 * date. A place is chosen by an intent extra, and fetched pages are cached in filesDir under names
 * such as "Annaba-tide.html". The tests cover the chart, the three-row tide table in 12 or 24
 * hours, the zone label, the coefficient shift and the day tabs locked from the fourth. They also
 * cover offline behaviour, the menu refresh and cache clearing, and the dialogs. setUp selects
 * English and "alg".
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TideCityActivityTest {
    /**
     * Index 2 of the "alg" list; its screen title is "Kala" while its cached page is
     * Annaba-tide.html.
     */
    private static final int ANNABA = 2;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<TideCityActivity> controller;
    private TideCityActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").putString("checkedCountry", "alg").commit();
    }

    private void create(int place) {
        // The place index is the extra's key, not its value; the value is always "place".
        controller = Robolectric.buildActivity(TideCityActivity.class, new Intent(app, TideCityActivity.class).putExtra(String.valueOf(place), "place"));
        activity = controller.setup().get();
    }

    /**
     * Waits up to 10 for both chart data and the cached Annaba page, then runs another 0.5; create
     * alone returns right after setup for tests that check the first state.
     */
    private void open(int place) throws Exception {
        create(place);
        assertTrue(Host.until(10, () -> chart().getData() != null && new File(app.getFilesDir(), "Annaba-tide.html").exists()));
        Host.run(0.5);
    }

    private LineChart chart() {
        return activity.findViewById(R.id.chart);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Today's tides on the page that the screen shows: {label, time as the page writes it}. */
    private List<String[]> todaysTides() throws Exception {
        Document page = Jsoup.connect("https://www.tide-forecast.com/locations/Annaba/tides/latest").get();
        List<String[]> tides = new ArrayList<>();
        List<Element> cells = page.select(".tide-header__today td");
        // Takes the header cells three at a time as one tide, using the first as its label and the
        // second as its time; a cell count that is not a multiple of three makes get(i + 1) throw.
        for (int i = 0; i < cells.size(); i += 3) tides.add(new String[]{cells.get(i).text(), cells.get(i + 1).text()});
        return tides;
    }

    /**
     * Parses the page's "h:mm a" time and reformats it: "3:05 PM" gives "3:05" with "K:mm" and
     * "15:05" with "H:mm". A result starting "0:" is changed to "12": "12:30 AM" gives "12:30"
     * under both patterns.
     */
    private static String format(String pageTime, String pattern) throws Exception {
        String text = new SimpleDateFormat(pattern, Locale.ENGLISH).format(new SimpleDateFormat("h:mm a", Locale.ENGLISH).parse(pageTime));
        return text.startsWith("0:") ? "12" + text.substring(1) : text;
    }

    @Test
    public void theScreenFetchesAndCachesThePlacesPagesAndShowsTodaysTides() throws Exception {
        open(ANNABA);
        assertEquals("Kala", text(R.id.cityTitle));
        ViewPager days = activity.findViewById(R.id.view_pager);
        // Twenty day tabs, starting on the first; the coefficient page is cached beside the
        // place's page.
        assertEquals(20, days.getAdapter().getCount());
        assertEquals(0, days.getCurrentItem());
        assertTrue(new File(app.getFilesDir(), "tidal-coefficient-tide.html").exists());
        assertTrue(Host.until(3, () -> chart().getXAxis().getLimitLines().size() == 1));
        // The text is passed as the failure message so a wrong sunrise format shows what was
        // displayed.
        assertTrue(text(R.id.sunUpTx), text(R.id.sunUpTx).matches("\\d+:\\d\\d"));
        assertTrue(text(R.id.coef1Tx).matches("\\d+"));
    }

    @Test
    public void theTableListsTheDaysTidesInOrderIn12Or24Hours() throws Exception {
        open(ANNABA);
        List<String[]> tides = todaysTides();
        int[] rows = {R.id.tim1Tx, R.id.tim2Tx, R.id.tim3Tx};
        int[] labels = {R.id.tim1TxTT, R.id.tim2TxTT, R.id.tim3TxTT};
        for (int i = 0; i < 3; i++) {
            // Only the first three tides are compared, so the page must list at least three. A
            // label starting "High" expects "H T"; any other label expects "L T".
            assertEquals(tides.get(i)[0].startsWith("High") ? "H T" : "L T", text(labels[i]));
            assertEquals(format(tides.get(i)[1], "K:mm"), text(rows[i]));
        }
        // Setting "timforcast" to "24" and reopening switches the expected times to the "H:mm"
        // pattern.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("timforcast", "24").commit();
        open(ANNABA);
        for (int i = 0; i < 3; i++) assertEquals(format(tides.get(i)[1], "H:mm"), text(rows[i]));
    }

    @Test
    public void theZoneLabelShowsTheOffsetOfThePagesZone() throws Exception {
        String page = Jsoup.connect("https://www.tide-forecast.com/locations/Annaba/tides/latest").get().outerHtml();
        // The cached page is written with "(+01)" replaced by "(EET)", and create does not wait
        // for a fetch, so the expected "GMT + [2]" comes from the cached zone.
        Files.write(new File(app.getFilesDir(), "Annaba-tide.html").toPath(), page.replace("(+01)", "(EET)").getBytes(StandardCharsets.UTF_8));
        create(ANNABA);
        assertEquals("GMT + [2]", text(R.id.hw));
    }

    @Test
    public void theCoefficientOfTheDayIsShiftedByItsUmmAlQuraDay() throws Exception {
        open(ANNABA);
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(Calendar.getInstance().getTime());
        int day = hijri.get(Calendar.DAY_OF_MONTH);
        // Shift by Umm al-Qura day: 1–4 gives -5, 5–7 gives +1, 8–10 gives +3, 11–14 gives +1,
        // 15–18 gives -2, 19–21 gives -1, 22–25 gives +3, 26–28 gives +2, and later days give -2.
        // On day 9, for example, coef2 must equal coef1 + 3.
        int shift = day <= 4 ? -5 : day <= 7 ? 1 : day <= 10 ? 3 : day <= 14 ? 1 : day <= 18 ? -2 : day <= 21 ? -1 : day <= 25 ? 3 : day <= 28 ? 2 : -2;
        assertEquals(Integer.parseInt(text(R.id.coef1Tx)) + shift, Integer.parseInt(text(R.id.coef2Tx)));
    }

    @Test
    public void changingTheTabShowsThatDayAndFromTheFourthTheDaysAreLockedUnlessActivated() throws Exception {
        open(ANNABA);
        String today = text(R.id.tim1Tx);
        ViewPager days = activity.findViewById(R.id.view_pager);
        // Tab 1 must chart data and show a first time different from today's; tab 4 must chart
        // nothing and show "App not activated".
        days.setCurrentItem(1);
        Host.run(0.5);
        assertNotNull(chart().getData());
        assertTrue(!today.equals(text(R.id.tim1Tx)));
        days.setCurrentItem(4);
        Host.run(0.5);
        assertNull(chart().getData());
        assertEquals("App not activated", chart().getNoDataText());

        // With "sbs" true in the "switch" preferences, a new activity shows data on tab 4; days is
        // looked up again because open replaced the activity.
        app.getSharedPreferences("switch", 0).edit().putBoolean("sbs", true).commit();
        open(ANNABA);
        days = activity.findViewById(R.id.view_pager);
        days.setCurrentItem(4);
        Host.run(0.5);
        assertNotNull(chart().getData());
    }

    @Test
    public void offlineTheCachedPageShowsAndWithoutOneTheToastSays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "mor").commit();
        // With no active network, index 42 of the "mor" list and no cached page give the "No
        // internet" toast within 8 and no chart data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int separator = 42;
        create(separator);
        assertTrue(Host.until(8, () -> "No internet".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(chart().getData());

        String page = Jsoup.connect("https://www.tide-forecast.com/locations/Agadir/tides/latest").get().outerHtml();
        // Writes the Agadir page to the file name "***-tide.html" that this place's cache uses
        // here. With that file present, the chart has data straight after create and still has it
        // after 6.
        Files.write(new File(app.getFilesDir(), "***-tide.html").toPath(), page.getBytes(StandardCharsets.UTF_8));
        // Clears the earlier "No internet" toast so the final assertNull sees only toasts from the
        // second activity.
        ShadowToast.reset();
        create(separator);
        assertNotNull(chart().getData());
        Host.run(6);
        assertNotNull(chart().getData());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theMenuRefreshesAndALongPressOnItClearsTheCache() throws Exception {
        open(ANNABA);
        File cache = new File(app.getFilesDir(), "Annaba-tide.html");
        cache.delete();
        // RoboMenuItem stands in for choosing item3; since the cache was deleted just before, its
        // reappearance within 8 shows the refresh fetched the page again.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.item3));
        assertTrue(Host.until(8, cache::exists));
        // performLongClick must report the press as handled, and the cached page is then gone.
        assertTrue(activity.findViewById(R.id.item3).performLongClick());
        assertTrue(!cache.exists());
    }

    @Test
    public void theInfoFishAndCoefficientDialogsOpenFromTheirViews() throws Exception {
        open(ANNABA);
        // Each pair is the view to click and a view id the dialog that opens must contain; the
        // info and coefficient dialogs are both recognised by R.id.hw.
        int[][] dialogs = {{R.id.dataLN1, R.id.hw}, {R.id.dataLN2, R.id.fishTxTT}, {R.id.coef1Tx, R.id.hw}};
        for (int[] dialog : dialogs) {
            activity.findViewById(dialog[0]).performClick();
            Host.run(0.3);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            assertNotNull(shown.findViewById(dialog[1]));
            // Dismissing each dialog keeps it from being mistaken for the next one checked.
            shown.dismiss();
        }
    }

    @Test
    public void inMoroccoTheGmtWarningLeadsToTheCalendar() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "mor").commit();
        // Index 24 of the "mor" list; clicking R.id.hw there opens a dialog whose okk button must
        // start MoonActivity.
        create(24);
        assertTrue(Host.until(10, () -> chart().getData() != null));
        activity.findViewById(R.id.hw).performClick();
        Host.run(0.3);
        ShadowDialog.getLatestDialog().findViewById(R.id.okk).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoonActivity.class.getName(), next.getComponent().getClassName());
    }
}
