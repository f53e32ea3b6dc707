/*
 * Lets the user tap a point on a hybrid map, name it, and send its coordinates plus a device/app
 * code through an email chooser. onCreate applies the stored language and inflates the layout with
 * its panels parked off-screen. It reads subscription flags from the "switch" preferences and then
 * does all map wiring inside one anonymous getMapAsync callback: permissions, map UI, buttons,
 * scale bars, the name watcher and the map-tap handler. A map tap drops a single marker and slides
 * in the add-spot panel, whose send button checks zoom and name before building the mail intent.
 * The langArabic/langFrench helpers re-read preferences on every call to choose each visible
 * string, and back needs two presses within two seconds to leave.
 */
package com.alpha.delta.tifnit4;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registered as its own map callback, but the class-level onMapReady is empty; all map setup lives
 * in the anonymous callback passed to getMapAsync in onCreate, so changes to map behaviour belong
 * there.
 */
public class MarkerMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Filled from the package info once the map is ready; versionNumb becomes part of the
     * analytics screen name and the fourth field of the email code.
     */
    String version;
    int versionNumb;
    private GoogleMap map;
    /**
     * Request code sent with every fine-location permission request, from both the map setup and
     * getLastBestLocation.
     */
    private static final int REQUEST_FINE_LOCATION = 198;
    private static final int REQUEST_COARSE_LOCATION = 199;
    LinearLayout LinResult;
    LinearLayout LinAdSpt;
    /**
     * One static scheduler shared by every instance of this activity; someMethod uses it only to
     * wait three seconds before posting work back to the main thread.
     */
    private static final ScheduledExecutorService worker =
            Executors.newSingleThreadScheduledExecutor();
    ArrayList<LatLng> markerPoints;
    TextView tvDistanceDuration;
    /**
     * Last known fixes are kept in fields, so when permission is missing getLastBestLocation still
     * returns whatever an earlier permitted call stored here.
     */
    Location locationPAS = null;
    Location locationGPS = null;
    Location locationNet = null;
    /**
     * Armed by the first back press and cleared two seconds later; a second press while it is set
     * leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Short click sound played on most taps; created in onCreate and released in onDestroy, so it
     * must not be started after that.
     */
    MediaPlayer mp;
    /**
     * Starts true; once the user taps the offline button it becomes false and later map taps no
     * longer reveal that button.
     */
    boolean clikh = true;
    /**
     * Counts back presses inside the current two-second window; the delayed "press twice" toast
     * appears only while this is below 2.
     */
    int backPressCnt = 0;
    SharedPreferences storedLanguage;
    String languageToLoad = "";
    TextView tit;
    Typeface face;
    SupportMapFragment mapFragment;
    SharedPreferences prefPb;
    SharedPreferences storedCountry;
    String countryCodeSim;
    /**
     * slt mirrors the "sbs" flag and semi the "CheckSemiAct" flag; they append "*sb" or "*sm" to
     * the email code, with slt taking priority when both are set.
     */
    boolean slt;
    boolean semi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        languageToLoad = storedLanguage.getString("selectedlang", "");
        // An empty stored code gives the root locale here, while langArabic treats the same empty
        // value as Arabic when choosing UI strings.
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        // The context returned by createConfigurationContext is not kept; the unconditional
        // updateConfiguration call below is what actually changes this activity's resources on
        // every API level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(configuration);
        }
        else {
            resources.updateConfiguration(configuration, metrics);
        }
        resources.updateConfiguration(configuration, metrics);
        // The JVM default locale follows the same helper order as the UI strings: empty means
        // Arabic, "fr" means French, anything else means English.
        if (langArabic()){
            Locale.setDefault(new Locale("ar"));
        }
        else if (langFrench()){
            Locale.setDefault(new Locale("fr"));
        }
        else {
            Locale.setDefault(new Locale("en"));
        }
        // The layout is inflated only after the configuration update, so its resources resolve
        // against the selected locale.
        setContentView(R.layout.main_layout);
        // Shared typeface applied to the title, the name field, the send button, every snackbar
        // and every dialog text.
        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tit = findViewById(R.id.toolbar_title);
        tit.setTypeface(face);
        mp = MediaPlayer.create(MarkerMapActivity.this, R.raw.a2);
        LinResult = findViewById(R.id.Lresult);
        // A zero-length animation moves the result panel 2000 px down at once, keeping it out of
        // view.
        LinResult.animate().translationY(2000).setDuration(0);
        LinAdSpt = findViewById(R.id.LnAddSpt);
        // The add-spot panel starts 2000 px above the screen; a map tap slides it to 0 over one
        // second, while sending or pressing back slides it up again.
        LinAdSpt.animate().translationY(-2000).setDuration(0);
        storedCountry = PreferenceManager.getDefaultSharedPreferences(this);
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        // The country code is read through storedLanguage, which is the same default preferences
        // file as storedCountry.
        countryCodeSim = storedLanguage.getString("countryCodeShared", "");
        // The "switch" file holds the subscription flags read here and the "firstrun2" counter
        // read when a spot is sent.
        prefPb = getSharedPreferences("switch", MODE_PRIVATE);
        slt = prefPb.getBoolean("sbs", false);
        semi = prefPb.getBoolean("CheckSemiAct", false);

        findViewById(R.id.progress1).setVisibility(View.GONE);
        ImageView image = findViewById(R.id.imageView21);
        image.setVisibility(View.INVISIBLE);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);


        // The first registration calls the empty class-level onMapReady; the second one below
        // carries the real setup.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // On API 23 and above, the my-location layer is enabled only when permission was
                // already granted; when it is requested here, the layer stays off for this pass.
                if (Build.VERSION.SDK_INT >= 23){
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
                    }
                    else {
                        googleMap.setMyLocationEnabled(true);
                    }
                }
                else {
                    googleMap.setMyLocationEnabled(true);
                }
                // The built-in location button is hidden because the custom locationButton below
                // centres the camera instead.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                // The toolbar becomes the action bar only once the map is ready, and tapping it
                // behaves like a back press, so a single tap is just the first of the two needed
                // to leave.
                final Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                toolbar.setOnClickListener(new Toolbar.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                toolbar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so nothing else reacts to it.
                        return true;
                    }
                });
                // This button appears only after a map tap made while offline; tapping it hides it
                // for good (clikh becomes false) and opens the no-connection dialog.
                final ImageButton fish = findViewById(R.id.fishButton2);
                fish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clikh = false;
                        fish.setVisibility(View.INVISIBLE);
                        snedevenonet();
                    }
                });
                // Queues the "indicate a spot" snackbar, which appears three seconds later.
                someMethod();
                ImageButton locationButton = findViewById(R.id.locationButton);
                // Moves the camera to the overview stored for the selected country; an unknown or
                // empty code leaves the camera where it is.
                ReturnCamera();
                final ImageButton btBackLoc = findViewById(R.id.btBackLoc);

                final EditText nameMarker = findViewById(R.id.name);
                final Button newSpot = findViewById(R.id.send);

                nameMarker.setTypeface(face);
                newSpot.setTypeface(face);
                TextView title = findViewById(R.id.toolbar_title);
                String titlle = "";
                if (langArabic()){
                    titlle = "اضافة مصيد";
                }
                else if (langFrench()){
                    titlle = "Ajout Spot";
                }
                else {
                    titlle = "Add Spot";
                }
                title.setText(titlle);
                PackageInfo pi = null;
                try {
                    pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                version = pi.versionName;
                versionNumb = pi.versionCode;
                // The screen name is "AddSpotMap" followed by the version code, so version code 42
                // gives "AddSpotMap42"; any exception is swallowed so analytics problems never
                // stop the map setup.
                try {
                    Tracker t = ((MyApp) getApplication()).getTracker(
                            MyApp.TrackerName.APP_TRACKER);
                    t.setScreenName("AddSpotMap" + versionNumb);
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception ignored) {
                }
                RelativeLayout Lmbtn = findViewById(R.id.Lmbtn);
                Lmbtn.setVisibility(View.VISIBLE);

                // Chooses coordinates in order: the best last-known fix, then the
                // "latitude"/"longitude" strings saved under "my_location", otherwise it shows a
                // message and returns without moving the camera.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            mp.start();
                            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                            // Only the GPS provider is checked; it decides whether a missing fix
                            // shows the "waiting" toast (GPS on) or the enable-GPS dialog (GPS
                            // off).
                            boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            Location location = getLastBestLocation();
                            String waiting = " ";
                            if (langArabic()){
                                waiting = "في انتظار الاحداثيات";
                            }
                            else if (langFrench()){
                                waiting = "En attente de coordonnees";
                            }
                            else {
                                waiting = "Waiting for data";
                            }
                            SharedPreferences prrefeeerence = getSharedPreferences("my_location", Context.MODE_PRIVATE);
                            double lati = 0.0;
                            double longi = 0.0;
                            if (location != null){
                                lati = location.getLatitude();
                                longi = location.getLongitude();
                            }
                            else if (prrefeeerence.contains("latitude")){
                                lati = Double.parseDouble(prrefeeerence.getString("latitude", ""));
                                longi = Double.parseDouble(prrefeeerence.getString("longitude", ""));
                            }
                            else {

                                if (enabled){
                                    Toast.makeText(MarkerMapActivity.this, waiting, Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    gpsAlertMethod();
                                }
                                return;
                            }
                                LatLng ltn = new LatLng(lati, longi);
                                // Zoom 18 matches the threshold that the name watcher and the send
                                // button require, so a spot chosen after this jump passes the zoom
                                // check.
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(ltn)
                                        .zoom(18) //Very close
                                        .bearing(0)
                                        .tilt(0)
                                        .build();
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                // The snackbar shows the raw doubles separated by two spaces, for
                                // example "33.5  -7.6".
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.root_view), "" + lati + "  " + longi, Snackbar.LENGTH_SHORT);
                                snackbar.show();
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(0xFF2195F3);
                                TextView tv2 = sbView.findViewById(R.id.snackbar_text);
                                tv2.setGravity(Gravity.CENTER);
                                tv2.setTextSize(17);
                                tv2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                tv2.setTypeface(face);
                                tv2.setTextColor(Color.WHITE);
                            }
                    };
                    locationButton.setOnClickListener(onClickListener);

                // Resets the add-spot state: it hides the offline, send and name controls, removes
                // every marker, shows an "initial position" snackbar and flies back to the country
                // overview.
                btBackLoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mp.start();
                        fish.setVisibility(View.INVISIBLE);
                        newSpot.setVisibility(View.INVISIBLE);
                        nameMarker.setVisibility(View.INVISIBLE);
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                // clear() removes all markers, including the one dropped by the
                                // last map tap.
                                googleMap.clear();
                            }
                        });
                        String ok = "";
                        if (langArabic()){
                            ok = "الوضع الرئيسي";
                        }
                        else if (langFrench()){
                            ok = "Position initiale";
                                }
                        else {
                            ok = "Initial position";
                        }
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.root_view), ok, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(0xFF2195F3);
                        TextView tv2 = sbView.findViewById(R.id.snackbar_text);
                        tv2.setGravity(Gravity.CENTER);
                        tv2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        tv2.setTypeface(face);
                        tv2.setTextColor(Color.WHITE);
                        tv2.setTextSize(18);
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                ReturnCamera();
                            }

                            });
                    }
                });
                // Two scale bars, one in metres and one in miles, are refreshed each time the
                // camera stops; they need both zoom and latitude because ground distance per pixel
                // depends on both. Failures are only printed so the rest of the setup still runs.
                try {
                    final MapScaleView scaleView = findViewById(R.id.scaleView);
                    scaleView.metersOnly();
                    scaleView.setTextSize(28);
                    scaleView.setColor(Color.parseColor("#0000ff"));
                    final MapScaleView scaleView2 = findViewById(R.id.scaleView2);
                    scaleView2.milesOnly();
                    scaleView2.setTextSize(28);
                    scaleView2.setColor(Color.parseColor("#0000ff"));
                    googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            CameraPosition cameraPosition = googleMap.getCameraPosition();
                            scaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
                            scaleView2.update(cameraPosition.zoom, cameraPosition.target.latitude);
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Warns while typing: once the trimmed name is longer than one character and zoom
                // is below 18, every further keystroke opens another zoom dialog; typing "ab" at
                // zoom 15 triggers the first one.
                nameMarker.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        float ZoomLevel = googleMap.getCameraPosition().zoom;
                        if (nameMarker.getText().toString().trim().length() > 1 && ZoomLevel < 18){
                            alertZoomSend();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Returning true consumes marker taps, so the map neither centres on the marker
                // nor opens its info window.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });

                // Each tap replaces the previous marker, since clear() runs first, then plays the
                // click sound, slides in the add-spot panel, recentres the camera on the tapped
                // point and resets the name field.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(final LatLng latLng) {
                        mp.start();
                        googleMap.clear();
                        // The offline button is revealed only while clikh is still true and there
                        // is no connected network.
                        if (clikh) {
                            if (!isOnline()){
                                fish.setVisibility(View.VISIBLE);
                            }
                        }
                        LinAdSpt.setVisibility(View.VISIBLE);
                        LinAdSpt.animate().translationY(0).setDuration(1000);
                        Location lastLocatiion = getLastBestLocation();
                        double latutude = latLng.latitude;
                        double longitude = latLng.longitude;
                        LatLng location = new LatLng(latutude, longitude);
                        // Because marker taps are consumed above, nothing here opens the info
                        // window that would show this title.
                        String title = "اضغط هنا لارسال المصيد";

                        googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(title)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));

                        newSpot.setVisibility(View.VISIBLE);
                        nameMarker.setVisibility(View.VISIBLE);
                        nameMarker.setText("");
                        String nameSpot = "";
                        if (langArabic()){
                            nameSpot = "اسم المصيد";
                        }
                        else if (langFrench()){
                            nameSpot = "Nom du spot";
                        }
                        else {
                            nameSpot = "Spot name";
                        }
                        nameMarker.setHint(nameSpot);

                        // The listener is replaced on every map tap, so the send button always
                        // uses the coordinates captured by the latest tap.
                        newSpot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tracker t = ((MyApp) getApplication()).getTracker(
                                        MyApp.TrackerName.APP_TRACKER);
                                t.send(new HitBuilders.EventBuilder().setCategory("AddNewMarker")
                                        .setAction("Click").setLabel("NewMarker").build());
                                float zoom = googleMap.getCameraPosition().zoom;
                                // Sending is refused below zoom 18; the dialog appears and nothing
                                // else happens.
                                if (zoom < 18){
                                    alertZoomSend();
                                }
                                else {
                                    String verif = "";
                                    String verify = "";
                                    if (langArabic()) {
                                        verif = "المرجو كتابة اسم المصيد";
                                        verify = "هذا الاسم ليس صحيحا";
                                    } else if (langFrench()) {
                                        verif = "Nom du spot obligatoire";
                                        verify = "Nom incorrecte";
                                    } else {
                                        verif = "Spot name required";
                                        verify = "Incorrect name";
                                    }
                                    // every part of the name separated by "_ " needs at least four characters
                                    int miniNameChar = 4;
                                    nameMarker.getText().length();
                                    String nameIn = nameMarker.getText().toString();
                                    // Trailing empty parts are dropped by split, so "Rocks_ "
                                    // becomes ["Rocks"] and passes, "Bay_ Rock" fails because
                                    // "Bay" has 3 characters, and an empty field splits to [""],
                                    // which gives the "name required" message.
                                    String[] arry = nameIn.split("_ ");
                                    for (int X = 0; X < arry.length; X++) {
                                        if (arry[X].length() < miniNameChar) {
                                            if (arry[X].length() == 0) {
                                                Toast.makeText(MarkerMapActivity.this, verif, Toast.LENGTH_LONG).show();
                                            }
                                            else {
                                                Toast.makeText(MarkerMapActivity.this, verify, Toast.LENGTH_LONG).show();
                                            }
                                            return;
                                        }
                                    }
                                    // Despite its name, this holds the spot name; it is added to
                                    // the body through string concatenation.
                                    Editable lati = nameMarker.getText();

                                    // The ANDROID_ID becomes the first field of the code.
                                    String id = getID();
                                    String androidOS = Build.VERSION.RELEASE;

                                    SharedPreferences caree = getSharedPreferences("switch", Context.MODE_PRIVATE);
                                    int firr = caree.getInt("firstrun2", 0);
                                    // Fields are joined with '*': id, stored country code, OS
                                    // release, version code and the "firstrun2" count, for example
                                    // "xyz*AB*13*42*3", optionally followed by "*sb" or "*sm".
                                    String code = id + "*" + countryCodeSim + "*"  + androidOS + "*" + versionNumb + "*" + firr;
                                    if (slt){
                                        code += "*sb";
                                    }
                                    else if (semi){
                                        code += "*sm";
                                    }
                                    String subj = "";
                                    String text = "";
                                    String adrblMail = "";
                                    String errorMsg = "";
                                    if (langArabic()) {
                                        // The code is wrapped in parentheses in the subject, and
                                        // the body carries latitude, longitude and name separated
                                        // by blank lines; in the Arabic body the longitude is
                                        // preceded by " I ".
                                        subj =  "مصيد رمز: (" + code + ")";
                                        text = "العرض: " + latutude + "\n" + "\n" + "الطول: " + " I " + longitude + "\n" +
                                                "\n" + "المصيد: "+ lati + "\n" + "\n";
                                        adrblMail = "المرجو اختيار برنامج البريد Gmail للارسال";
                                        errorMsg = "عذرا لا يوجد عنوان بريدي على هذا الجهاز";
                                    } else if (langFrench()) {
                                        subj =  "Spot code: (" + code + ")";
                                        text = "Lat: " + latutude + "\n" + "\n" + "Long: " + longitude + "\n" +
                                                "\n" + "Spot: "+ lati + "\n" + "\n";
                                        adrblMail = "Veuillez Choisir Gmail pour l'envois";
                                        errorMsg = "Desole! pas d'adresse mail sur cet appareil";
                                    } else {
                                        subj =  "Spot code: (" + code + ")";
                                        text = "Lat: " + latutude + "\n" + "\n" + "Long: " + longitude + "\n" +
                                                "\n" + "Spot: "+ lati + "\n" + "\n";
                                        adrblMail = "Please choose Gmail";
                                        errorMsg = "Sorry! no mail address on this device!";
                                    }

                                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to
                                    // mail apps; the recipient, subject and body travel as extras.
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.setData(Uri.parse("mailto:"));
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT,text);
                                    try {
                                        startActivity(Intent.createChooser(emailIntent, adrblMail));
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        // When no app can handle the intent, only a toast is
                                        // shown.
                                        Toast.makeText(MarkerMapActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                    // The panel slides away whether or not a mail app was found.
                                    LinAdSpt.animate().translationY(-2000).setDuration(1000);
                                }
                            }
                        });
                        // The keyboard is hidden at the end of every map tap; any failure is
                        // ignored.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        try {
                            imm.hideSoftInputFromWindow(nameMarker.getWindowToken(), 0);
                        } catch (Exception exception){}
                    }
                });
            }
        });
        AdView mAdView0 = (AdView) findViewById(R.id.banner2);
        mAdView0.setVisibility(View.GONE);
        // The same "sbs" flag as slt chooses which in-app messaging event this screen fires.
        boolean subSAveR = getSharedPreferences("switch", MODE_PRIVATE).getBoolean("sbs", false);
        if (subSAveR == true){
            inAppMessagingInitialization(this, false, "MarkerMapSubs");
        }
        else {
            inAppMessagingInitialization(this, false, "MarkerMapNotSubs");
        }
    }

    /**
     * Sets whether in-app messages are suppressed, then, for a non-empty key, logs an analytics
     * event with that name and triggers the in-app messaging event of the same name. An empty key
     * only changes suppression, and every exception is swallowed.
     */
    public static void inAppMessagingInitialization(Context context, boolean valueSuppress, String keyEvent){
        try {
            FirebaseInAppMessaging firebaseInAppMessaging = FirebaseInAppMessaging.getInstance();
            firebaseInAppMessaging.setMessagesSuppressed(valueSuppress);
            if (keyEvent.equals("")){

            }
            else {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                analytics.logEvent(keyEvent, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(keyEvent);
            }
        }
        catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    @Override
    public void onBackPressed() {
        final Vibrator vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        String message = "";
        if (langArabic()) {
            message = "اضغط مرة ثانية للخروج";
        } else if (langFrench()) {
            message = "Deux fois pour quitter";
        } else {
            message = "Twice to exit";
        }
        backPressCnt++;
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        final String khoroj = message;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (backPressCnt < 2) {
                    Toast.makeText(getApplicationContext(),khoroj, Toast.LENGTH_SHORT).show();
                }
            }
        }, 800);
        LinAdSpt.animate().translationY(-2000).setDuration(1000);
        // Back also removes the dropped marker, so leaving the panel discards the chosen point.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.clear();
            }
        });
        this.doubleBackToExitPressedOnce = true;

        if (Build.VERSION.SDK_INT >= 26){
            // Vibrates for 50 ms at amplitude 10 on the 1–255 scale; older devices use the
            // duration-only call.
            vib.vibrate(VibrationEffect.createOneShot(50,10));
        }
        else{
            vib.vibrate(50);
        }

        // After two seconds the screen returns to needing two fresh presses.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
                backPressCnt = 0;
            }
        }, 2000);
    }

    /**
     * Returns true only when "selectedlang" is empty or missing, so a stored value such as "ar"
     * falls into the English branch everywhere. It re-reads preferences on every call.
     */
    public boolean langArabic(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String language = preferences.getString("selectedlang", "");
        if (language.equals("")){
            return true;
        }
        else return false;
    }

    /**
     * Matches exactly "fr"; every other non-empty value ends up in the English branches.
     */
    public boolean langFrench(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String language = preferences.getString("selectedlang", "");
        if (language.equals("fr")){
            return true;
        }
        else return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mp.start();
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new dialog that back can dismiss but an outside touch cannot, so repeated
     * calls from the name watcher stack dialogs.
     */
    public void alertZoomSend(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zoomalert);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = dialog.findViewById(R.id.textView);
        text.setTypeface(face);
        dialog.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }

    /**
     * Returns the Settings.Secure.ANDROID_ID string used as the first field of the email code.
     */
    public String getID() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id;
    }

    /**
     * Prefers GPS, then network, then passive, returning null if none has a fix. Without
     * permission it requests it and falls back to the fixes cached in the fields by an earlier
     * call.
     */
    public Location getLastBestLocation(){
        LocationManager mLocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
        }
        else{
            locationPAS = mLocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            locationGPS = mLocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationNet = mLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if(locationGPS != null){
            return locationGPS;
        }
        if (locationNet != null){
            return locationNet;
        }
        if (locationPAS != null){
            return locationPAS;
        }
        return null;
    }

    /**
     * Dialog shown when the location button finds no coordinates and GPS is off; back or an
     * outside touch dismisses it.
     */
    public void gpsAlertMethod(){
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.gpscurrentloc);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        TextView text = d.findViewById(R.id.textView);
        text.setTypeface(face);
        d.setCancelable(true);
        d.show();
    }

    /**
     * Dialog opened by the offline button; back or an outside touch dismisses it.
     */
    public void snedevenonet(){
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.outconnectsend);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        TextView text = d.findViewById(R.id.textView);
        text.setTypeface(face);
        d.show();
    }

    /**
     * Shows the "indicate a spot" snackbar after a 3-second delay on the shared single-thread
     * scheduler, which hands it to the main thread. Arabic text uses size 20 and the other
     * languages size 18.
     */
    void someMethod(){
        // The runnable touches views, so it must run on the main thread; runOnUiThread below takes
        // care of that.
        Runnable worke = new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                int Textt = 18;
                String toast = "";
                if (langArabic()) {
                    toast = "المرجو تحديد مصيد على الخريطة";
                    Textt = 20;
                }
                else if (langFrench()){
                    toast = "Veuillez indiquer un spot";
                }
                else {
                    toast = "Please indicate a location on the map";
                }
                Snackbar snackbar = Snackbar.make(findViewById(R.id.root_view), toast, Snackbar.LENGTH_LONG);
                snackbar.show();
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(0xFF2195F3);
                TextView tv2 = sbView.findViewById(R.id.snackbar_text);
                tv2.setGravity(Gravity.CENTER);
                tv2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv2.setTypeface(face);
                tv2.setTextColor(Color.WHITE);
                tv2.setTextSize(Textt);
            }
        };
        // The scheduler thread only waits; after three seconds it hands the runnable to the main
        // thread.
        worker.schedule(() -> runOnUiThread(worke), 3, TimeUnit.SECONDS);
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Reads "checkedCountry" on every call and animates to that code's fixed centre and zoom once
     * the map is ready; codes not listed, including empty, leave the camera unchanged.
     */
    public void ReturnCamera() {
        String CountryToLoad = storedCountry.getString("checkedCountry", "");
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Each recognised code has its own target and zoom; supporting another code means
                // adding a further branch with its own values.
                if (CountryToLoad.equals("mor")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(29.240734133359833, -9.498141653497035)) //Morocco location
                            .zoom((float) 4.9)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("alg")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(34.357139, 0.915315))
                            .zoom((float) 4.7)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("tun")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(34.8198795, 9.5527633))
                            .zoom((float) 6.4)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("lib")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(31.0110995,18.2968795))
                            .zoom((float) 5.0)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("egy")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(28.2963874,30.5860885))
                            .zoom((float) 5.3)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("pal")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(31.9381092,35.0170015))
                            .zoom((float) 7.8)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("leba")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(33.9276683,35.7482426))
                            .zoom((float) 8.5)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("syr")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(35.329326,35.8718752))
                            .zoom((float) 8.9)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("ksa")) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(23.6958315,43.5315641))
                        .zoom((float) 4.8)
                        .bearing(0)
                        .tilt(0)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
                else if (CountryToLoad.equals("yem")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(15.9277548,47.5627556))
                            .zoom((float) 5.5)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("oma")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(21.7710731,56.2753265))
                            .zoom((float) 6.1)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("uae")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(24.330402,54.0899317))
                            .zoom((float) 6.6)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("qat")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(25.3810943,51.226719))
                            .zoom((float) 8.7)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("bah")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(26.0860395,50.542435))
                            .zoom((float) 10.3)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("kuw")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(29.3282457,48.0689669))
                            .zoom((float) 8.8)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                else if (CountryToLoad.equals("tur")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(39.0198409,34.1884808))
                            .zoom((float) 4.9)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });
    }
}
