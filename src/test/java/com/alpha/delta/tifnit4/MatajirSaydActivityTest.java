/*
 * Exercises the shop map screen: the database download on a first start, five shop markers, the
 * shop panel with its dial, page and site intents, road drawing and its usage counter, and the
 * options menu. setUp gives each test Host.start, English, the country key "mor" and a fixed
 * position. The first instance of the activity finishes on its own after writing
 * databases/asxo.db, so open() starts it twice and only the second instance shows markers. The
 * activity and map fields always refer to the latest start().
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MatajirSaydActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MatajirSaydActivity activity;
    /**
     * Reset by start() and filled by the latest instance's getMapAsync callback, so the waits
     * check it for null first.
     */
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").putString("checkedCountry", "mor").commit();
        // This position shows up again as the first point of the drawn main road.
        Host.position(30.42, -9.58);
    }

    private MatajirSaydActivity start() {
        // Cleared so that no wait can succeed on the map of an earlier instance.
        map = null;
        activity = Robolectric.buildActivity(MatajirSaydActivity.class, new Intent(app, MatajirSaydActivity.class).putExtra("count", "1")).setup().get();
        shadowOf(activity).setIsTaskRoot(false);
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        return activity;
    }

    /** The first open downloads the shops and closes; the next one shows them. */
    private void open() throws Exception {
        MatajirSaydActivity first = start();
        // The first instance finishes by itself, and the database file must be non-empty before
        // the second start.
        assertTrue(Host.until(5, first::isFinishing));
        assertTrue(Host.until(5, () -> new File(app.getFilesDir().getParent(), "databases/asxo.db").length() > 0));
        start();
        // Ready once the second instance's map holds the five shop markers.
        assertTrue(Host.until(10, () -> map != null && map.getMarkers().size() == 5));
    }

    private Marker marker(String title) {
        return Host.marker(map, title);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Host.run(0.5);
    }

    @Test
    public void theFirstOpenDownloadsTheShopsWhichTheNextShowsAtTheirDecodedPositions() throws Exception {
        MatajirSaydActivity first = start();
        assertTrue(Host.until(5, first::isFinishing));
        // The first start toasts a download failure, yet the test still expects a non-empty
        // database file afterwards.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to download the database"));
        assertTrue(Host.until(5, () -> new File(app.getFilesDir().getParent(), "databases/asxo.db").length() > 0));
        start();
        assertTrue(Host.until(5, () -> activity.findViewById(R.id.snackbar_text) != null));
        // The second start shows this snackbar text.
        assertEquals("Reserve map", text(R.id.snackbar_text));
        assertTrue(Host.until(10, () -> map.getMarkers().size() == 5));
        Marker alpha = marker("Shop Alpha - Agadir");
        // The expected values are the raw figures 29.507594 divided by 0.97 and -8.493982 times
        // 1.13, about 30.4202 and -9.5982.
        assertEquals(29.507594 / 0.97, alpha.getPosition().latitude, 1e-9);
        assertEquals(-8.493982 * 1.13, alpha.getPosition().longitude, 1e-9);
    }

    @Test
    public void aShopsPanelShowsItsFieldsAndOpensItsPhoneItsPageAndItsSite() throws Exception {
        open();
        map.clickMarker(marker("Shop Alpha - Agadir"));
        Host.run(0.5);
        // A marker click makes fishButton2 visible; clicking it fills the panel fields read next.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fishButton2).getVisibility());
        click(R.id.fishButton2);
        // The marker titled Shop Alpha - Agadir shows as Shop Alpha, while tVname holds the site
        // address.
        assertEquals("Shop Alpha", text(R.id.tVnameshop));
        assertEquals("www.shop-alpha.example", text(R.id.tVname));
        assertEquals("+212600000001", text(R.id.tVphone));
        assertEquals("9:00-19:00", text(R.id.tVtime));
        // The photo is checked only after Host.run(2) and must not be the zeroimage placeholder.
        Host.run(2);
        ImageView photo = activity.findViewById(R.id.imageShop);
        assertTrue(shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.zeroimage);

        click(R.id.ibCall);
        // getNextStartedActivity also removes the intent it returns, so the next checks read the
        // dial, the page link and the site in turn.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+212600000001", dial.getData().getSchemeSpecificPart());
        click(R.id.faceButton);
        assertEquals("fb://page/1234567890", shadowOf(activity).getNextStartedActivity().getData().toString());
        click(R.id.tVnameshop);
        assertEquals("https://www.shop-alpha.example", shadowOf(activity).getNextStartedActivity().getData().toString());

        map.clickMarker(marker("Shop Gamma - Algiers"));
        // For Shop Gamma the button is clicked twice; the time then reads No data and the photo
        // falls back to zeroimage.
        click(R.id.fishButton2);
        click(R.id.fishButton2);
        assertEquals("No data", text(R.id.tVtime));
        Host.run(2);
        assertEquals(R.drawable.zeroimage, shadowOf(photo.getDrawable()).getCreatedFromResId());
        map.clickMarker(marker("Shop Beta - Casablanca"));
        click(R.id.faceButton);
        // Shop Beta has no page, so the button only toasts.
        assertEquals("No facebook page!", ShadowToast.getTextOfLatestToast());

        // A shop stored at a round latitude has a photo name shorter than seven characters.
        map.clickMarker(map.addMarker(new MarkerOptions().position(new LatLng(30.5 / 0.97, -9.7)).title("Shop Round")
                .snippet("Shop Round//Ali//+212600000009//www.round.example//8:00-18:00")));
        // The hand-made marker is placed at 30.5 divided by 0.97. Its snippet holds fields split
        // by //, and the panel name matches the first field.
        click(R.id.fishButton2);
        assertEquals("Shop Round", text(R.id.tVnameshop));
    }

    @Test
    public void theRouteToAShopDrawsTheMainAndTheAlternativeRoads() throws Exception {
        open();
        map.clickMarker(marker("Shop Alpha - Agadir"));
        click(R.id.roadIB);
        // The wait ends when a polyline colored 0xff32cd32 appears; the main road is the one
        // colored 0xff02d5ff.
        assertTrue(Host.until(5, () -> map.getPolylines().stream().anyMatch(line -> line.getColor() == 0xff32cd32)));
        Polyline main = map.getPolylines().stream().filter(line -> line.getColor() == 0xff02d5ff).findFirst().get();
        assertEquals(30.42, main.getPoints().get(0).latitude, 1e-5);
        assertTrue(text(R.id.distanceBT), text(R.id.distanceBT).matches("Road Distance: [0-9.]+ km"));
        // One road request leaves roadCnt2 at 1 in the switch preferences.
        assertEquals(1, app.getSharedPreferences("switch", 0).getInt("roadCnt2", 0));
    }

    @Test
    public void afterEightRoutesANonSubscriberGetsTheLimitDialogAndNoRoad() throws Exception {
        // The counter is seeded at 8 before open(), so the next road request is past the count the
        // test name allows.
        app.getSharedPreferences("switch", 0).edit().putInt("roadCnt2", 8).commit();
        open();
        map.clickMarker(marker("Shop Alpha - Agadir"));
        click(R.id.roadIB);
        Host.run(2);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertNotNull(limit.findViewById(R.id.textView));
        // Once the limit dialog is shown, no main-road polyline is drawn.
        assertTrue(map.getPolylines().stream().noneMatch(line -> line.getColor() == 0xff02d5ff));
    }

    @Test
    public void theMenuChangesTheMapAndAddsShopsOfTheRightKind() throws Exception {
        open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.s1));
        Host.run(0.5);
        // Item 2 of the dialog opened by s1 selects the terrain type.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Host.run(0.5);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.s9));
        Host.run(0.5);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // s9 returns to the normal type and also sets a map style.
        assertNotNull(map.getMapStyle());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.s10));
        Host.run(0.5);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView));
        // Without the sbs flag, s10 shows a dialog and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // With the country key changed to tur, s8 starts the adding screen with shop=normal.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "tur").commit();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.s8));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatajirAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("normal", add.getStringExtra("shop"));

        // One start() is enough here because open() already wrote the database. With sbs true, s10
        // goes straight to the golden adding screen.
        app.getSharedPreferences("switch", 0).edit().putBoolean("sbs", true).commit();
        start();
        assertTrue(Host.until(10, () -> map != null && map.getMarkers().size() == 5));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.s10));
        assertEquals("golden", shadowOf(activity).getNextStartedActivity().getStringExtra("shop"));
    }
}
