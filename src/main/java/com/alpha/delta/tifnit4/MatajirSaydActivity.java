/*
 * Shows shops from a local SQLite table as markers on a Google map and, for a tapped marker, shows
 * its details and a driving route. onCreate applies the saved language, binds the views and
 * registers a map callback that installs every map and button listener. The activity's own
 * onMapReady opens asx.db, falls back to a downloaded asxo.db, and then allMarkers builds the
 * markers while numberSpots counts them up. The road button sends the user's and the shop's
 * coordinates through DownloadTask and ParserTask, which draw mainRoad and alternativeRoad. Those
 * polylines, clickedMarker, pressCount and aboutSptKlik decide what each back press does next.
 */
package com.alpha.delta.tifnit4;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MatajirSaydActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap map;
    private SupportMapFragment fragment;
    /**
     * Bounds that span the user and the shop. They are rebuilt on each route request so the camera
     * can fit both points on screen.
     */
    private LatLngBounds latlngBounds;
    /**
     * Straight line from the user to the shop. It is added hidden when a route is requested and
     * made visible once a route response arrives or a request limit stops the request.
     * onBackPressed treats it as a sign that a route view is open.
     */
    Polyline directLine;
    /**
     * Road polyline for the current route, set inside the map callback at the end of
     * ParserTask.onPostExecute. While it is non-null the road button ignores taps until
     * canclickRoadCalc turns true, and myBoolean returns true.
     */
    private Polyline mainRoad;
    /**
     * Second polyline, drawn in green from lineOptions2. When the response holds only one route it
     * is added with no points.
     */
    private Polyline alternativeRoad;
    SupportMapFragment mapFragment;
    /**
     * Screen size in pixels, filled by getSreenDimanstions right before the camera is fitted to
     * latlngBounds.
     */
    private int width, height;
    /**
     * Request code used when asking for fine location, both from the map callback in onCreate and
     * from getLastBestLocation.
     */
    private static final int REQUEST_FINE_LOCATION = 198;
    private static final int REQUEST_COARSE_LOCATION = 199;
    /**
     * Armed by a back press made with no marker selected and cleared 2 s later. A second press
     * inside that window leaves the activity only when canExit is also true.
     */
    boolean doubleBackToExitPressedOnce = false;
    String StrDt;
    RelativeLayout mapBtns;
    LinearLayout LinResult, LinAdSpt, LnDrive, LnDrive2;
    TextView title, distancButton, distancButton2, distancButtonAlt, nameDist, matjarname, sellerName, phone, page, time;
    ImageButton backLocation, locationSp, location, roadCalcul, tel, driv, matjarInfo;
    Toolbar toolbar;
    /**
     * Last fix per provider. getLastBestLocation overwrites these only while the permission is
     * held, so without it the method returns whatever an earlier call stored, or null.
     */
    Location locationPAS = null;
    Location locationGPS = null;
    Location locationNet = null;
    ImageView waitImage, image, sellerImg;
    RelativeLayout waitImageRL;
    TextView tit;
    ImageButton facebook;
    /**
     * Straight-line distance to the shop in kilometres: the metres from Location.distanceTo
     * divided by 1000.
     */
    float distance2;
    int chooedCount;
    ScrollView dtl;
    String mDrawableName, masafa, masafa2, mojawir, nonet, nameInf;
    Animation anim;
    PolylineOptions lineOptions;
    PolylineOptions lineOptions2;
    MediaPlayer mp;
    /**
     * Preselected row in the map-type dialog. It is set to the map type minus one, so normal (1)
     * gives row 0 and hybrid (4) gives row 3, matching the order of the dialog's rows.
     */
    int checkItem = 100;
    /**
     * True while the details panel dtl is slid into view. The details button toggles it, and a
     * back press slides the panel away before doing anything else.
     */
    boolean aboutSptKlik = false;
    /**
     * Becomes true when numberSpots finishes counting or when reading the primary database fails.
     * Until then a double back press does not leave the activity.
     */
    boolean canExit = false;
    /**
     * Set by the night-style menu item. While it is true, taps on the map no longer toggle between
     * the normal and hybrid map types.
     */
    boolean nightM = false;
    /**
     * Snippet of the last tapped marker. A snippet longer than 20 characters is treated as a full
     * shop record: the details button shows, and tapping the info window opens the details panel.
     */
    String shopClicked = "";
    /**
     * Marker the user tapped last. The road, zoom, details, web and page handlers all read it, and
     * back presses clear it.
     */
    Marker clickedMarker;
    File shpFile;
    ProgressDialog pDialog;
    /**
     * Fields of the tapped marker's snippet after splitting on "//". Indexes 0 to 4 fill the name,
     * seller, phone, page and hours views, index 5 is the page id, and index 6 equals "hasweb" for
     * shops that have a web link.
     */
    String detailSpt, detailSpt1, detailSpt2, detailSpt3, detailSpt4, detailSpt5, detailSpt6, detailSpt7;
    /**
     * Stream for the downloaded backup database. It is kept as a field so the IOException handler
     * in downloadFile0 can close it and delete the partial file.
     */
    FileOutputStream fileOutput2;
    int downloadedSize = 0;
    int totalSize = 0;
    int snackCount = 0;
    /**
     * Database read by allMarkers: asx.db normally, or asxo.db after the primary cannot be read.
     */
    SQLiteDatabase myDB = null;
    String TableName = "Matajir";
    String Data = "";
    int numbr = 0, numbr2 = 0;
    SharedPreferences.Editor editor, er;
    SharedPreferences pref2, pref, prefPb;
    /**
     * pressCount counts back presses while a route is shown: the first hides the result panel and
     * the second clears the route. total is the marker count from allMarkers, used by numberSpots
     * and cameraChange.
     */
    int cnt = 0, pressCount = 0, roadcound = 0, total;
    String nameID = "", nameIcon = "", nameName = "";
    /**
     * slt mirrors the "sbs" switch preference. When it is true, ads are not loaded, the route
     * limits do not apply and the zoom cap from cameraChange is not armed. dataBavailable turns
     * false when the primary database cannot be read.
     */
    boolean slt, semi, dataBavailable = true;
    /**
     * Turns true 20 s after a route is drawn. Until then, a second tap on the road button is
     * ignored while mainRoad is still set.
     */
    boolean canclickRoadCalc = false;
    boolean morocco, admobInit = false;
    /**
     * Set on each marker tap: true for markers that carry a full shop snippet. It lets users
     * without the sbs flag request routes for those markers; other markers get the roadLimit
     * dialog instead.
     */
    boolean avtivRouadC = true;

    /**
     * Origin and destination of a route request, in that order. Marker taps, map taps and back
     * presses empty the list.
     */
    ArrayList<LatLng> markerPoints;
    /**
     * Z order given to the next marker. allMarkers sets it from each row's icon name, and for some
     * icons it adds to the previous value.
     */
    float zIndex = 0;
    Animation animationFadeIn;
    /**
     * roaderrorcalculrasult counts route responses in a row that failed for reasons other than
     * NOT_FOUND or ZERO_RESULTS; a good response resets it, and once it passes 6 no new request is
     * sent. routNumber survives between responses, starts at 1, and ParserTask steps it once per
     * route.
     */
    int roaderrorcalculrasult = 0, backPressCnt = 0, routNumber = 1;
    String CountryToLoad;
    File file, file0;
    String pleazConnectdatabase;
    /**
     * Failed database loads in a row, stored as "errorMap" in "MyPref". Every successful load
     * resets it to 0.
     */
    int errorMap = 0;
    /**
     * Vibration length in ms on a failed start. onMapReady raises it to 90 once five or more
     * failures are recorded.
     */
    int vibra = 50;
    Vibrator v;
    private LevelPlayInterstitialListener mInterstitialListener;
    SharedPreferences storedCountry, storedLanguage;
    /**
     * Audience Network interstitial, created and loaded by adsInterstitialFacebook.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    /**
     * AdMob interstitial. It is set only after adsInterstitial loads one, and it is cleared as
     * soon as that ad is shown.
     */
    private InterstitialAd interstitialAd;
    String urlFace;
    String showadsMeteo;
    Typeface face;

    /**
     * Source of the backup database, which downloadFile0 saves as databases/asxo.db.
     */
    String dwnload_file_path0 = "https://data.example/fishing/asxo.db";
    String languageToLoad = "";

    private final String TAG = MatajirSaydActivity.class.getSimpleName();

    /**
     * Reacts to connectivity broadcasts. With an active or connecting network it calls
     * onConnectionFound. Otherwise it calls onConnectionLost when the no-connectivity extra is
     * true; a missing extra also counts as true because of the default. Broadcasts without any
     * extras are ignored.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (ni != null && ni.isConnectedOrConnecting()) {
                    onConnectionFound();
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.TRUE)) {
                    onConnectionLost();
                }
            }
        }
    };

    /**
     * Applies the saved language before the layout is inflated, loads ads for users without the
     * sbs flag, binds the views, and registers a map callback that installs every map and button
     * listener. The marker data itself is loaded by this activity's onMapReady, registered with
     * getMapAsync(this).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // An empty "selectedlang" value yields a Locale with an empty tag. langArabic treats that
        // empty value as Arabic.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(MatajirSaydActivity.this);
        languageToLoad = storedLanguage.getString("selectedlang", "");
        showadsMeteo = storedLanguage.getString("showadsMeteo", "yes");

        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);
        }
        // The activity's own resources receive the chosen locale on every API level.
        resources.updateConfiguration(configuration, displayMetrics);
        // The JVM default locale follows the same preference, so any formatting that uses the
        // default locale matches the interface language.
        if (langArabic()) {
            java.util.Locale.setDefault(new java.util.Locale("ar"));
        } else if (langFrench()) {
            java.util.Locale.setDefault(new java.util.Locale("fr"));
        } else {
            java.util.Locale.setDefault(new java.util.Locale("en"));
        }

        // Inflated after the locale change so the layout is built with resources in the chosen
        // language.
        setContentView(R.layout.matajir_layout);

        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // Triggers this class's onMapReady, which opens the database and adds the markers. The
        // anonymous callback further down sets up the interface on the same map.
        mapFragment.getMapAsync(this);
        // Unregistered in onDestroy.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Click sound shared by most buttons and handlers.
        mp = MediaPlayer.create(this, R.raw.a2);

        storedCountry = PreferenceManager.getDefaultSharedPreferences(MatajirSaydActivity.this);
        prefPb = getSharedPreferences("switch", 0);
        pref = getSharedPreferences("switch", 0);
        pref2 = getSharedPreferences("MyPref", 0);
        // The failure count is read again in onMapReady, where it chooses the error message.
        errorMap = pref2.getInt("errorMap", 0);
        slt = prefPb.getBoolean("sbs", false);
        semi = prefPb.getBoolean("CheckSemiAct", false);
        CountryToLoad = storedCountry.getString("checkedCountry", "");
        // Only users without the sbs flag load ads. The IronSource interstitial loads only while
        // "startAdsShowed" is false in the default preferences; the native ad loads for all of
        // these users.
        if (!slt) {
            if (!storedLanguage.getBoolean("startAdsShowed", false)) {
                adsInterstitialIronSource();
            }
            adsNative();
        }
        SharedPreferences prefe = getSharedPreferences("Str", 0);
        SharedPreferences.Editor editr = prefe.edit();
        Date date = new Date();
        new SimpleDateFormat("yyyy-MM-dd").format(date);
        markerPoints = new ArrayList<LatLng>();
        LinResult = (LinearLayout) findViewById(R.id.Lresult);
        // Moved 2000 px down with zero duration, so the result panel starts off screen at once. It
        // slides back to 0 when a distance is ready.
        LinResult.animate().translationY(2000).setDuration(0);
        LinAdSpt = (LinearLayout) findViewById(R.id.LnAddSpt);
        // The add-spot panel likewise starts 2000 px above its place.
        LinAdSpt.animate().translationY(-2000).setDuration(0);
        LnDrive = (LinearLayout) findViewById(R.id.LnDr);
        LnDrive2 = (LinearLayout) findViewById(R.id.LnDr2);
        // The drive prompts stay hidden until a route is drawn while GPS is off.
        LnDrive.setVisibility(View.GONE);
        LnDrive2.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        matjarInfo = (ImageButton) findViewById(R.id.fishButton2);
        locationSp = (ImageButton) findViewById(R.id.locationSpot);
        distancButton = (TextView) findViewById(R.id.distanceBT);
        distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);
        distancButton2 = (TextView) findViewById(R.id.distanceBT2);
        location = (ImageButton) findViewById(R.id.locationButton);
        backLocation = (ImageButton) findViewById(R.id.btBackLoc);
        nameDist = (TextView) findViewById(R.id.tvNameDist);
        waitImage = (ImageView) findViewById(R.id.imageVwait);
        waitImageRL = (RelativeLayout) findViewById(R.id.rlVwait);
        roadCalcul = (ImageButton) findViewById(R.id.roadIB);
        driv = (ImageButton) findViewById(R.id.drive);
        title = (TextView) findViewById(R.id.toolbar_title);
        matjarname = (TextView) findViewById(R.id.tVnameshop);
        sellerName = (TextView) findViewById(R.id.tVname);
        phone = (TextView) findViewById(R.id.tVphone);
        page = (TextView) findViewById(R.id.tVpage);
        time = (TextView) findViewById(R.id.tVtime);
        image = (ImageView) findViewById(R.id.imageShop);
        facebook = (ImageButton) findViewById(R.id.faceButton);
        tel = (ImageButton) findViewById(R.id.ibCall);
        sellerImg = (ImageView) findViewById(R.id.imageView4);
        mapBtns = (RelativeLayout) findViewById(R.id.Lmbtn);

        location.setVisibility(View.VISIBLE);

        // Progress dialog that numberSpots reuses to show the marker count.
        pDialog = new ProgressDialog(this, R.style.ProgressStyledDialog);
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Installs the map and button listeners once the map exists. Inside this callback, map
        // refers to the callback's parameter.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // Below API 23 permissions are granted at install time, so the my-location layer
                // is enabled directly. On newer versions it is enabled only when the permission is
                // already held; otherwise the permission is requested.
                if (Build.VERSION.SDK_INT >= 23
                        && checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    map.setMyLocationEnabled(true);
                }
                try {
                    // The map view stays hidden until allMarkers starts placing markers.
                    mapFragment.getView().setVisibility(View.GONE);
                } catch (Exception ex) {
                }
                // The built-in my-location and zoom buttons are turned off, and the layout's own
                // buttons are used instead. Zoom controls come back when numberSpots finishes.
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setCompassEnabled(true);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.getUiSettings().setMapToolbarEnabled(false);


                // Moves the camera to the preset view for the saved country.
                ReturnCamera();
                Handler handler = new Handler();
                // After 40 s, users without the "sbs" and "CheckSemiAct" flags get the zoom cap
                // that cameraChange installs.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!slt) {
                            if (!semi) {
                                cameraChange();
                            }
                        }
                    }
                }, 40000);

                setSupportActionBar(toolbar);
                // Tapping the toolbar acts as a back press.
                toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                // A long press on the toolbar leaves the activity. It may first show an
                // interstitial, IronSource when one is ready and AdMob otherwise. It stores
                // xTimeadshowed, reset to 0 once it has reached 3, then vibrates for 50 ms and
                // finishes.
                toolbar.setOnLongClickListener(new Toolbar.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        prefPb = getSharedPreferences("switch", 0);
                        int nba = prefPb.getInt("firstrun", 0);
                        // These locals shadow the fields and are read again from the preferences
                        // at the moment of the press.
                        boolean slt = prefPb.getBoolean("sbs", false);
                        boolean semi = prefPb.getBoolean("pb", false);
                        int xTime = prefPb.getInt("xTimeadshowed", 0);
                        SharedPreferences.Editor editor = prefPb.edit();
                        if (xTime >= 3) {
                            xTime = 0;
                        }
                        if (!slt) {
                            if (!storedLanguage.getBoolean("startAdsShowed", false)) {
                                if (IronSource.isInterstitialReady()) {
                                    displayInterstitialIronSource();
                                } else {
                                    displayInterstitial();
                                }
                            }
                        }
                        editor.putInt("xTimeadshowed", xTime);
                        editor.commit();
                        Vibrator vibratew = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibratew.vibrate(VibrationEffect.createOneShot(50, 10));
                        } else {
                            vibratew.vibrate(50);
                        }

                        finish();
                        return true;
                    }
                });


                nameDist.setTypeface(face);
                distancButton.setTypeface(face);
                distancButtonAlt.setTypeface(face);
                distancButton2.setTypeface(face);
                matjarname.setTypeface(face);
                sellerName.setTypeface(face);
                phone.setTypeface(face);
                page.setTypeface(face);
                time.setTypeface(face);

                PackageInfo pInfo = null;

                Dif();

                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo.versionName;

                // The screen view is tagged with the app version, such as "ShopMap" followed by
                // versionName. Tracker errors are swallowed.
                try {
                    // Obtain the shared Tracker instance.
                    MyApp application = (MyApp) getApplication();
                    Tracker mTracker = application.getTracker(MyApp.TrackerName.APP_TRACKER);
                    mTracker.setScreenName("ShopMap" + version);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception x) {
                }

                // The drive button opens a dialog that links to the location settings, then hides
                // itself and the drive prompts.
                driv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        driv.setVisibility(View.GONE);
                        enableGps();
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                    }
                });

                // Blink: the view fades in over 500 ms after a 900 ms delay, then reverses,
                // forever. It is restarted on driv whenever a route is drawn while GPS is off.
                anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the time of the blink with this parameter
                anim.setStartOffset(900);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                driv.startAnimation(anim);
                // Info windows keep the default frame because getInfoWindow returns null. Their
                // contents show only the marker title, in gold and in the app font.
                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoContents(Marker marker) {

                        View infoView = getLayoutInflater().inflate(R.layout.custom_info_contents2, null);


                        TextView txtMessage = (TextView) infoView.findViewById(R.id.title);

                        txtMessage.setText(marker.getTitle());
                        txtMessage.setTextColor(Color.parseColor("#d2bd1d"));
                        txtMessage.setTypeface(face);

                        return infoView;

                    }

                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }
                });

                // Tapping a marker hides the result panel, removes any drawn route, records the
                // marker and its snippet, and shows the buttons that suit it. Returning false lets
                // the map center on the marker and open its info window; returning true suppresses
                // both.
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        LinResult.animate().translationY(4000).setDuration(1500);
                        clickedMarker = marker;
                        locationSp = (ImageButton) findViewById(R.id.locationSpot);
                        locationSp.setVisibility(View.VISIBLE);
                        roadCalcul.setVisibility(View.VISIBLE);
                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                        distancButton.setVisibility(View.GONE);
                        distancButtonAlt.setVisibility(View.GONE);
                        nameDist.setVisibility(View.INVISIBLE);
                        waitImageRL.setVisibility(View.GONE);

                        shopClicked = marker.getSnippet();

                        // Fields 5 and 6 choose the seller icon. A snippet with fewer than seven
                        // fields throws here; the exception is ignored and the previous icon
                        // stays.
                        try {
                            detailSpt = clickedMarker.getSnippet();
                            final String[] lineS = TextUtils.split(detailSpt, "//");
                            detailSpt6 = lineS[5].trim();
                            detailSpt7 = lineS[6].trim();
                            if (detailSpt7.equals("hasweb")) {
                                sellerImg.setBackgroundResource(R.drawable.seller2);
                            } else {
                                sellerImg.setBackgroundResource(R.drawable.seller);
                            }
                        } catch (Exception ex) {
                        }

                        // A snippet longer than 20 characters marks a shop record with details.
                        // Shorter ones hide the details button and turn off routes for users
                        // without the sbs flag.
                        if (shopClicked != null && shopClicked.length() > 20) {

                            matjarInfo.setVisibility(View.VISIBLE);
                            roadCalcul.setVisibility(View.VISIBLE);
                            backLocation.setVisibility(View.INVISIBLE);
                            avtivRouadC = true;
                        } else {

                            matjarInfo.setVisibility(View.GONE);
                            roadCalcul.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);
                            avtivRouadC = false;
                        }
                        // Whatever the branch above chose, the road button ends up visible and the
                        // back-location button hidden, unless the title check below applies.
                        roadCalcul.setVisibility(View.VISIBLE);
                        backLocation.setVisibility(View.INVISIBLE);
                        boolean clickEvent = false;
                        String ally = clickedMarker.getTitle();
                        // For markers with either of these two titles, the road, details and zoom
                        // buttons are hidden and the click is consumed, so no info window opens.
                        if (ally.equals("المغرب") || ally.equals("فلسطين")) {
                            roadCalcul.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);
                            clickEvent = true;
                            matjarInfo.setVisibility(View.GONE);
                            locationSp.setVisibility(View.GONE);

                        } else {
                            clickEvent = false;
                        }

                        // Old routes are taken off the map before the new marker can start a
                        // route.
                        if (mainRoad != null) {
                            mainRoad.remove();
                            mainRoad = null;
                        }
                        if (alternativeRoad != null) {
                            alternativeRoad.remove();
                            alternativeRoad = null;
                        }
                        if (directLine != null) {
                            // Only the fields are cleared here, not the map lines of mainRoad and
                            // alternativeRoad. That is why both were removed just above.
                            directLine.remove();
                            mainRoad = null;
                            alternativeRoad = null;

                        }
                        markerPoints.clear();

                        cnt++;
                        final AdView mAdView = (AdView) findViewById(R.id.banner2);
                        PackageInfo pInfo = null;

                        try {
                            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String version = pInfo.versionName;
                        // Each marker tap is logged as a screen view named "ShopMarkerClick"
                        // followed by the version.
                        try {
                            // Obtain the shared Tracker instance.
                            MyApp application = (MyApp) getApplication();
                            Tracker mTracker = application.getTracker(MyApp.TrackerName.APP_TRACKER);
                            mTracker.setScreenName("ShopMarkerClick" + version);
                            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        } catch (Exception x) {
                        }

                        return clickEvent;
                    }
                });

                // For full shop markers, tapping the info window opens the details panel through
                // matjarInfo's click handler; for other markers it only closes the window.
                // onConnectionFound and onConnectionLost later replace this listener.
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        if (shopClicked != null && shopClicked.length() > 20) {
                            matjarInfo.performClick();
                            mp.start();
                        } else {

                            if (marker != null) {
                                marker.hideInfoWindow();
                            }

                        }

                    }
                });

                // Requests a route from the user's position to the tapped marker. It runs when no
                // route is drawn or when 20 s have passed since the last one. It then needs the
                // sbs or semi flag or a full shop marker; otherwise the roadLimit dialog shows.
                roadCalcul.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        // The single | evaluates both sides, and either condition alone lets the
                        // request through.
                        if (mainRoad == null | canclickRoadCalc) {
                            if (slt | semi | avtivRouadC) {
                                canclickRoadCalc = false;

                                LinResult.animate().translationY(4000).setDuration(1500);

                                // A fresh route resets the back-press stage.
                                pressCount = 0;

                                // The store label is the title up to the first hyphen: "Port
                                // Shop-12" gives "Port Shop". A title without a hyphen is used
                                // whole.
                                String shplatlLong = clickedMarker.getTitle().split("\\-")[0];

                                Location location = getLastBestLocation();

                                String gdm;
                                String storeLabel;

                                if (langArabic()) {
                                    gdm = "في انتظار الاحداثيات";
                                    storeLabel = "المتجر: ";
                                } else if (langFrench()) {
                                    gdm = "En attente de coordonnees";
                                    storeLabel = "Store: ";
                                } else {
                                    gdm = "Waiting for coordinates";
                                    storeLabel = "Store: ";
                                }
                                // Lines from any earlier request are removed before new ones are
                                // drawn.
                                if (directLine != null) {
                                    directLine.remove();
                                }
                                if (mainRoad != null) {
                                    mainRoad.remove();
                                }
                                if (alternativeRoad != null) {
                                    alternativeRoad.remove();
                                }
                                shplatlLong = storeLabel + shplatlLong;
                                Spannable text3 = new SpannableString(shplatlLong);
                                // Only the store name is gold, because the span starts right after
                                // the label. With "Store: " it starts at index 7.
                                text3.setSpan(new ForegroundColorSpan(Color.parseColor("#d2bd1d")), storeLabel.length(), text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                nameDist.setText(text3, TextView.BufferType.SPANNABLE);
                                nameDist.setVisibility(View.VISIBLE);

                                // The last good fix is cached as text in "my_location", so later
                                // requests still work when no provider has a fix.
                                SharedPreferences mPrefs = getSharedPreferences("my_location", MODE_PRIVATE);
                                SharedPreferences.Editor locEditor = mPrefs.edit();

                                // Both values are overwritten on every path that reaches the route
                                // code below.
                                double dLat = 1.0;
                                double dlong = 1.0;

                                // A live fix replaces the cache, and without one the cached pair
                                // is used. With neither, the request stops: a wait toast shows if
                                // GPS is on, or the settings dialog if it is off.
                                if (location != null) {
                                    dLat = location.getLatitude();
                                    dlong = location.getLongitude();
                                    locEditor.clear();
                                    locEditor.putString("latitude", String.valueOf(dLat));
                                    locEditor.putString("longitude", String.valueOf(dlong));
                                    locEditor.commit();
                                } else {
                                    if (mPrefs.contains("latitude")) {
                                        dLat = Double.parseDouble(mPrefs.getString("latitude", ""));
                                        dlong = Double.parseDouble(mPrefs.getString("longitude", ""));
                                    } else {
                                        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                                            if (langArabic()) {
                                                Toast.makeText(MatajirSaydActivity.this, gdm, Toast.LENGTH_SHORT).show();
                                            } else if (langFrench()) {
                                                Toast.makeText(MatajirSaydActivity.this, "En attente de coordonnees", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(MatajirSaydActivity.this, "Waiting for coordinates", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            alertClickInfoWindow3();
                                        }
                                        return;
                                    }
                                }

                                // The waiting overlay stays up until ParserTask finishes or a
                                // limit path below hides it.
                                waitImageRL.setVisibility(View.VISIBLE);
                                double primaLat = clickedMarker.getPosition().latitude;
                                double primaLong = clickedMarker.getPosition().longitude;
                                LatLng myPos = new LatLng(dLat, dlong);
                                LatLng techPos = new LatLng(primaLat, primaLong);

                                // width and height must be current before newLatLngBounds uses
                                // them with 90 px of padding.
                                getSreenDimanstions();

                                markerPoints.add(myPos);
                                markerPoints.add(techPos);

                                latlngBounds = createLatLngBoundsObject(myPos, techPos);

                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, width, height, 90));

                                // Checks, whether start and end locations are captured
                                if (markerPoints.size() >= 2) {
                                    LatLng origin2 = markerPoints.get(0);
                                    LatLng dest2 = markerPoints.get(1);


                                    if (directLine != null) {
                                        directLine.remove();
                                    }

                                    // The straight line is created hidden. It appears once a route
                                    // result or a limit path makes it visible.
                                    directLine = map.addPolyline(new PolylineOptions()
                                            .add(origin2, dest2).width(10).color(Color.parseColor("#507cbe")));

                                    directLine.setVisible(false);
                                    // Getting URL to the Google Directions API
                                    String url = getDirectionsUrl(origin2, dest2);

                                    DownloadTask downloadTask = new DownloadTask();
                                    // roadCnt2 is the stored count of routes drawn, and ParserTask
                                    // raises it after each success.
                                    pref = getSharedPreferences("switch", 0);
                                    int roadcound = 0;
                                    editor = pref.edit();
                                    roadcound = pref.getInt("roadCnt2", 0);

                                    // After more than six failed responses in a row no request is
                                    // sent. The dialog appears only when the counter is exactly 7,
                                    // and the counter then moves on. At 7 the user sees
                                    // roadErrorLimit once; at 8 or more only the straight line and
                                    // the result panel appear.
                                    if (roaderrorcalculrasult > 6) {
                                        if (roaderrorcalculrasult == 7) {
                                            roadErrorLimit();
                                        }
                                        roaderrorcalculrasult += 1;
                                        waitImageRL.setVisibility(View.GONE);
                                        LinResult.animate().translationY(0).setDuration(1000);
                                        distancButton.setVisibility(View.GONE);
                                        distancButtonAlt.setVisibility(View.GONE);
                                        driv.setVisibility(View.GONE);

                                        directLine.setVisible(true);
                                    } else if (roadcound >= 8 && !slt) {
                                        if (roadcound == 8) {
                                            roadLimit();
                                        }
                                        roadcound += 1;
                                        editor.putInt("roadCnt2", roadcound);
                                        editor.commit();
                                        waitImageRL.setVisibility(View.GONE);
                                        LinResult.animate().translationY(0).setDuration(1000);
                                        distancButton.setVisibility(View.GONE);
                                        distancButtonAlt.setVisibility(View.GONE);
                                        driv.setVisibility(View.GONE);
                                        directLine.setVisible(true);
                                    } else {
                                        // DownloadTask fetches the Directions JSON off the main
                                        // thread and hands it to ParserTask.
                                        downloadTask.execute(url);
                                    }

                                    // The straight-line distance is shown whatever happens to the
                                    // road request.
                                    Location locationA = new Location("A");

                                    locationA.setLatitude(origin2.latitude);
                                    locationA.setLongitude(origin2.longitude);

                                    Location locationB = new Location("B");

                                    locationB.setLatitude(dest2.latitude);
                                    locationB.setLongitude(dest2.longitude);

                                    distance2 = locationA.distanceTo(locationB) / 1000;
                                    if (langArabic()) {
                                        masafa2 = "المسافة المباشرة: ";
                                    } else if (langFrench()) {
                                        masafa2 = "Distance Directe: ";
                                    } else {
                                        masafa2 = "Direct Distance: ";
                                    }
                                    distancButton2.setVisibility(View.VISIBLE);
                                    String masOfr = masafa2;
                                    String distKmOfr = "";
                                    // Arabic text puts the unit before the number. Below 1 km the
                                    // figure switches to metres: 0.4213 km becomes 421.30, shown
                                    // as "m 421.30" in Arabic and "421.30 m" otherwise.
                                    if (langArabic()) {
                                        masOfr += "Km ";
                                        distKmOfr = String.format(Locale.US, "%.2f", distance2);
                                        masOfr += distKmOfr;
                                        if (distance2 < 1) {
                                            masOfr = masafa2;
                                            masOfr += "m ";
                                            distKmOfr = String.format(Locale.US, "%.2f", locationA.distanceTo(locationB));
                                            masOfr += distKmOfr;
                                        }
                                    } else {
                                        distKmOfr = String.format(Locale.US, "%.2f", distance2);
                                        distKmOfr += " Km";
                                        masOfr += distKmOfr;
                                        if (distance2 < 1) {
                                            masOfr = masafa2;
                                            distKmOfr = String.format(Locale.US, "%.2f", locationA.distanceTo(locationB));
                                            distKmOfr += " m";
                                            masOfr += distKmOfr;
                                        }
                                    }

                                    Spannable text4 = new SpannableString(masOfr);
                                    // The figure is blue from the end of the label to the end of
                                    // the text.
                                    text4.setSpan(new ForegroundColorSpan(Color.parseColor("#507cbe")), masafa2.length(), text4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    distancButton2.setText(text4, TextView.BufferType.SPANNABLE);
                                }
                            } else {
                                // For users without either flag, a marker without a full shop
                                // record gets the limit dialog instead of a route.
                                roadLimit();
                            }
                        }

                    }
                });

                // While pressed the button drops to 30% opacity. Returning false lets the click
                // still fire.
                roadCalcul.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.30);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                // Zooms to the tapped shop at level 19, facing north and flat, then swaps to the
                // my-location button.
                locationSp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        double primaLat2 = clickedMarker.getPosition().latitude;

                        double primaLong2 = clickedMarker.getPosition().longitude;

                        LatLng primaPos = new LatLng(primaLat2, primaLong2);

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(primaPos)
                                .zoom(19)
                                .bearing(0)
                                .tilt(0)
                                .build();

                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        boolean night = nightM;
                        locationSp.setVisibility(View.INVISIBLE);
                        location.setVisibility(View.VISIBLE);
                    }
                });

                // Same press dimming as the road button.
                locationSp.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.30);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                // A tap on empty map closes the shop buttons and, outside night style, toggles the
                // map type. checkItem is set to type − 1, so normal (1 → 0) becomes hybrid and
                // hybrid (4 → 3) becomes normal; satellite and terrain stay as they are.
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                        matjarInfo.setVisibility(View.GONE);
                        locationSp.setVisibility(View.INVISIBLE);
                        roadCalcul.setVisibility(View.INVISIBLE);
                        backLocation.setVisibility(View.VISIBLE);
                        location.setVisibility(View.VISIBLE);
                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                        if (nightM != true) {
                            checkItem = map.getMapType() - 1;
                            if (checkItem == 3) {
                                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                            } else if (checkItem == 0) {
                                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                            }
                        }

                        // While a route is still drawn, the zoom-to-shop button stays available.
                        if (mainRoad != null) {
                            locationSp.setVisibility(View.VISIBLE);
                        }
                        markerPoints.clear();
                    }
                });

                // Returns the camera to the country view and confirms with a blue snackbar in the
                // user's language.
                backLocation.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        ReturnCamera();

                        waitImageRL.setVisibility(View.GONE);
                        String retour;
                        if (langArabic()) {
                            retour = "الوضع الرئيسي";
                        } else if (langFrench()) {
                            retour = "Position initiale";
                        } else {
                            retour = "Initial position";
                        }
                        Snackbar snkGol = Snackbar
                                .make(findViewById(R.id.root_view), retour, Snackbar.LENGTH_SHORT);
                        snkGol.show();
                        View sbView3 = snkGol.getView();
                        sbView3.setBackgroundColor(0xff2195f3);

                        TextView textView3 = sbView3.findViewById(R.id.snackbar_text);
                        textView3.setGravity(Gravity.CENTER);
                        textView3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView3.setTypeface(face);
                        textView3.setTextColor(Color.WHITE);
                        textView3.setTextSize(18);
                    }
                });

                // Same press dimming as the road button.
                backLocation.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.30);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                // Centers on the user at zoom 18, using the live fix or else the cached one, and
                // shows the coordinates in a snackbar. Unlike the road button it does not refresh
                // the cache. With neither fix it shows a wait toast or the GPS dialog.
                location.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();

                        boolean z = nightM;
                        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
                        boolean gpsEnabld = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        Location loc = getLastBestLocation();

                        double dLatt, dLong;
                        String txt;
                        if (langArabic()) {
                            txt = "في انتظار الاحداثيات";
                        } else if (langFrench()) {
                            txt = "En attente de coordonnees";
                        } else {
                            txt = "Waiting for coordinates";
                        }

                        // With a marker selected, the zoom-to-shop button takes this button's
                        // place.
                        if (clickedMarker != null) {
                            location.setVisibility(View.INVISIBLE);
                            locationSp.setVisibility(View.VISIBLE);
                        }

                        SharedPreferences mPrefs = getSharedPreferences("my_location", MODE_PRIVATE);
                        if (loc != null) {
                            dLatt = loc.getLatitude();
                            dLong = loc.getLongitude();
                        } else {
                            if (mPrefs.contains("latitude")) {
                                dLatt = Double.parseDouble(mPrefs.getString("latitude", ""));
                                dLong = Double.parseDouble(mPrefs.getString("longitude", ""));
                            } else {
                                if (gpsEnabld) {
                                    Toast.makeText(MatajirSaydActivity.this, txt, Toast.LENGTH_SHORT).show();
                                } else {
                                    gpsAlertMethod();
                                }
                                return;
                            }
                        }
                        LatLng locMy = new LatLng(dLatt, dLong);
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(locMy)
                                .zoom(18)
                                .bearing(0)
                                .tilt(0)
                                .build();

                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        String coordTXT;
                        coordTXT = dLatt + "  " + dLong;
                        Snackbar snkGol = Snackbar
                                .make(findViewById(R.id.root_view), coordTXT, Snackbar.LENGTH_SHORT);
                        snkGol.show();
                        View sbView3 = snkGol.getView();
                        sbView3.setBackgroundColor(0xff2195f3);

                        TextView textView3 = sbView3.findViewById(R.id.snackbar_text);
                        textView3.setGravity(Gravity.CENTER);
                        textView3.setTextSize(17);
                        textView3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView3.setTypeface(face);
                        textView3.setTextColor(Color.WHITE);
                    }
                });

                // Same press dimming as the road button.
                location.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.30);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                // Details panel, parked 8000 px above the screen until the details button slides
                // it in.
                dtl = (ScrollView) findViewById(R.id.LN1);
                dtl.animate().translationY(-8000);

                // Toggles the details panel and fills it from the tapped marker's snippet. The
                // snippet needs at least five "//" fields; with fewer, the indexing throws.
                matjarInfo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        dtl.setVisibility(View.VISIBLE);
                        if (!aboutSptKlik) {
                            dtl.animate().translationY(0).setDuration(1000);
                            aboutSptKlik = true;
                        } else {
                            dtl.animate().translationY(-8000).setDuration(1000);
                            aboutSptKlik = false;
                        }
                        detailSpt = clickedMarker.getSnippet();
                        final String[] lineS = TextUtils.split(detailSpt, "//");
                        detailSpt1 = lineS[0].trim();
                        detailSpt2 = lineS[1].trim();
                        detailSpt3 = lineS[2].trim();
                        detailSpt4 = lineS[3].trim();
                        detailSpt5 = lineS[4].trim();

                        String textSpt0;
                        String textSpt1;
                        if (langArabic()) {
                            textSpt0 = "لاشيء";
                            textSpt1 = "لا توجد حاليا معلومات بخصوص التوقيت";
                        } else if (langFrench()) {
                            textSpt0 = "Rien";
                            textSpt1 = "Pas de donnees a afficher pour le moment";
                        } else {
                            textSpt0 = "Nothing";
                            textSpt1 = "No data";
                        }
                        if (detailSpt1 == null) {
                            detailSpt1 = textSpt0;
                        }
                        if (detailSpt2 == null) {
                            detailSpt2 = textSpt0;
                        }
                        if (detailSpt3 == null) {
                            detailSpt3 = textSpt0;
                        }
                        if (detailSpt4 == null) {
                            detailSpt4 = textSpt0;
                        }

                        // Hours text shorter than four characters after trimming, such as "-" or
                        // an empty field, is replaced by the no-data message.
                        if (detailSpt5.length() < 4) {
                            detailSpt5 = textSpt1;
                        } else if (detailSpt5 == null) {
                            detailSpt5 = textSpt0;
                        }

                        matjarname.setText(detailSpt1);
                        sellerName.setText(detailSpt2);
                        phone.setText(detailSpt3);
                        page.setText(detailSpt4);
                        time.setText(detailSpt5);

                        String urlSeller = "https://data.example/fishing/images/shops/";
                        // The shop photo is named after the stored latitude text, cut to at most
                        // its first seven characters; a shorter decimal string is kept whole.
                        String doubleFormat = String.valueOf(clickedMarker.getPosition().latitude * 0.97);
                        // Multiplying by 0.97 reverses the division done in allMarkers, so the
                        // name comes back to about the latitude stored in the table. A product
                        // printed as 31.48765 gives 31.4876.jpg.
                        urlSeller += doubleFormat.substring(0, Math.min(7, doubleFormat.length()));
                        urlSeller += ".jpg";

                        // If the photo cannot be loaded, the zeroimage drawable is shown instead.
                        Picasso.get().load(urlSeller).error(R.drawable.zeroimage).into(image);
                    }
                });

                matjarInfo.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.30);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                facebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String noPage;
                        if (langArabic()) {
                            noPage = "لا توجد صفحة حاليا";
                        } else if (langFrench()) {
                            noPage = "Pas de page pour le moment";
                        } else {
                            noPage = "No facebook page!";
                        }
                        page.performClick();
                        mp.start();
                        detailSpt = clickedMarker.getSnippet();
                        final String[] lineS = TextUtils.split(detailSpt, "//");
                        detailSpt6 = lineS[5].trim();
                        String shop = "fb://page/";

                        shop += detailSpt6;

                        if (detailSpt6.length() > 4) {
                            try {
                                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shop));
                                startActivity(facebookIntent);
                            } catch (Exception e) {

                            }
                        } else {
                            Toast.makeText(MatajirSaydActivity.this, noPage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                facebook.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.10);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                matjarname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailSpt = clickedMarker.getSnippet();
                        final String[] lineS = TextUtils.split(detailSpt, "//");
                        detailSpt6 = lineS[5].trim();
                        detailSpt7 = lineS[6].trim();
                        String sIcon = "https://";
                        if (detailSpt7.equals("hasweb")) {
                            sIcon += detailSpt2;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sIcon));
                            startActivity(intent);
                            mp.start();
                        }
                    }
                });

                // Same link behaviour as the shop name.
                sellerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailSpt = clickedMarker.getSnippet();
                        final String[] lineS = TextUtils.split(detailSpt, "//");
                        detailSpt6 = lineS[5].trim();
                        detailSpt7 = lineS[6].trim();
                        String sIcon = "https://";
                        if (detailSpt7.equals("hasweb")) {
                            sIcon += detailSpt2;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sIcon));
                            startActivity(intent);
                            mp.start();
                        }
                    }
                });

                // Pressed text drops to 10% opacity.
                matjarname.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.10);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                sellerName.setOnTouchListener((view, m) -> {
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            view.setAlpha((float) 0.10);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            view.setAlpha(1);
                            break;
                        }
                    }
                    return false;
                });

                // ACTION_DIAL only fills the dialer with the number shown in the panel, so no call
                // permission is needed. Failures are ignored.
                tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            String phone1 = phone.getText().toString();
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", phone1, null));
                            startActivity(intent);
                            mp.start();
                        } catch (Exception e) {

                        }
                    }
                });

                // Touching the number dials at once on ACTION_DOWN. Returning true consumes the
                // whole gesture, so the view never gets a click.
                phone.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            tel.performClick();
                            phone.setAlpha((float) 0.10);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            phone.setAlpha((float) 1);
                        }
                        return true;
                    }
                });

                // Every touch event reads field 5 of the snippet again, but only ACTION_DOWN opens
                // the page or shows the no-page toast. The padding is reset and the click sound
                // starts on each event received.
                page.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        String noPage;
                        if (langArabic()) {
                            noPage = "لا توجد صفحة حاليا";
                        } else if (langFrench()) {
                            noPage = "Pas de page pour le moment";
                        } else {
                            noPage = "No facebook page!";
                        }
                        detailSpt = clickedMarker.getSnippet();
                        final String[] lineS = TextUtils.split(detailSpt, "//");
                        detailSpt6 = lineS[5].trim();
                        String shop = "fb://page/";
                        shop += detailSpt6;

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            try {
                                page.setAlpha((float) 0.10);
                                if (detailSpt6.length() > 4) {

                                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shop));
                                    startActivity(facebookIntent);
                                } else {
                                    Toast.makeText(MatajirSaydActivity.this, noPage, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            page.setAlpha((float) 1);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            page.setAlpha((float) 1);
                        }
                        page.setPadding(40, 10, 40, 10);
                        mp.start();
                        return true;
                    }
                });
                try {
                    // Move the compass above the zoom buttons, at the end side
                    final View zoomControls = mapFragment.getView().findViewWithTag("GoogleMapCompass");
                    // The compass and zoom views are found by their map tags. If either is
                    // missing, the exception skips the rest of this block, including the scale-bar
                    // setup.
                    final View zoomin = mapFragment.getView().findViewWithTag("GoogleMapZoomInButton");
                    View parent = (View) zoomin.getParent();
                    RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
                    rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    rlp2.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                    rlp2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    rlp2.addRule(RelativeLayout.ABOVE, parent.getId());
                    zoomControls.setLayoutParams(rlp2);

                    // Two scale bars, one in metres and one in miles, stay hidden until
                    // numberSpots ends.
                    final MapScaleView scaleView = findViewById(R.id.scaleView);
                    scaleView.metersOnly();
                    scaleView.setTextSize(28);
                    scaleView.setColor(Color.parseColor("#0000ff"));
                    scaleView.setVisibility(View.INVISIBLE);
                    final MapScaleView scaleView2 = findViewById(R.id.scaleView2);
                    scaleView2.milesOnly();
                    scaleView2.setTextSize(28);
                    scaleView2.setColor(Color.parseColor("#0000ff"));
                    scaleView2.setVisibility(View.INVISIBLE);
                    // Keeps both bars in step with zoom and latitude. cameraChange later replaces
                    // this listener and updates both bars itself.
                    map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            CameraPosition pos = map.getCameraPosition();
                            scaleView.update(pos.zoom, pos.target.latitude);
                            scaleView2.update(pos.zoom, pos.target.latitude);

                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // App font shared by views, dialogs and snackbars.
        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tit = (TextView) findViewById(R.id.toolbar_title);
        tit.setTypeface(face);

        // The banner stays hidden until an ad loads, and it hides again if loading fails.
        final AdView mAdView = (AdView) findViewById(R.id.banner2);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });


        // After 10 s an in-app messaging event is fired. Its name depends on the sbs flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slt) {
                    inAppMessagingInitialization(MatajirSaydActivity.this, false, "MatajirSaydSubs");
                } else {
                    inAppMessagingInitialization(MatajirSaydActivity.this, false, "MatajirSaydNotSubs");

                }

            }
        }, 10000);

    }

    /**
     * Sets whether in-app messages are suppressed. For a non-empty event name it also logs the
     * event to Analytics and triggers it, so campaigns bound to that event can show. Any exception
     * is swallowed.
     */
    public static void inAppMessagingInitialization(Context context, boolean suppressed, String eventName) {
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(suppressed);
            if (!eventName.equals("")) {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns true when the "Str" preference does not parse as yyyy-MM-dd, or when more than five
     * whole days have passed since that day. Six days ago gives toDays 6, so it is expired; five
     * days ago gives 5, so it is not.
     */
    public boolean Dif() {
        SharedPreferences prefr = getSharedPreferences("Str", 0);
        String text1 = prefr.getString("Str", "");

        Boolean expired = false;

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.format(date);
        Calendar c2 = Calendar.getInstance();
        try {
            c2.setTime(format.parse(text1));
        } catch (Exception e) {
            e.printStackTrace();
            expired = true;
        }

        // On a parse failure c2 still holds the current time, but expired is already true.
        long milliseconds1 = c2.getTimeInMillis();
        long milliseconds2 = Calendar.getInstance().getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;

        if (!expired) {
            long daysDifference = TimeUnit.MILLISECONDS.toDays(diff);
            if (daysDifference > 5) {
                expired = true;
            } else {
                expired = false;
            }

        }
        return expired;
    }


    /**
     * Opens asx.db and builds markers from it. If that throws, it turns to the backup asxo.db;
     * without a usable backup it counts a failure, starts downloading the backup and closes the
     * activity. The count in errorMap chooses the message and, at 10, clears the app's data.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        try {
            // Both files live in the app's databases folder, next to the files directory.
            file = new File(getFilesDir().getParent() + "/databases/", "asx.db");
            file0 = new File(getFilesDir().getParent() + "/databases/", "asxo.db");
            // openOrCreateDatabase creates an empty file when none exists, so a missing database
            // only shows up when allMarkers queries the table.
            myDB = openOrCreateDatabase("asx.db", 0, null);
        } catch (final Exception fileE) {

        }

        pref2 = getSharedPreferences("MyPref", 0);
        errorMap = pref2.getInt("errorMap", 0);

        if (langArabic()) {
            pleazConnectdatabase = "يتعذر تحميل قاعدة البيانات.. حاول إعادة تشغيل التطبيق بعد التأكد من الاتصال الجيد بالانترنت.";
            // Five to nine failures switch to a restart message and a 90 ms vibration. Ten or more
            // reset the count and clear all the app's user data through ActivityManager.
            if (errorMap >= 5 && errorMap < 10) {
                pleazConnectdatabase = "رجاء حاول إعادة تشغيل التطبيق!";
                vibra = 90;
            } else if (errorMap >= 10) {
                errorMap = 0;
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("errorMap", errorMap);
                editor.commit();
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    manager.clearApplicationUserData();
                } catch (Exception ef2) {

                }
            }
        } else if (langFrench()) {
            pleazConnectdatabase = "Impossible de telecherger la base de donnees.. verifiez la connection";
            if (errorMap >= 5 && errorMap < 10) {
                vibra = 90;
                pleazConnectdatabase = "Redemarrer l'application SVP!";
            } else if (errorMap >= 10) {
                errorMap = 0;
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("errorMap", errorMap);
                editor.commit();
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    manager.clearApplicationUserData();
                } catch (Exception ef2) {

                }

            }
        } else {
            pleazConnectdatabase = "Unable to download the database .. check the connection";
            if (errorMap >= 5 && errorMap < 10) {
                vibra = 90;
                pleazConnectdatabase = "Please restart the application!";
            } else if (errorMap >= 10) {
                errorMap = 0;
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("errorMap", errorMap);
                editor.commit();
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    manager.clearApplicationUserData();
                } catch (Exception ef2) {

                }
            }
        }
        try {
            // Any exception from reading the table jumps to the fallback branch below.
            allMarkers();
            // Two seconds later the counter dialog runs, and a fresh backup copy is downloaded on
            // a worker thread. The next failed start then has asxo.db to fall back on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        numberSpots();
                        LinResult.setVisibility(View.VISIBLE);


                        new Thread(new Runnable() {
                            public void run() {
                                downloadFile0();
                            }
                        }).start();

                    } catch (Exception error0) {
                        Toast.makeText(getApplication(), "~_~", Toast.LENGTH_SHORT).show();
                        error0.printStackTrace();
                    }
                }
            }, 2000);
            // A successful load clears the failure count.
            SharedPreferences.Editor editor = pref2.edit();
            editor.putInt("errorMap", 0);
            editor.commit();
            return;

        } catch (Exception e0) {
            // On this path back presses may leave the activity at once, and the primary data
            // counts as unavailable.
            canExit = true;
            dataBavailable = false;
            String shopS;
            float txtSize = 20;
            if (langArabic()) {
                txtSize = 22;
                shopS = "الخريطة الاحتياطية";
            } else {
                if (langFrench()) {
                    shopS = "Carte de reserve";
                } else {
                    shopS = "Reserve map";
                }
            }
            // Built now but shown only if the backup opens.
            Snackbar snkGol = Snackbar
                    .make(findViewById(R.id.root_view), shopS, Snackbar.LENGTH_SHORT);
            View sbView3 = snkGol.getView();
            sbView3.setBackgroundColor(0xff2195f3);


            TextView textView3 = sbView3.findViewById(R.id.snackbar_text);
            textView3.setGravity(Gravity.CENTER);
            textView3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView3.setTypeface(face);
            textView3.setTextColor(Color.BLACK);
            textView3.setTextSize(txtSize);

            if (file0.exists()) {

                // The unreadable primary file is deleted before the backup is opened.
                if (file.exists()) {
                    file.delete();
                }
                try {

                    myDB = openOrCreateDatabase("asxo.db", 0, null);

                    allMarkers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                numberSpots();
                                LinResult.setVisibility(View.VISIBLE);
                            } catch (Exception error) {

                                Toast.makeText(getApplication(), "~_~", Toast.LENGTH_SHORT).show();
                                error.printStackTrace();
                            }
                        }
                    }, 2000);
                    snkGol.show();
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("errorMap", 0);
                    editor.commit();
                } catch (Exception error) {
                    // A broken backup is counted as a failure and deleted too, and the activity
                    // closes with the connection message.
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("errorMap", errorMap + 1);
                    editor.commit();
                    if (file0.exists()) {
                        file0.delete();
                    }
                    Toast.makeText(MatajirSaydActivity.this, pleazConnectdatabase, Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                // With no backup at all, the primary file is deleted, the failure counted, the
                // download started on a worker thread and the activity closed. The thread keeps
                // writing after finish.
                if (file.exists()) {
                    file.delete();
                }

                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("errorMap", errorMap + 1);
                editor.commit();
                new Thread(new Runnable() {
                    public void run() {
                        downloadFile0();
                    }
                }).start();

                Toast.makeText(MatajirSaydActivity.this, pleazConnectdatabase, Toast.LENGTH_LONG).show();
                finish();
                try {
                    // By this point vibra is 50 or 90; only API 26 and later use it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(vibra, 10));
                    } else {
                        v.vibrate(40);
                    }
                } catch (Exception ex) {
                }


            }
        }


    }

    /**
     * Downloads the backup database into databases/asxo.db, 1 KB at a time. It blocks on the
     * network, so the callers shown run it on a worker thread.
     */
    void downloadFile0() {

        try {
            fileOutput2 = null;
            URL url = new URL(dwnload_file_path0);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // mkdir creates only the last folder; the parent is the app's data directory.
            File SDCardRoot = new File(getFilesDir().getParent() + "/databases/");
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdir();
            }

            file0 = new File(SDCardRoot, "asxo.db");
            InputStream inputStream = urlConnection.getInputStream();
            fileOutput2 = new FileOutputStream(file0);

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read through the input buffer and write the contents to the file
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput2.write(buffer, 0, bufferLength);
            }
            fileOutput2.close();
            inputStream.close();
            urlConnection.disconnect();
        } catch (final MalformedURLException e) {

            e.printStackTrace();

        } catch (final IOException e) {

            e.printStackTrace();
            // A download cut off midway leaves a truncated file, which is removed so that the
            // database is not opened as if it had arrived whole.
            if (fileOutput2 != null) {
                try { fileOutput2.close(); } catch (IOException e1) {}
                file0.delete();
            }

        } catch (final Exception e) {
            // Any other exception goes to showError, which posts an empty runnable to the UI
            // thread.
            showError("وقع خطأ !");

        }
    }

    void showError(final String err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * An empty "selectedlang" counts as Arabic, so Arabic is the default. Every code other than ""
     * and "fr" falls into the English branches.
     */
    public boolean langArabic() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MatajirSaydActivity.this);
        String lng = (preferences.getString("selectedlang", ""));
        return lng.equals("");
    }

    public boolean langFrench() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MatajirSaydActivity.this);
        String lng = (preferences.getString("selectedlang", ""));
        return lng.equals("fr");
    }

    /**
     * IronSource is told about each resume and pause of the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_matjar, menu);
        return true;
    }

    /**
     * Handles the toolbar menu: the map-type dialog, adding a shop, night style, and the "golden"
     * shop entry.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        View view = inflater.inflate(R.layout.mecca_dialog, null);
        dialog.setView(view);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        final MediaPlayer clickPlayer3 = MediaPlayer.create(this, R.raw.a2);
        // checkItem is refreshed from the live map type in a callback. The dialog below uses
        // whatever checkItem holds when it is built.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {

                checkItem = map.getMapType() - 1;
            }
        });
        switch (item.getItemId()) {

            case R.id.s1: {
                clickPlayer3.start();
                // The row order matches checkItem: 0 normal, 1 satellite, 2 terrain, 3 hybrid, so
                // the preselected row is the current type. Any choice makes the toolbar fully
                // opaque again.
                android.app.AlertDialog.Builder singleChoiceDialog =
                        new android.app.AlertDialog.Builder(MatajirSaydActivity.this, R.style.ProgressStyledDialog);
                TextView title = new TextView(this);
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTypeface(face);

                if (langArabic()) {
                    title.setText("نوع الخريطة");
                    singleChoiceDialog.setCustomTitle(title);
                    String[] countryS = {"خريطة طرقية", "خريطة ارضية", "خريطة التضاريس", "خريطة الاقمار"};
                    singleChoiceDialog.setSingleChoiceItems(countryS, checkItem,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(GoogleMap map) {
                                            switch (item) {
                                                case 1:
                                                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 2:
                                                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 3:
                                                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                default:
                                                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.dismiss(); // To close dialog
                                }
                            });
                } else if (langFrench()) {
                    title.setText("Type de carte");
                    singleChoiceDialog.setCustomTitle(title);
                    String[] countryS = {"Carte routiere", "Carte terrestre", "Carte reliefes", "Carte satellite"};
                    singleChoiceDialog.setSingleChoiceItems(countryS, checkItem,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(GoogleMap map) {
                                            switch (item) {
                                                case 1:
                                                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 2:
                                                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 3:
                                                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                default:
                                                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.dismiss(); // To close dialog
                                }
                            });
                } else {
                    title.setText("Map type");
                    singleChoiceDialog.setCustomTitle(title);
                    String[] countryS = {"Road map", "Ground map", "Relief map", "Satellite map"};
                    singleChoiceDialog.setSingleChoiceItems(countryS, checkItem,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(GoogleMap map) {
                                            switch (item) {
                                                case 1:
                                                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 2:
                                                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                case 3:
                                                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                                default:
                                                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                    toolbar.getBackground().setAlpha(255);
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.dismiss(); // To close dialog
                                }
                            });
                }
                android.app.AlertDialog alertDialog4 = singleChoiceDialog.create();
                alertDialog4.setCanceledOnTouchOutside(true);
                alertDialog4.show();
                break;
            }

            // For the five country codes listed, the user confirms in targetCheck that the shop is
            // new before the add screen opens. Other countries go straight to the add screen with
            // "normal".
            case R.id.s8: {
                clickPlayer3.start();
                CountryToLoad = storedCountry.getString("checkedCountry", "");
                if (CountryToLoad.equals("mor") | CountryToLoad.equals("alg") | CountryToLoad.equals("tun") | CountryToLoad.equals("lib") | CountryToLoad.equals("egy")) {
                    targetCheck();
                    return true;
                } else {
                    Bundle b = new Bundle();
                    Intent intent = new Intent(getApplicationContext(), MatajirAddActivity.class);
                    b.putString("shop", "normal");
                    intent.putExtras(b);
                    startActivity(intent);
                    return true;
                }
            }

            // Night style: loads the JSON style from the raw resources on the normal map type and
            // makes the toolbar translucent, alpha 180 of 255.
            case R.id.s9:
                clickPlayer3.start();
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        nightM = true;
                        toolbar.getBackground().setAlpha(180);
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        map.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(
                                        MatajirSaydActivity.this, R.raw.style_json));

                    }
                });
                return true;
            // Users without the sbs flag see the roadLimit dialog; users with it open the add
            // screen with "golden".
            case R.id.s10: {
                if (!langArabic()) {
                    langFrench();
                }

                clickPlayer3.start();

                if (!slt) {
                    roadLimit();
                    return true;
                } else {

                    Bundle b = new Bundle();
                    Intent intent = new Intent(getApplicationContext(), MatajirAddActivity.class);
                    b.putString("shop", "golden");
                    intent.putExtras(b);
                    startActivity(intent);
                    return true;

                }
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Data for one map marker built from a database row. buildGoogleMarker turns it into
     * MarkerOptions.
     */
    public class MyMarker {

        private LatLng position;
        private BitmapDescriptor icon;
        private String title;
        private String snippet;
        private Float zIndex;


        public MyMarker(LatLng p, BitmapDescriptor ic, String t, String s, Float z) {
            this.position = p;
            this.icon = ic;
            this.title = t;
            this.snippet = s;
            this.zIndex = z;
        }

        public BitmapDescriptor getIcon() {
            return this.icon;
        }

        public String getTitle() {
            return this.title;
        }

        public String getSnippet() {
            return this.snippet;
        }

        public MarkerOptions buildGoogleMarker() {

            MarkerOptions mo = new MarkerOptions();
            mo.position(this.position);
            mo.icon(this.icon);
            mo.title(this.title);
            mo.snippet(this.snippet);
            // Anchored at the icon's center, so the icon sits centered on the coordinate rather
            // than above it.
            mo.anchor(0.5f, 0.5f);
            mo.zIndex(zIndex);
            return mo;

        }


    }

    /**
     * Dialog whose button vibrates for 50 ms, opens the system location settings and then closes
     * the dialog.
     */
    public void enableGps() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.clicktrace_matjar);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView);
        Button bottt = (Button) alertadd.findViewById(R.id.okk);

        textt.setTypeface(face);
        bottt.setTypeface(face);
        alertadd.show();

        bottt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }

                Intent intentt = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intentt);
                alertadd.dismiss();
            }
        });

    }


    public void enableGpss() {


        android.app.AlertDialog alertDialog9 = new android.app.AlertDialog.Builder(this).create();
        alertDialog9.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.hb, null);
        alertDialog9.setCancelable(true);
        alertDialog9.setView(view);
        alertDialog9.show();


    }

    public void alertClickInfoWindow2() {


        android.app.AlertDialog alertDialog9 = new android.app.AlertDialog.Builder(MatajirSaydActivity.this, R.style.TransparentBackDialog).create();
        alertDialog9.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(MatajirSaydActivity.this);
        View view = inflater.inflate(R.layout.dialog_main2, null);
        TextView spao = (TextView) view.findViewById(R.id.textView);
        spao.setTypeface(face);
        ImageView vv = (ImageView) view.findViewById(R.id.imageView);

        vv.setImageResource(R.drawable.ex);
        alertDialog9.setCancelable(true);
        alertDialog9.setView(view);
        alertDialog9.show();


    }

    /**
     * Same settings dialog as enableGps with another layout. The road button shows it when there
     * is no fix and GPS is off.
     */
    public void alertClickInfoWindow3() {


        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.dialog_main3);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView);
        Button bottt = (Button) alertadd.findViewById(R.id.okk);

        textt.setTypeface(face);
        bottt.setTypeface(face);
        alertadd.setCancelable(true);
        alertadd.show();

        bottt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }

                Intent intentt = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intentt);
                alertadd.dismiss();
            }
        });

    }

    /**
     * Its button vibrates and opens the add screen with "golden".
     */
    public void alertGolednShop() {

        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.alert_shop);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView);
        Button bottt = (Button) alertadd.findViewById(R.id.okk);

        textt.setTypeface(face);
        bottt.setTypeface(face);
        alertadd.setCancelable(true);
        alertadd.show();

        bottt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                Bundle b = new Bundle();

                Intent intent = new Intent(getApplicationContext(), MatajirAddActivity.class);
                b.putString("shop", "golden");
                intent.putExtras(b);
                startActivity(intent);
                alertadd.dismiss();
            }
        });

    }

    /**
     * Location-settings dialog used by the my-location button; touching outside does not close it.
     */
    public void gpsAlertMethod() {

        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertadd.setContentView(R.layout.gpscurrentloc);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(false);
        TextView alertText = (TextView) alertadd.findViewById(R.id.textView);
        Button buttonOK = (Button) alertadd.findViewById(R.id.okk);
        alertText.setTypeface(face);
        buttonOK.setTypeface(face);
        alertadd.setCancelable(true);
        alertadd.show();

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }

                Intent intt = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intt);
                alertadd.dismiss();
            }
        });

    }

    /**
     * Replaces the info-window listener from onCreate with one that only shows the zoom-to-shop
     * button and hides the drive prompts. After this runs, tapping an info window no longer opens
     * the details panel.
     */
    public void onConnectionLost() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.getUiSettings().setMapToolbarEnabled(false);
                matjarInfo = (ImageButton) findViewById(R.id.fishButton2);
                backLocation = (ImageButton) findViewById(R.id.btBackLoc);
                locationSp = (ImageButton) findViewById(R.id.locationSpot);
                roadCalcul = (ImageButton) findViewById(R.id.roadIB);
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        locationSp.setVisibility(View.VISIBLE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Same replacement as onConnectionLost; that method also looks up backLocation again.
     */
    public void onConnectionFound() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.getUiSettings().setMapToolbarEnabled(false);
                matjarInfo = (ImageButton) findViewById(R.id.fishButton2);
                locationSp = (ImageButton) findViewById(R.id.locationSpot);
                roadCalcul = (ImageButton) findViewById(R.id.roadIB);
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        locationSp.setVisibility(View.VISIBLE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void getSreenDimanstions() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Returns null when either point is null.
     */
    private LatLngBounds createLatLngBoundsObject(LatLng firstLocation, LatLng secondLocation) {
        if (firstLocation != null && secondLocation != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(firstLocation).include(secondLocation);
            return builder.build();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws, and the exception is ignored.
        super.onDestroy();
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Picks a fix in the fixed order GPS, network, passive, ignoring age and accuracy. A stored
     * GPS fix wins even when the network one is newer.
     */
    public Location getLastBestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission it only asks for it, then falls through to the stored fields.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
        } else {
            locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationPAS = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        if (locationGPS != null) {
            return locationGPS;
        }
        if (locationNet != null) {
            return locationNet;
        }
        if (locationPAS != null) {
            return locationPAS;
        }
        return null;
    }

    /**
     * Builds a Directions API request. Origin 33.5,-7.6 and destination 34.0,-6.8 give
     * json?origin=33.5,-7.6&destination=34.0,-6.8&sensor=false, then the key, then
     * &alternatives=true, which asks for more than one route.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = strOrigin + "&" + strDest + "&sensor=false&key=YOUR_MAPS_API_KEY";
        return "https://maps.googleapis.com/maps/api/directions/json?" + parameters + "&alternatives=true";
    }

    /**
     * Reads the whole response body into one string, joining lines without separators. An
     * exception inside the try gives an empty result. One thrown from the finally block reaches
     * DownloadTask, which then also returns an empty string.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(strUrl).openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Toast.makeText(this, "وقع خطء في تحديد المسار", Toast.LENGTH_SHORT).show();
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Each back press steps out of one state. With a route drawn, it closes the details, then
     * hides the result panel, then clears the route and the marker. Without a route, it closes the
     * details, otherwise resets the buttons and drops the selected marker. It leaves only on a
     * second press within 2 s once canExit is true.
     */
    @Override
    public void onBackPressed() {

        waitImageRL.setVisibility(View.GONE);
        distancButton = (TextView) findViewById(R.id.distanceBT);
        distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);

        nameDist = (TextView) findViewById(R.id.tvNameDist);
        location = (ImageButton) findViewById(R.id.locationButton);
        backLocation = (ImageButton) findViewById(R.id.btBackLoc);
        roadCalcul = (ImageButton) findViewById(R.id.roadIB);
        locationSp = (ImageButton) findViewById(R.id.locationSpot);
        driv = (ImageButton) findViewById(R.id.drive);
        LnDrive = (LinearLayout) findViewById(R.id.LnDr);
        LnDrive2 = (LinearLayout) findViewById(R.id.LnDr2);
        waitImageRL.setVisibility(View.GONE);
        Vibrator mvibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        dtl = (ScrollView) findViewById(R.id.LN1);

        // From here on the counter dialog can be cancelled.
        pDialog.setCancelable(true);

        String khoroj;
        if (langArabic()) {
            khoroj = "اضغط مرة ثانية للخروج";
        } else {
            if (langFrench()) {
                khoroj = "Deux fois pour quitter";
            } else {

                khoroj = "Twice to exit";
            }
        }

        markerPoints.clear();
        DownloadTask dt = new DownloadTask();
        dt.cancel(true);

        if (directLine != null | mainRoad != null) {
            if (aboutSptKlik == true) {
                dtl.animate().translationY(-8000).setDuration(1000);
                aboutSptKlik = false;
            } else {
                // The first press with a route only hides the result panel. The second removes the
                // lines and resets pressCount.
                if (pressCount == 0) {
                    LinResult.animate().translationY(4000).setDuration(1500);
                    pressCount += 1;
                } else {

                    if (directLine != null) {

                        if (clickedMarker != null) {
                            clickedMarker.hideInfoWindow();
                            clickedMarker = null;
                        }

                        directLine.remove();
                        directLine = null;
                    }
                    if (mainRoad != null) {
                        mainRoad.remove();
                        mainRoad = null;
                    }
                    if (alternativeRoad != null) {
                        alternativeRoad.remove();
                        alternativeRoad = null;
                    }


                    location.setVisibility(View.VISIBLE);
                    locationSp.setVisibility(View.INVISIBLE);
                    backLocation.setVisibility(View.VISIBLE);
                    matjarInfo.setVisibility(View.GONE);
                    driv.setVisibility(View.GONE);
                    LnDrive.setVisibility(View.GONE);
                    LnDrive2.setVisibility(View.GONE);
                    roadCalcul.setVisibility(View.INVISIBLE);
                    LinResult.animate().translationY(2000).setDuration(1500);
                    pressCount = 0;
                    LinResult.animate().translationY(4000).setDuration(1500);
                }
            }
        } else {
            LinResult.animate().translationY(4000).setDuration(1500);
            if (aboutSptKlik == true) {
                dtl.animate().translationY(-8000).setDuration(1000);
                aboutSptKlik = false;
            } else {

                backLocation.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                locationSp.setVisibility(View.INVISIBLE);
                roadCalcul.setVisibility(View.INVISIBLE);
                matjarInfo.setVisibility(View.GONE);

                // backPressCnt counts presses made with no marker selected. The hint toast shows
                // only if fewer than two such presses came in before it fires 800 ms later.
                if (clickedMarker == null) {
                    backPressCnt += 1;
                }

                // Leaving needs both the armed flag and canExit, so presses made while markers are
                // still being counted never leave. Before leaving, users without the sbs flag may
                // see an interstitial.
                if (doubleBackToExitPressedOnce && canExit) {
                    prefPb = getSharedPreferences("switch", 0);
                    int nba = prefPb.getInt("firstrun", 0);
                    boolean slt = prefPb.getBoolean("sbs", false);
                    boolean semi = prefPb.getBoolean("pb", false);
                    int xTime = prefPb.getInt("xTimeadshowed", 0);
                    SharedPreferences.Editor editor = prefPb.edit();
                    if (xTime >= 3) {
                        xTime = 0;
                    }
                    if (!slt) {
                        if (!storedLanguage.getBoolean("startAdsShowed", false)) {

                            if (IronSource.isInterstitialReady()) {
                                displayInterstitialIronSource();
                            } else {
                                displayInterstitial();
                            }
                        }
                    }
                    editor.putInt("xTimeadshowed", xTime);
                    editor.commit();

                    super.onBackPressed();
                    return;
                }
                if (clickedMarker == null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (backPressCnt < 2) {
                                Toast.makeText(getApplicationContext(), khoroj, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 800);
                }

                if (clickedMarker != null) {
                    {
                        clickedMarker.hideInfoWindow();
                        clickedMarker = null;
                    }
                } else {

                    // Arms the exit window for 2 s; the delayed reset also clears backPressCnt.
                    this.doubleBackToExitPressedOnce = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mvibrator.vibrate(VibrationEffect.createOneShot(50, 10));
                    } else {
                        mvibrator.vibrate(50);
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                            backPressCnt = 0;
                        }
                    }, 2000);

                }
            }
        }

    }

    /**
     * Shows the AdMob interstitial only if adsInterstitial has already loaded one. adsInterstitial
     * runs only after the IronSource load fails.
     */
    public void displayInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(MatajirSaydActivity.this);
        }
    }

    protected void exitByBackKey() {
    }

    /**
     * Fetches the Directions JSON in the background, then starts ParserTask on the UI thread with
     * the text. A failed fetch passes an empty string on.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {


            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }

    /**
     * Parses the Directions JSON with DirectionsJSONParser and draws the result. As this code
     * reads it, each route is a list of maps: entry 0 carries "distance", entry 1 is skipped, and
     * later entries carry "lat" and "lng".
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null when parsing fails. onPostExecute then sees the text "null".
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);

                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return routes;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {


            lineOptions = null;
            lineOptions2 = null;
            MarkerOptions markerOptions = new MarkerOptions();

            distancButton = (TextView) findViewById(R.id.distanceBT);
            distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);
            nameDist = (TextView) findViewById(R.id.tvNameDist);
            location = (ImageButton) findViewById(R.id.locationButton);
            locationSp = (ImageButton) findViewById(R.id.locationSpot);
            roadCalcul = (ImageButton) findViewById(R.id.roadIB);
            backLocation = (ImageButton) findViewById(R.id.btBackLoc);
            matjarInfo = (ImageButton) findViewById(R.id.fishButton2);
            driv = (ImageButton) findViewById(R.id.drive);
            // masafa2 is reused here as the failure text, replacing the direct-distance label the
            // road button set.
            if (langArabic()) {
                mojawir = "حاول مجددا";
                masafa = "المسافة الطرقية: ";
                nonet = "يتعذر الاتصال!";
                masafa2 = " يتعذر الحساب!";
            } else {
                if (langFrench()) {
                    mojawir = "Veuillez essayer a nouveau";
                    masafa = "Distance Routiere: ";
                    nonet = "Pas d'internet!";
                    masafa2 = "indisponible";
                } else {
                    mojawir = "Please try again";
                    masafa = "Road Distance: ";
                    nonet = "No internet!";
                    masafa2 = "unavailable";
                }
            }

            // Without a connected network, the failure text becomes the no-internet message.
            if (!isOnline()) {
                masafa2 = nonet;
            }

            // Traversing through all the routes
            try {
                // The straight line is shown under every outcome below.
                directLine.setVisible(true);


                String routesResult = String.valueOf(result);
                // Fewer than 50 characters means no usable route. A parse failure gives "null", 4
                // characters, and raises the error count; the NOT_FOUND and ZERO_RESULTS forms do
                // not count as errors.
                if (routesResult.length() < 50) {
                    String notFound = "[[{statusR=NOT_FOUND}]]";
                    String zeroResult = "[[{statusR=ZERO_RESULTS}]]";
                    if (!routesResult.equals(notFound) && !routesResult.equals(zeroResult)) {
                        roaderrorcalculrasult += 1;
                    }
                    waitImageRL.setVisibility(View.GONE);
                    distancButton.setVisibility(View.VISIBLE);
                    distancButtonAlt.setVisibility(View.GONE);
                    distancButton2.setVisibility(View.VISIBLE);
                    nameDist.setVisibility(View.VISIBLE);
                    String text3 = masafa + masafa2;
                    Spannable text = new SpannableString(text3);
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#02d5ff")), masafa.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    distancButton.setText(text, TextView.BufferType.SPANNABLE);
                    LinResult.animate().translationY(0).setDuration(1000);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(50, 10));
                    } else {
                        v.vibrate(50);
                    }

                    // This path vibrates and returns without running the shared tail at the end.
                    return;
                }
                // A usable response ends the failure streak.
                roaderrorcalculrasult = 0;
                String distanSh = "";
                String DistanSh2 = "";
                // While routNumber is 1, this is stepped once per point of the first route, so it
                // ends at 1 plus that route's point count.
                int distSh1Index = 1;
                // lineOptions and lineOptions2 are rebuilt on every pass, so the polylines drawn
                // are the ones built in the last pass.
                for (int i = 0; i < result.size(); i++) {
                    ArrayList<LatLng> points = new ArrayList<LatLng>();
                    ArrayList<LatLng> points2 = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    lineOptions2 = new PolylineOptions();
                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    if (routNumber == 1 || routNumber == 2 || routNumber == 3) {
                        // Fetching all the points in i-th route
                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            if (j == 0) {    // Get distance from the list
                                DistanSh2 = point.get("distance");

                            }

                            else if (j == 1) { // second entry carries no point
                            }

                            else {

                                try {
                                    if (routNumber == 1) {
                                        distSh1Index++;
                                    }
                                } catch (Exception e) {
                                    break;
                                }

                                String lat = "";
                                try {
                                    lat = point.get("lat");
                                } catch (Exception error) {
                                    break;
                                }

                                double lt = 0;
                                double lg = 0;
                                // A point whose coordinates fail to parse stops reading this
                                // route.
                                try {
                                    lt = Double.parseDouble(lat);
                                    lg = Double.parseDouble(point.get("lng"));
                                } catch (Exception error) {
                                    break;
                                }

                                LatLng position = new LatLng(lt, lg);

                                points.add(position);
                            }
                        }
                        // A one-route response resets routNumber so that, after the +1 below, the
                        // next response starts at 1 again. One route with 40 entries gives the
                        // distance from entry 0 and 38 points; routNumber goes 1 → 0 → 1, the
                        // alternate distance is hidden and lineOptions2 stays empty.
                        if (result.size() == 1) {
                            routNumber = 0;
                            distancButtonAlt.setVisibility(View.GONE);
                        } else {
                            distancButtonAlt.setVisibility(View.VISIBLE);
                        }

                    }
                    if (routNumber == 2 || routNumber == 3) {
                        for (int j = distSh1Index; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);
                            if (j == distSh1Index) {    // Get distance from the list
                                distanSh = point.get("distance");

                            }
                            else if (j == distSh1Index + 1) { // second entry carries no point
                            }
                            else {
                                String lat = "";
                                try {
                                    lat = point.get("lat");
                                } catch (Exception error) {
                                    break;
                                }
                                double lt = 0;
                                double lg = 0;
                                try {
                                    lt = Double.parseDouble(lat);
                                    lg = Double.parseDouble(point.get("lng"));
                                } catch (Exception error) {
                                    break;
                                }
                                LatLng position2 = new LatLng(lt, lg);
                                points2.add(position2);
                            }
                        }
                        // With fewer than three routes, or after the third, routNumber wraps back
                        // to 0 before the increment.
                        if (result.size() < 3) {
                            routNumber = 0;
                        } else if (result.size() >= 3 && routNumber == 3) {
                            routNumber = 0;
                        }

                    }

                    routNumber += 1;

                    lineOptions.addAll(points);
                    lineOptions.width(10);
                    lineOptions.color(Color.parseColor("#02d5ff"));
                    lineOptions2.addAll(points2);
                    lineOptions2.width(10);
                    lineOptions2.color(Color.parseColor("#32CD32"));
                }


                // Commas are removed from the distance text, so "1,204 km" becomes "1204 km".
                distancButton.setVisibility(View.VISIBLE);
                try {
                    DistanSh2 = DistanSh2.replace(",", "");
                    String trjm2 = masafa + DistanSh2;

                    Spannable text22 = new SpannableString(trjm2);
                    text22.setSpan(new ForegroundColorSpan(Color.parseColor("#02d5ff")), masafa.length(), text22.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    distancButton.setText(text22, TextView.BufferType.SPANNABLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // In Arabic "km" moves to the front: "12.3 km" becomes "km 12.3 ".
                    distanSh = distanSh.replace(",", "");
                    if (langArabic()) {
                        distanSh = distanSh.replace("km", "");
                        distancButtonAlt.setText("km " + distanSh);
                    } else {
                        distancButtonAlt.setText(distanSh);
                    }

                    distancButtonAlt.setTextColor(Color.parseColor("#32CD32"));

                } catch (Exception ex) {
                    distancButtonAlt.setVisibility(View.GONE);
                    ex.printStackTrace();
                }


                // For left-to-right languages the row is rebuilt as the main distance followed by
                // the alternate one.
                if (!langArabic()) {
                    LinearLayout ln = (LinearLayout) findViewById(R.id.distanceLN);
                    int numViews = ln.getChildCount();
                    View[] views = new View[numViews];
                    for (int j = 0; j < numViews; ++j) {
                        views[j] = ln.getChildAt(j);
                    }
                    ln.removeAllViews();
                    ln.addView(distancButton);
                    ln.addView(distancButtonAlt);


                }

                // With GPS off, the blinking drive button and prompts appear so the user can turn
                // it on.
                LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean gpsEnabld = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // Drawing polyline in the Google Map for the i-th route
                if (mainRoad != null) {
                    mainRoad.remove();
                    if (alternativeRoad != null) {
                        alternativeRoad.remove();
                    }
                    waitImageRL.setVisibility(View.GONE);
                    locationSp.setVisibility(View.VISIBLE);
                    location.setVisibility(View.VISIBLE);
                    if (!gpsEnabld) {
                        driv.startAnimation(anim);
                        driv.setVisibility(View.VISIBLE);
                        LnDrive.setVisibility(View.VISIBLE);
                        LnDrive2.setVisibility(View.VISIBLE);
                    }
                    LinResult.animate().translationY(0).setDuration(1000);
                } else {

                    waitImageRL.setVisibility(View.GONE);
                    locationSp.setVisibility(View.VISIBLE);
                    location.setVisibility(View.VISIBLE);
                    if (!gpsEnabld) {
                        driv.startAnimation(anim);
                        driv.setVisibility(View.VISIBLE);
                        LnDrive.setVisibility(View.VISIBLE);
                        LnDrive2.setVisibility(View.VISIBLE);
                    }
                    LinResult.animate().translationY(0).setDuration(1000);
                }
                PolylineOptions lineOptionsA = lineOptions;
                // Polylines are added in a map callback. mainRoad being non-null afterwards is
                // what marks a route as shown for the back-press and road-button logic.
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        // Both lines are added when the map callback runs, using whatever
                        // lineOptions and lineOptions2 hold at that moment.
                        alternativeRoad = map.addPolyline(lineOptions2);

                        mainRoad = map.addPolyline(lineOptions);


                    }
                });
                // roadCnt2 grows by one per drawn route; for users without the sbs flag the road
                // button compares it with 8.
                pref = getSharedPreferences("switch", 0);
                editor = pref.edit();
                int roadCount = pref.getInt("roadCnt2", 0) + 1;
                editor.putInt("roadCnt2", roadCount);
                editor.commit();
                // After 20 s the road button may compute a new route while this one is still
                // shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        canclickRoadCalc = true;

                    }
                }, 20000);
            } catch (final Exception ex) {
                // Any exception while building the result shows the no-internet text in the result
                // panel.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitImageRL.setVisibility(View.GONE);
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }
                        });
                        nameDist.setVisibility(View.VISIBLE);
                        distancButton.setVisibility(View.VISIBLE);
                        String text3 = masafa + nonet;
                        Spannable text2 = new SpannableString(text3);
                        text2.setSpan(new ForegroundColorSpan(Color.parseColor("#02d5ff")), masafa.length(), text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        distancButton.setText(text2, TextView.BufferType.SPANNABLE);
                        LinResult.animate().translationY(0).setDuration(1000);
                    }
                });

            }
            // Reached after both the drawn-route path and the exception path.
            waitImageRL.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(50, 10));
            } else {
                v.vibrate(50);
            }

        }
    }

    /**
     * True while a road polyline is on the map.
     */
    public boolean myBoolean() {

        if (mainRoad != null) {
            return true;
        }

        return false;
    }


    /**
     * Animates to a fixed center and zoom for the country code saved in "checkedCountry". An
     * unknown or empty code leaves the camera where it is.
     */
    public void ReturnCamera() {
        CountryToLoad = storedCountry.getString("checkedCountry", "");
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                if (CountryToLoad.equals("mor")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(29.240734133359833, -9.498141653497035))
                                    .zoom(5.1f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 3;
                } else if (CountryToLoad.equals("alg")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(34.357139, 0.915315))
                                    .zoom(5.1f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 5;

                } else if (CountryToLoad.equals("tun")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(34.8198795, 9.5527633))
                                    .zoom(6.4f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 7;

                } else if (CountryToLoad.equals("lib")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(31.0110995, 18.2968795))
                                    .zoom(5.2f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 9;

                } else if (CountryToLoad.equals("egy")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(28.2963874, 30.5860885))
                                    .zoom(5.5f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 11;

                } else if (CountryToLoad.equals("pal")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(31.9381092, 35.0170015))
                                    .zoom(7.8f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 13;

                } else if (CountryToLoad.equals("leba")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(33.9276683, 35.7482426))
                                    .zoom(8.5f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 15;

                } else if (CountryToLoad.equals("syr")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(35.329326, 35.8718752))
                                    .zoom(8.9f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 17;

                } else if (CountryToLoad.equals("ksa")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(23.6958315, 43.5315641))
                                    .zoom(5.2f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 19;

                } else if (CountryToLoad.equals("yem")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(15.9277548, 47.5627556))
                                    .zoom(5.5f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 21;

                } else if (CountryToLoad.equals("oma")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(21.7710731, 56.2753265))
                                    .zoom(6.1f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 23;

                } else if (CountryToLoad.equals("uae")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(24.330402, 54.0899317))
                                    .zoom(6.6f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 25;

                } else if (CountryToLoad.equals("qat")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(25.3810943, 51.226719))
                                    .zoom(8.7f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 27;

                } else if (CountryToLoad.equals("bah")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(26.0860395, 50.542435))
                                    .zoom(10.3f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 29;

                } else if (CountryToLoad.equals("kuw")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(29.3282457, 48.0689669))
                                    .zoom(8.8f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 31;

                } else if (CountryToLoad.equals("tur")) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(39.0198409, 34.1884808))
                                    .zoom(5.3f)
                                    .bearing(0)
                                    .tilt(0)
                                    .build()));
                    chooedCount = 31;

                }
            }
        });
    }

    /**
     * True only with an active network that reports connected, not merely connecting.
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

    public void snedevenonet() {

        final android.app.AlertDialog alertDialog9 = new android.app.AlertDialog.Builder(this).create();
        alertDialog9.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.matjardetail, null);
        alertDialog9.setCancelable(true);
        alertDialog9.setView(view);
        alertDialog9.show();

    }

    /**
     * Touching outside does not close it, but the back key still does. It is shown for route
     * limits, for the menu's golden entry when the sbs flag is off, and as the zoom-cap snackbar's
     * action.
     */
    public void roadLimit() {

        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.roadlimit);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(false);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView);

        textt.setTypeface(face);
        alertadd.show();

    }

    public void roadErrorLimit() {

        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.roaderrorlimit);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView);

        textt.setTypeface(face);
        alertadd.show();

    }

    /**
     * Reads every row of the Matajir table and queues one marker per row. The columns Name, Lat,
     * Long, Icon and Inf must exist; Icon names a drawable, and Inf becomes the snippet that other
     * handlers split on "//". An empty table makes the first read throw, which onMapReady handles
     * like a missing table.
     */
    protected void allMarkers() {

        Cursor c = myDB.rawQuery("SELECT * FROM " + TableName, null);

        int indexName = c.getColumnIndex("Name");
        int indexLat = c.getColumnIndex("Lat");
        int indexLong = c.getColumnIndex("Long");
        int indexIcon = c.getColumnIndex("Icon");
        int indexInf = c.getColumnIndex("Inf");

        final List<MyMarker> markers = new ArrayList<>();
        double longi, lati;
        c.moveToFirst();
        if (c != null) {
            do {
                nameID = String.valueOf(0);
                nameName = c.getString(indexName);
                lati = c.getDouble(indexLat);
                longi = c.getDouble(indexLong);
                nameIcon = c.getString(indexIcon);
                nameInf = c.getString(indexInf);

                String drawableName = nameIcon;
                mDrawableName = drawableName;
                // Z order: "dot" gets 0, other named icons get 1, and "shop3" or a null icon adds
                // 2 to the running value. Rows dot, shop3, other, shop3 get 0, 2, 1, 3.
                if (nameIcon != null && nameIcon.equals("dot")) {
                    zIndex = 0;
                } else if (nameIcon != null && !nameIcon.equals("shop3")) {
                    zIndex = 1;
                } else {
                    zIndex += 2;
                }

                // stored coordinates are scaled
                lati = lati / 0.97;
                // A stored latitude of 32.01 becomes 33.0 after the division, and a longitude of
                // -7.0 becomes -7.91. The details panel multiplies by 0.97 to get back the stored
                // latitude for the photo name.
                longi = longi * 1.13;
                // getIdentifier returns 0 when no drawable has that name.
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                markers.add(
                        new MyMarker(
                                new LatLng(lati, longi),
                                BitmapDescriptorFactory.fromResource(resID),
                                nameName, nameInf, zIndex));
            } while (c.moveToNext());
        }

        c.close();
        // The map view is shown, and every marker is posted to appear 4 s later. A marker that
        // fails to add causes a short vibration.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {

                for (final MyMarker markerItem : markers) {

                    try {
                        mapFragment.getView().setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {
                                map.addMarker(markerItem.buildGoogleMarker());
                            } catch (Exception ex) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    v.vibrate(VibrationEffect.createOneShot(30, 10));
                                } else {
                                    v.vibrate(30);
                                }
                                ex.printStackTrace();
                            }

                        }
                    }, 4000);
                }
            }
        });
        // Set at once, before the delayed markers are placed, so numberSpots can count up to it.
        total = markers.size();

    }

    /**
     * Counts up to total in the progress dialog, then unlocks the map interface. A timer ticks
     * every 6 ms after 100 ms and posts each step to the UI thread.
     */
    public void numberSpots() {
        java.util.Locale.setDefault(new java.util.Locale("en"));
        backLocation.setVisibility(View.VISIBLE);
        location.setVisibility(View.VISIBLE);
        final int[] count = {0};
        final Timer timer = new Timer();

        String msyad;
        if (langArabic()) {
            msyad = " متجر ";
        } else {
            msyad = " Stores ";
        }
        // The dialog is shown only when there are more than three markers.
        if (total > 3) {
            pDialog.setCancelable(false);
            pDialog.show();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With total 10, ticks 1 to 11 show 1 to 11, and ticks 12 to 15 show 10
                        // while count climbs to 15. Tick 16 finishes, because 15 is not below 10 +
                        // (10 − 5).
                        if (count[0] <= total) {
                            count[0] = count[0] + 1;
                            pDialog.setMessage(count[0] + msyad);

                        } else if (count[0] > total && count[0] < total + (total - total / 2)) {
                            pDialog.setMessage(total + msyad);
                            count[0] = count[0] + 1;
                        } else {

                            if (langArabic()) {
                                java.util.Locale.setDefault(new java.util.Locale("ar"));
                            } else if (langFrench()) {
                                java.util.Locale.setDefault(new java.util.Locale("fr"));
                            } else {
                                java.util.Locale.setDefault(new java.util.Locale("en"));
                            }

                            // Finishing step: the language is restored, exit is allowed, the
                            // buttons, zoom controls and scale bars show, the dialog closes and
                            // the timer stops.
                            canExit = true;
                            pDialog.setCancelable(true);
                            mapBtns.setVisibility(View.VISIBLE);
                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                                }
                            });
                            try {
                                pDialog.dismiss();
                            } catch (Exception ex) {
                            }
                            timer.cancel();

                            MapScaleView scaleView = findViewById(R.id.scaleView);
                            MapScaleView scaleView2 = findViewById(R.id.scaleView2);
                            scaleView.setVisibility(View.VISIBLE);
                            scaleView2.setVisibility(View.VISIBLE);

                        }

                    }
                });
            }
        };

        timer.scheduleAtFixedRate(timerTask, 100, 6);

        // Checked once right after scheduling, while count is still 0, so it cancels only when
        // total is 0. In that case the finishing step never runs.
        if (count[0] == total) {
            timer.cancel();

        }

    }

    /**
     * Caps the zoom at 6 by replacing the camera-idle listener. Each idle above 6 zooms back to 6
     * and shows an orange snackbar whose '+' action opens roadLimit.
     */
    public void cameraChange() {

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        CameraPosition camPos = map.getCameraPosition();
                        // This listener takes the place of the scale bars' one, so it updates them too.
                        ((MapScaleView) findViewById(R.id.scaleView)).update(camPos.zoom, camPos.target.latitude);
                        ((MapScaleView) findViewById(R.id.scaleView2)).update(camPos.zoom, camPos.target.latitude);

                        if (camPos.zoom > 6) {
                            map.animateCamera(CameraUpdateFactory.zoomTo(6));

                            String userName;
                            float txtSize;
                            if (langArabic()) {
                                userName = "التطبيق غير مفعل";
                                txtSize = 24;
                            } else {
                                txtSize = 20;
                                if (langFrench()) {
                                    userName = "Application non activée!";

                                } else {
                                    userName = "App not activated!";
                                }
                            }


                            Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.root_view), userName, Snackbar.LENGTH_LONG)
                                    .setActionTextColor(Color.WHITE)

                                    .setAction("➕"
                                            , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            roadLimit();
                                        }

                                    });

                            View sbView = snackbar.getView();
                            ViewCompat.setLayoutDirection(sbView, ViewCompat.LAYOUT_DIRECTION_LTR);

                            sbView.setBackgroundColor(0xffff9900);
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(txtSize);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            textView.setTypeface(face);
                            snackbar.show();
                            // On the first cap only, roadLimit also opens when the starting
                            // intent's "count" extra is "1" and there are more than three markers.
                            // The starting intent must carry that extra.
                            if (snackCount == 0) {
                                if (getIntent().getExtras().getCharSequence("count").equals("1") && total > 3) {
                                    roadLimit();
                                }
                                snackCount += 1;
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Returns Settings.Secure.ANDROID_ID.
     */
    public String getID() {
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imeistring = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return imeistring;

    }

    /**
     * Opens a mail chooser with the device id plus "*" in the subject. With no mail app installed,
     * a toast shows the support address instead.
     */
    public void contactUs() {
        String subject;
        String chooser;
        String deviceId = (getID() + "*");
        if (langArabic()) {
            subject = "رسالة من الرمز : (" + deviceId + ")";
            chooser = "المرجو اختيار Gmail او برنامج بريد اخر";
        } else {
            if (langFrench()) {
                subject = "Code : (" + deviceId + ")";
                chooser = "Veuillez choisir Gmail ou autre";
            } else {
                subject = "Code : (" + deviceId + ")";
                chooser = "Please choose Gmail";
            }
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(emailIntent, chooser));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MatajirSaydActivity.this, "support@mail.example", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the IronSource interstitial for the "Startup2" placement. The callers shown check
     * isInterstitialReady first.
     */
    public void displayInterstitialIronSource() {

        IronSource.showInterstitial("Startup2");
    }

    /**
     * Dialog that cannot be cancelled; only the No button closes it.
     */
    public void call() {
        final Dialog updatFirst = new Dialog(MatajirSaydActivity.this);
        updatFirst.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatFirst.setContentView(R.layout.call);
        updatFirst.setCancelable(false);
        updatFirst.setCanceledOnTouchOutside(false);
        Button bottNO = (Button) updatFirst.findViewById(R.id.no);
        Button bottYes = (Button) updatFirst.findViewById(R.id.play);
        TextView confirm = (TextView) updatFirst.findViewById(R.id.textView);

        updatFirst.show();
        bottNO.setTypeface(face);
        bottYes.setTypeface(face);
        confirm.setTypeface(face);
        bottYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        bottNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatFirst.dismiss();
            }
        });

    }

    /**
     * Initialises IronSource for interstitials, starts a load, and installs the listener that
     * handles it. A failed load switches to AdMob through adsInterstitial; the result of each show
     * is stored as "endAdsShowed".
     */
    public void adsInterstitialIronSource() {
        IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                // Interstitial ad is ready to be shown
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // For the two listed device ids, on API 26 and later, a ready ad also plays a
                    // vibration pattern whose timings alternate off and on, in ms.
                    if (deviceId.equals("0000000000000001") || deviceId.equals("0000000000000002")) {
                        VibrationEffect vibrationEffect1;

                        long[] pattern = {0, 100, 200, 100, 200, 100, 0, 0, 0, 0};

                        // The -1 here tells the effect that it should not loop
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrationEffect1 = VibrationEffect.createWaveform(pattern, -1);
                            Vibrator vibrator12 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator12.vibrate(vibrationEffect1);
                        }
                    }
                } catch (Exception eq) {
                }
            }

            @Override
            public void onAdLoadFailed(final IronSourceError ironSourceError) {
                // Interstitial ad failed to load; fall back to AdMob
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adsInterstitial();
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", false);
                        editor.commit();
                    }
                });
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed", true);
                editor.commit();
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed", false);
                editor.commit();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
            }
        });
    }

    /**
     * Shows the Audience Network interstitial only once it has loaded.
     */
    public void displayInterstitialFacebook() {


        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            interstitialAdFacebook.show();
        }

    }

    /**
     * Loads an Audience Network interstitial; its listener only logs the events.
     */
    public void adsInterstitialFacebook() {
        AudienceNetworkAds.initialize(this);
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAdFacebook.loadAd(
                interstitialAdFacebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Loads an AdMob interstitial into interstitialAd. The ad is cleared as soon as it shows, so
     * each load is shown at most once, and "endAdsShowed" records whether a show succeeded.
     */
    private void adsInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(MatajirSaydActivity.this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAdX) {
                interstitialAd = interstitialAdX;
                Log.i(TAG, "onAdLoaded");
                interstitialAdX.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", false);
                        editor.commit();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", true);
                        editor.commit();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                interstitialAd = null;
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed", false);
                editor.commit();
            }
        });
    }

    /**
     * Native ad in a transparent template that uses the app font. The template stays hidden until
     * an ad loads.
     */
    private void adsNative() {

        ColorDrawable backG = new ColorDrawable(Color.parseColor("#00000000"));
        TemplateView template = findViewById(R.id.my_template);
        template.setVisibility(View.GONE);

        AdLoader adLoader = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(backG).withCallToActionTextTypeface(face).withCallToActionTextSize(20).withPrimaryTextTypeface(face).withSecondaryTextTypeface(face).withTertiaryTextTypeface(face).build();

                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Loads the banner 14 s after the call.
     */
    private void adsBannerl() {
        final AdView mAdView = (AdView) findViewById(R.id.banner2);
        AdRequest adRequest = new AdRequest.Builder().build();
        prefPb = getSharedPreferences("switch", 0);
        boolean clickAds = prefPb.getBoolean("sbs", false);

        int deley = 14000;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mAdView.loadAd(adRequest);
            }
        }, deley);

    }

    /**
     * Asks the user to confirm that the shop is not already on the map. Yes opens the add screen
     * with "normal"; No closes the dialog and shows a reminder toast.
     */
    public void targetCheck() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.checktarget);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textt = (TextView) alertadd.findViewById(R.id.textView12);
        Button bottexi = (Button) alertadd.findViewById(R.id.play);
        Button bottnei = (Button) alertadd.findViewById(R.id.no);

        bottexi.setTypeface(face);
        bottnei.setTypeface(face);
        textt.setTypeface(face);
        String hadeStatut;
        if (langArabic()) {
            hadeStatut = "هل تأكدت جيدا اخي الرايس من ان المتجر الذي تريد إضافته لا يوجد مسبقا على خريطة المتاجر؟";
        } else {
            if (langFrench()) {
                hadeStatut = "Etes vour sur que le spot a ajouter n'existe pas sur la carte des spots?";
            } else {
                hadeStatut = "Are you sure the spot you try to add does not already exist on the map?";
            }
        }
        textt.setText(hadeStatut);

        bottnei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertadd.dismiss();
                String snk;
                if (langArabic()) {
                    snk = "⚠ المرجو مراجعة خريطة المتاجر ⚠";
                } else {
                    if (langFrench()) {
                        snk = "⚠ Veuillez verifier la carte ⚠";
                    } else {
                        snk = "⚠ Please check the map ⚠";
                    }
                }
                Toast.makeText(MatajirSaydActivity.this, snk, Toast.LENGTH_LONG).show();
            }
        });

        bottexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertadd.dismiss();

                Bundle b = new Bundle();
                Intent intent = new Intent(getApplicationContext(), MatajirAddActivity.class);
                b.putString("shop", "normal");
                intent.putExtras(b);
                startActivity(intent);

            }
        });
        alertadd.show();


    }

}
