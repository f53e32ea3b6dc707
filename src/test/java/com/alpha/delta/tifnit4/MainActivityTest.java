/*
 * Runs MainActivity under Robolectric, with English, Morocco and a GPS fix at Agadir set before
 * each test. The open helper builds the activity, marks it as not the task root and catches the
 * GoogleMap from the map fragment's callback. It then waits up to 15 s for Lmbtn to become
 * visible, which the tests treat as the end of loading. Tests then click markers and the map, tap
 * views through click and menu items through menu, and let time pass after each step so handlers,
 * animations and background work can run. The tests cover spot markers, details and mails, routes
 * and their limit, the tracker, distances, the camera buttons, back handling and the zoom cap.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is also the device's GPS fix, so the checks on route starts, my location and direct
     * distance compare against it.
     */
    private static final LatLng AGADIR = new LatLng(30.42, -9.58);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each open rebuilds the controller and the activity. The map is filled later by the
     * fragment's getMapAsync callback, so it is read only after Host.until has waited.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        Host.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "en").putString("checkedCountry", "mor").commit();
        Host.position(AGADIR.latitude, AGADIR.longitude);
    }

    private void open() throws Exception {
        // Tests use this intent unless they pass their own, as the push test does with the
        // notification's saved intent.
        open(new Intent(app, MainActivity.class).putExtra("count", "1"));
    }

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        activity = controller.setup().get();
        // The home screen opened it, so it is not the root of its task.
        shadowOf(activity).setIsTaskRoot(false);
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // Host.until checks every 100 ms for up to 15 s. A failure here means Lmbtn never became
        // visible.
        assertTrue(Host.until(15, () -> activity.findViewById(R.id.Lmbtn).getVisibility() == View.VISIBLE));
    }

    private Marker marker(String title) {
        return Host.marker(map, title);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Half a second after each click lets posted work and short animations run before the test
     * reads any view.
     */
    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Host.run(0.5);
    }

    @Test
    public void mapShowsOneMarkerPerSpotAtItsDecodedPositionWithTheCounter() throws Exception {
        open();
        List<Marker> markers = map.getMarkers();
        // Ten spots give ten markers. The shown position is the stored latitude divided by 0.97
        // and the stored longitude multiplied by 1.13. For example, 29.514966 / 0.97 ≈ 30.4278 and
        // -8.493894 × 1.13 ≈ -9.5981.
        assertEquals(10, markers.size());
        Marker anza = marker("Anza Rocks - Agadir");
        assertEquals(29.514966 / 0.97, anza.getPosition().latitude, 1e-9);
        assertEquals(-8.493894 * 1.13, anza.getPosition().longitude, 1e-9);
        // The counter is a ProgressDialog whose maximum equals the number of spots, 10.
        Dialog counter = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals(10, ((ProgressDialog) counter).getMax());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Lmbtn).getVisibility());
    }

    @Test
    public void withoutThePrimaryDatabaseTheReserveMapShows() throws Exception {
        // The app's databases folder sits beside its files folder. Only asto.db is placed there,
        // downloaded and written over any older copy.
        File databases = new File(app.getFilesDir().getParent(), "databases");
        databases.mkdirs();
        try (InputStream in = new URL("https://data.example/fishing/asto.db").openStream()) {
            Files.copy(in, new File(databases, "asto.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("count", "1"));
        activity = controller.setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        Host.run(2);
        // Two seconds after opening, ast.db is deleted. The snackbar is then expected to report
        // the reserve map, with the same ten markers still shown.
        new File(databases, "ast.db").delete();
        // Waits up to 5 s for a snackbar view to exist before its text is read.
        assertTrue(Host.until(5, () -> activity.findViewById(R.id.snackbar_text) != null));
        assertEquals("Reserve map", text(R.id.snackbar_text));
        assertEquals(10, map.getMarkers().size());
    }

    @Test
    public void tappingASpotShowsItsDetailsAndPhotoAndTappingTheMapResets() throws Exception {
        open();
        // A marker click shows the aboutSpot and roadIB controls. aboutSpot then opens panel LN1
        // with the spot's description, and 2 s later the photo in tof is expected to be loaded
        // rather than the zeroimage placeholder.
        map.clickMarker(marker("Anza Rocks - Agadir"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aboutSpot).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.roadIB).getVisibility());
        click(R.id.aboutSpot);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LN1).getVisibility());
        assertTrue(text(R.id.description).startsWith("Rocky point north of the port"));
        Host.run(2);
        ImageView photo = activity.findViewById(R.id.tof);
        assertNotNull(photo.getDrawable());
        assertTrue(shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.zeroimage);

        // A spot with no details shows the fallback text, and after 2 s the zeroimage placeholder.
        map.clickMarker(marker("Ain Diab Beach - Casablanca"));
        assertTrue(text(R.id.description).startsWith("No details for this spot"));
        Host.run(2);
        assertEquals(R.drawable.zeroimage, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // A click on empty map is expected to hide the spot's controls again.
        map.clickMap(new LatLng(31, -8));
        Host.run(0.5);
        assertTrue(activity.findViewById(R.id.aboutSpot).getVisibility() != View.VISIBLE);

        // A spot stored at a round latitude has a code shorter than seven characters.
        map.clickMarker(map.addMarker(new MarkerOptions().position(new LatLng(30.5 / 0.97, -9.7)).title("Round Reef").snippet("Reef")));
        // For this added marker the snippet itself becomes the description.
        assertEquals("Reef", text(R.id.description));
        click(R.id.addDetail);
        ((EditText) activity.findViewById(R.id.editTextSpt)).setText("Big bass at dawn");
        click(R.id.SndSptBtn);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Info code: 30.5", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void addingInformationSendsAMailAndTooShortATextIsRefused() throws Exception {
        open();
        map.clickMarker(marker("Anza Rocks - Agadir"));
        click(R.id.addDetail);
        ((EditText) activity.findViewById(R.id.editTextSpt)).setText("Bass");
        click(R.id.SndSptBtn);
        assertEquals("The data !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.editTextSpt)).setText("Big bass at dawn");
        click(R.id.SndSptBtn);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The code in the subject is the stored latitude cut to seven characters: 29.514966 gives
        // 29.5149. A shorter value such as 30.5 is used whole.
        assertEquals("Info code: 29.5149", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("New data: Big bass at dawn\nCode: "));
        assertEquals("feedback@anglers-map.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void correctingASpotSendsAMailOnlyWhenSomethingChanged() throws Exception {
        open();
        map.clickMarker(marker("Anza Rocks - Agadir"));
        click(R.id.editDetail);
        assertEquals("Anza Rocks - Agadir", text(R.id.editTextNam));
        // Sending the correction form unchanged only shows the "Nothing !" toast. Changing the
        // name sends a mail that carries the new name.
        click(R.id.SndEditSptBtn);
        assertEquals("Nothing !", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editTextNam)).setText("Anza Point - Agadir");
        click(R.id.SndEditSptBtn);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Corrected data code: 29.5149", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Spot name: Anza Point - Agadir"));
    }

    @Test
    public void theRouteToASpotDrawsTheMainAndTheAlternativeRoads() throws Exception {
        open();
        map.clickMarker(marker("Anza Rocks - Agadir"));
        click(R.id.roadIB);
        Host.run(3);
        // Routes are told apart by their colour: 0xff02d5ff for the main road and 0xff32cd32 for
        // the alternative.
        Polyline main = null, alternative = null;
        for (Polyline line : map.getPolylines()) {
            if (line.getColor() == 0xff02d5ff) main = line;
            if (line.getColor() == 0xff32cd32) alternative = line;
        }
        assertNotNull(main);
        assertNotNull(alternative);
        // The main route is expected to start at the device's fix and to end at the marker's shown
        // position, each within 1e-5 degrees.
        assertEquals(AGADIR.latitude, main.getPoints().get(0).latitude, 1e-5);
        assertEquals(marker("Anza Rocks - Agadir").getPosition().latitude, main.getPoints().get(main.getPoints().size() - 1).latitude, 1e-5);
        assertTrue(text(R.id.distanceBT), text(R.id.distanceBT).matches("Road distance: [0-9.]+ km"));
        assertTrue(text(R.id.distanceBTAlt).matches(".*[0-9.]+ km"));
        // Each drawn route raises roadCnt in the "switch" preferences, here from 0 to 1.
        assertEquals(1, app.getSharedPreferences("switch", 0).getInt("roadCnt", 0));

        // Back while a route is on its way cancels it.
        map.clickMarker(marker("Ain Diab Beach - Casablanca"));
        // No time passes between the click and back, so the back press arrives while the route is
        // still pending. After 3 s no main-route line may have been drawn.
        activity.findViewById(R.id.roadIB).performClick();
        activity.onBackPressed();
        Host.run(3);
        for (Polyline line : map.getPolylines()) assertTrue(line.getColor() != 0xff02d5ff);
    }

    @Test
    public void aRouteAskedForWhileTheTrackerRunsToASavedTargetGoesToTheTappedSpot() throws Exception {
        open();
        // s2 starts the tracker, the map click sets its target and play saves it, all before the
        // spot is tapped.
        menu(R.id.s2);
        map.clickMap(new LatLng(30.5, -9.7));
        Host.run(1);
        click(R.id.play);
        Marker anza = marker("Anza Rocks - Agadir");
        map.clickMarker(anza);
        // The tracker measures every 3 s.
        Host.run(3.5);
        // The route must end at the tapped spot, Anza, and not at the saved target at 30.5, -9.7.
        click(R.id.roadIB);
        Host.run(3);
        for (Polyline line : map.getPolylines()) {
            if (line.getColor() == 0xff02d5ff) assertEquals(anza.getPosition().latitude, line.getPoints().get(line.getPoints().size() - 1).latitude, 1e-5);
        }
        // The expected text uses Location.distanceBetween from the fix to the spot's shown
        // position, in kilometres with two decimals and the US locale.
        float[] metres = new float[1];
        Location.distanceBetween(AGADIR.latitude, AGADIR.longitude, anza.getPosition().latitude, anza.getPosition().longitude, metres);
        assertEquals(String.format(Locale.US, "Direct Distance: %.2f Km", metres[0] / 1000), text(R.id.distanceBT2));
    }

    @Test
    public void afterEightRoutesANonSubscriberGetsTheLimitDialogAndNoRoadInTheChosenLanguage() throws Exception {
        // With roadCnt already at 8 and French chosen, a route request is expected to show the
        // limit dialog in French and to draw no main route.
        app.getSharedPreferences("switch", 0).edit().putInt("roadCnt", 8).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedlang", "fr").commit();
        open();
        // The French title and menu label show that selectedlang was read when the activity was
        // built.
        assertEquals("Coins de pêche", activity.getTitle().toString());
        assertEquals("Type de carte", ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.s1).getTitle().toString());
        map.clickMarker(marker("Anza Rocks - Agadir"));
        click(R.id.roadIB);
        Host.run(3);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) limit.findViewById(R.id.textView)).getText().toString().startsWith("Les distances par la route"));
        assertTrue(limit.isShowing());
        for (Polyline line : map.getPolylines()) assertTrue(line.getColor() != 0xff02d5ff);
    }

    /**
     * Calls onOptionsItemSelected directly with a fake menu item, then lets half a second pass.
     */
    private void menu(int id) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        Host.run(0.5);
    }

    @Test
    public void theMenuChangesTheMapTypeAndItsNightStyle() throws Exception {
        open();
        menu(R.id.s1);
        android.app.AlertDialog types = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the map-type dialog selects satellite. s9 then returns the map to normal and
        // applies a JSON style.
        shadowOf(types).clickOnItem(1);
        Host.run(0.5);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        menu(R.id.s9);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertTrue(map.getMapStyle().getJson().contains("geometry"));
    }

    @Test
    public void addingASpotOpensTheAddSpotMapOrFirstTheCheckForTheMaghreb() throws Exception {
        open();
        menu(R.id.s8);
        // With checkedCountry "mor", s8 first shows a check dialog whose play button leads on to
        // MarkerMapActivity. With "tur", s8 goes there directly.
        Dialog check = ShadowDialog.getLatestDialog();
        assertNotNull(check.findViewById(R.id.textView12));
        check.findViewById(R.id.play).performClick();
        assertEquals(MarkerMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("checkedCountry", "tur").commit();
        menu(R.id.s8);
        assertEquals(MarkerMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTrackerTakesATargetOnTheMapSavesItShowsItsDistanceAndDeletesIt() throws Exception {
        open();
        menu(R.id.s2);
        assertEquals("Choose a target anywhere on the map", text(R.id.snackbar_text));
        LatLng target = new LatLng(30.5, -9.7);
        map.clickMap(target);
        Host.run(1);
        // Once the target is clicked, the distance text is a number followed by Km, padded with
        // spaces.
        assertTrue(text(R.id.sptittleTxtV20), text(R.id.sptittleTxtV20).matches(" *[0-9.]+ Km *"));
        click(R.id.play);
        assertEquals("Target saved", ShadowToast.getTextOfLatestToast());
        // The target is saved as the String.valueOf of its latitude, under "latitude" in the
        // "saved_location" preferences.
        assertEquals(String.valueOf(target.latitude), app.getSharedPreferences("saved_location", 0).getString("latitude", ""));
        click(R.id.no);
        Dialog delete = ShadowDialog.getLatestDialog();
        // The no button opens a confirm dialog, and its play button removes the saved latitude.
        delete.findViewById(R.id.play).performClick();
        Host.run(0.5);
        assertTrue(!app.getSharedPreferences("saved_location", 0).contains("latitude"));
    }

    @Test
    public void theTwoPointDistanceDrawsAStraightLineBetweenTwoTaps() throws Exception {
        open();
        menu(R.id.s10);
        assertEquals("Choose two locations on the map", text(R.id.snackbar_text));
        // The two taps are 0.1° apart in each direction. At about latitude 30.45 that is roughly
        // 11.1 km north and 9.6 km east, giving the expected 14.6… km.
        map.clickMap(new LatLng(30.4, -9.6));
        map.clickMap(new LatLng(30.5, -9.7));
        Host.run(2);
        assertTrue(text(R.id.distanceBT2), text(R.id.distanceBT2).startsWith("Direct Distance: 14.6"));
    }

    @Test
    public void theButtonsMoveTheCameraToMeToTheCountryAndToTheSpot() throws Exception {
        open();
        click(R.id.locationButton);
        // locationButton centres on the fix at zoom 18, btBackLoc moves to a fixed country view at
        // latitude about 29.24, and locationSpot centres on the selected marker at zoom 16.
        assertEquals(AGADIR, map.getCameraPosition().target);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        click(R.id.btBackLoc);
        assertEquals(29.240734133359833, map.getCameraPosition().target.latitude, 1e-9);
        Marker anza = marker("Anza Rocks - Agadir");
        map.clickMarker(anza);
        click(R.id.locationSpot);
        assertEquals(anza.getPosition(), map.getCameraPosition().target);
        assertEquals(16, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void backClosesTheOpenPanelThenTheSpotAndTwoPressesInARowLeave() throws Exception {
        open();
        map.clickMarker(marker("Anza Rocks - Agadir"));
        click(R.id.aboutSpot);
        // Back presses work in steps. The first slides panel LN1 away to translationY 4000 within
        // 1.5 s and keeps the spot controls. The second hides aboutSpot. The third only shows the
        // "Twice to exit" toast. The fourth, with no pause in between, finishes the activity.
        activity.onBackPressed();
        Host.run(1.5);
        assertEquals(4000, activity.findViewById(R.id.LN1).getTranslationY(), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aboutSpot).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.aboutSpot).getVisibility());
        activity.onBackPressed();
        Host.run(1);
        assertEquals("Twice to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMinuteAfterOpeningTheZoomOfANonActivatedUserIsCapped() throws Exception {
        open();
        // Advances only the main looper by 61 s, with no real time. Zooming to 12 is then expected
        // to be capped at 8, with a snackbar and a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        Host.run(0.5);
        assertEquals(8, map.getCameraPosition().zoom, 0);
        assertEquals("App not activated!", text(R.id.snackbar_text));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView));
    }

    @Test
    public void openedFromAPushTheZoomIsCappedAMinuteLaterToo() throws Exception {
        Host.push("New spots", "Ten new spots on the map", "MainActivity", "morocco");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity is built with the intent saved in the notification's PendingIntent, so the
        // push path is checked for the same zoom cap.
        open(shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        Host.run(0.5);
        assertEquals(8, map.getCameraPosition().zoom, 0);
        assertEquals("App not activated!", text(R.id.snackbar_text));
    }
}
