package com.alpha.delta.tifnit4;
import android.Manifest;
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
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {

    private static int RESULT_LOAD_IMG = 1;
    LinearLayout LinAdSpt, LinResult;
    LinearLayout LnDrive, LnDrive2;
    private Polyline Polyline;
    private Polyline Polyline2;
    ImageButton aboutSpt;
    Button addDet, addPic;
    ImageView addedTof;
    String android_id;
    Animation anim, animationFadeIn;
    Animation animationFadeIn2;
    private ImageView arrowView;
    TextView ayaTx, ayaTx2;
    ImageButton backLocation;
    String chooserTitle;
    String countryCodeSim;
    String detailSpt;
    Polyline directLine;
    TextView distancButton, distancButton2, distancButtonAlt;
    float distance2;
    LinearLayout distanceLNAll;
    ImageButton driv, driv2;
    ScrollView dtl;
    Button editDet;
    ScrollView editSC;
    SharedPreferences.Editor editor;
    ScrollView edtl;
    boolean enabled;
    SharedPreferences.Editor es, ev;
    Typeface face, face3, face4;
    Handler handler;
    Handler handlerT;
    ImageButton hdb;
    private int height;
    ImageButton inftrk;
    String inftxt;
    Double latitude;
    private LatLngBounds latlngBounds;
    private LatLngBounds latlngBounds2;
    ImageButton location;
    Location locationObj;
    ImageButton locationSp;
    Double longitude;
    private Sensor mAccelerometer, mMagnetometer;
    private ImageView mPointer;
    private SensorManager mSensorManager;
    private GoogleMap map;
    RelativeLayout mapBtns;
    SupportMapFragment mapFragment;
    ArrayList<LatLng> markerPoints;
    ArrayList<LatLng> markerPoints2;
    String masafa2;
    SharedPreferences myLocationPreferences;
    TextView nameDist;
    File pic;
    SharedPreferences pref, pref2;
    SharedPreferences prefPb;
    ImageButton reff, roadCalcul;
    SharedPreferences savedLocationPreferences;
    boolean semi;
    String shopClicked;
    String showadsMeteo;
    boolean slt;
    Snackbar snackbar;
    Button sndDetail, sndEditDetail;
    TextView soraTx, soraTx2;
    TextView spotDet;
    ImageView spotTof;
    TextView spottEdtTit, spottl, spottl02, spottl020, spottl2, spottl20;
    EditText sptAddText, sptEditNam, sptEditTxtEdit;
    SharedPreferences storedCountry, storedLanguage;
    String subject;
    RelativeLayout targR;
    TextView tit;
    Toolbar toolbar;
    ImageView trash;
    Vibrator v;
    ImageView waitImage;
    RelativeLayout waitImageRL;
    ImageButton warn;
    private int width;
    float zoom;
    int cnt = 0;
    int checkItem = 100;
    boolean nightM = false;
    boolean aboutSptKlik = false;
    boolean aboutSptKlik2 = false;
    boolean aboutSptKlik3 = false;
    boolean canExit= false;
    Marker arg0Marker = null;
    Marker arg0Marker2 = null;
    int pressCount=0;
    boolean hasCompass = true;
    boolean clickRoadCalc = false;
    boolean canclickRoadCalc = false;
    boolean clikCompass=false;
    boolean clikDistans=false;
    Marker markr = null;
    Marker markr1 = null;
    Marker markr2 = null;
    int roaderrorcalculrasult =0;
    int delay = 3000;
    int errorMap=0;
    String languageToLoad = "";
    String cbll="--";
    int countMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Shared Pref
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty saved language gives new Locale(""), so the configuration's locale has an empty
        // language.
        languageToLoad = storedLanguage.getString("selectedlang", "");
        showadsMeteo = storedLanguage.getString("showadsMeteo", "yes");
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        Configuration conf = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        conf.setLocale(locale);
        // Above Android N a configuration context is created but not used. Resources are updated
        // below on every version anyway.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
            getApplicationContext().createConfigurationContext(conf);
        else
            resources.updateConfiguration(conf, dm);

        resources.updateConfiguration(conf, dm);

        // The process default locale is forced to one of the three supported languages. Everything
        // else falls back to English.
        if (langArabic()) {
            Locale mLocale = new Locale("ar");
            Locale.setDefault(mLocale);}
        else if (langFrench()) {
            Locale mLocale = new Locale("fr");
            Locale.setDefault(mLocale);
        }
        else {
            Locale mLocale = new Locale("en");
            Locale.setDefault(mLocale);
        }

        setContentView(R.layout.main_layout);
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        slt = prefPb.getBoolean("sbs", false);
        semi = prefPb.getBoolean("CheckSemiAct",false);
        // Ads load only for non-subscribers (sbs false). The interstitial is skipped once the
        // start ad has been shown.
        if (!slt) {
            boolean search = storedLanguage.getBoolean("startAdsShowed", false);
            if (!search) {adsInterstitialIronSource(); }
            adsNative();}

       final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.a2);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // This activity is registered as a map callback. A second, anonymous callback below
        // configures the same map.
        mapFragment.getMapAsync(this);

        hdb = (ImageButton) findViewById(R.id.hd);

        getSharedPreferences("Str", Context.MODE_PRIVATE).edit();

        Date dateTime = new Date();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        s.format(dateTime);
        markerPoints = new ArrayList<>();
        markerPoints2 = new ArrayList<>();
        storedCountry = PreferenceManager.getDefaultSharedPreferences(this);
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        countryCodeSim = storedLanguage.getString("countryCodeShared", "");

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        distancButton = (TextView) findViewById(R.id.distanceBT);
        distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);
        distancButton2 = (TextView) findViewById(R.id.distanceBT2);
        location = (ImageButton) findViewById(R.id.locationButton);
        locationSp = (ImageButton) findViewById(R.id.locationSpot);
        roadCalcul= (ImageButton) findViewById(R.id.roadIB);
        aboutSpt = (ImageButton) findViewById(R.id.aboutSpot);
        hdb = (ImageButton) findViewById(R.id.hd);
        backLocation = (ImageButton) findViewById(R.id.btBackLoc);
        nameDist =(TextView) findViewById(R.id.tvNameDist);
        waitImage =(ImageView) findViewById(R.id.imageVwait);
        waitImageRL =(RelativeLayout) findViewById(R.id.rlVwait);
        trash= (ImageView) findViewById(R.id.imageView21);

        driv = (ImageButton) findViewById(R.id.drive2);
        driv2= (ImageButton) findViewById(R.id.drive);
        addDet= (Button) findViewById(R.id.addDetail);
        editDet =(Button) findViewById(R.id.editDetail);
        spottl = (TextView) findViewById(R.id.sptittleTxtV);
        spottl2 = (TextView) findViewById(R.id.sptittleTxtV2);
        spottl02 = (TextView) findViewById(R.id.sptittleTxtV02);
        spottl20 = (TextView) findViewById(R.id.sptittleTxtV20);
        spottl020 = (TextView) findViewById(R.id.sptittleTxtV020);
        spottEdtTit = (TextView) findViewById(R.id.sptittleTxtEdit);

        sptEditNam = (EditText) findViewById(R.id.editTextNam) ;
        sptEditTxtEdit = (EditText) findViewById(R.id.editTextSptEdit) ;
        sndEditDetail=(Button) findViewById(R.id.SndEditSptBtn);

        ayaTx = (TextView) findViewById(R.id.aya);
        ayaTx2 = (TextView) findViewById(R.id.aya2);
        soraTx = (TextView) findViewById(R.id.sora);
        soraTx2 = (TextView) findViewById(R.id.sora2);
        reff = (ImageButton) findViewById(R.id.ref);
        mapBtns = (RelativeLayout) findViewById(R.id.Lmbtn);
        inftrk = (ImageButton) findViewById(R.id.targInf);
        distanceLNAll = (LinearLayout) findViewById(R.id.lnCenter);
        dtl = (ScrollView) findViewById(R.id.LN1);
        edtl = (ScrollView) findViewById(R.id.LN2);
        editSC = (ScrollView) findViewById(R.id.LN3);

        locationObj = getLastBestLocation();

        targR = (RelativeLayout) findViewById(R.id.targRL);
        // Hidden panels start far off screen with zero duration. They are shown later by animating
        // translationY back to 0.
        targR.animate().translationY(-8000).setDuration(0);

        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");

        face3 = Typeface.createFromAsset(getAssets(), "fonts/Mada-Light.ttf");
         face4 = Typeface.createFromAsset(getAssets(), "fonts/Jomhuria-Regular55.ttf");

        ayaTx.setTypeface(face);
        ayaTx2.setTypeface(face3);
        soraTx.setTypeface(face3);
        soraTx2.setTypeface(face);

        LinResult = (LinearLayout) findViewById(R.id.Lresult);
        // The result panel starts below the screen and the add-spot panel above it. Both slide to
        // 0 when shown.
        LinResult.animate().translationY(4000).setDuration(0);
        LinAdSpt = (LinearLayout) findViewById(R.id.LnAddSpt);
        LinAdSpt.animate().translationY(-4000).setDuration(0);
        LnDrive = (LinearLayout) findViewById(R.id.LnDr22);
        LnDrive2 = (LinearLayout) findViewById(R.id.LnDr222);
        LnDrive.setVisibility(View.GONE);
        LnDrive2.setVisibility(View.GONE);

        findViewById(R.id.progress1).setVisibility(View.INVISIBLE);

        handler = new Handler();
        handlerT = new Handler();

        // back to initial position button

        backLocation.setVisibility(View.VISIBLE);
        // The back-to-initial-position button starts hidden. It appears on map or marker clicks.
        backLocation.setVisibility(View.INVISIBLE);

        // the target location back button

        location.setVisibility(View.INVISIBLE);



        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        animationFadeIn2 = AnimationUtils.loadAnimation(this, R.anim.fade3);
        myLocationPreferences = getSharedPreferences("my_location",
                Context.MODE_PRIVATE);
        es = myLocationPreferences.edit();

        savedLocationPreferences = getSharedPreferences("saved_location",
                Context.MODE_PRIVATE);
        ev = savedLocationPreferences.edit();

        final LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS state is read once here. Most handlers re-read it before relying on it.
        enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);

        pref = getSharedPreferences("switch", Context.MODE_PRIVATE);
        editor = pref.edit();

        pref2 = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        errorMap = pref2.getInt("errorMap", 0);

        // cbll is both the title of saved-target markers and the text searched for to recognize
        // them. It must stay the same for a whole session.
        if (langArabic()) {
            cbll="هدف للتتبع";
        } else if (langFrench()) {
            cbll="Cible enregistree";
        }
        else {
            cbll="Saved Target";
        }
        reff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               distanceCalcul();
            }
        });



        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {
                // From Android M, the location layer is enabled only after the permission is
                // granted. Otherwise it is requested with request code 198.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 198);
                    } else {
                        mMap.setMyLocationEnabled(true);
                    }
                } else {
                    mMap.setMyLocationEnabled(true);
                }
                // The map fragment view is hidden. A null view throws, and that is ignored.
                try {
                    mapFragment.getView().setVisibility(View.GONE);
                }
                catch (Exception e){ }

                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                mMap.getUiSettings().setZoomControlsEnabled(false);
                mMap.getUiSettings().setCompassEnabled(true);
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                mMap.getUiSettings().setMapToolbarEnabled(false);

                ReturnCamera();
                Handler handler1 = new Handler();
                // After 60 s the camera is changed once, but only for users with neither sbs nor
                // CheckSemiAct.
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        if (!slt && !semi) {
                            cameraChange();
                        }
                    }
                },60000 );



                setSupportActionBar(toolbar);



                // A tap on the toolbar acts like the back button. A long press finishes the
                // activity.
                toolbar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        boolean canExit = MainActivity.this.canExit;

                            MainActivity.this.onBackPressed();

                    }
                });




                toolbar.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {

                        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
                        final int xTimefirstrun = prefPb.getInt("firstrun", 0);
                        final boolean slt = prefPb.getBoolean("sbs", false);
                        final boolean pkm = prefPb.getBoolean("pb", false);
                        int CheckTimeadshowed = prefPb.getInt("xTimeadshowed", 0);

                        SharedPreferences.Editor editor = prefPb.edit();
                        // The ad counter wraps to 0 once it reaches 3 before being stored again.
                        if (CheckTimeadshowed >= 3) {
                            CheckTimeadshowed = 0;
                        }

                        if (!slt) {
                            boolean search = storedLanguage.getBoolean("startAdsShowed", false);
                            if (!search) {
                                if (IronSource.isInterstitialReady()) {
                                    displayInterstitialIronSource();
                                } else {
                                    displayInterstitial();
                                }
                            }
                        }
                        editor.putInt("xTimeadshowed", 0 + CheckTimeadshowed);
                        editor.commit();

                        Vibrator vibrator = (Vibrator) getSystemService(
                                Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists from API 26, so older versions use the plain
                        // millisecond call. Both give 50 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(50, 10));
                        } else {
                            vibrator.vibrate(50);
                        }
                        MainActivity.this.finish();
                        return true;
                    }
                });

                //custom font
                spottl.setTypeface(face);
                spottl2.setTypeface(face3);
                spottl02.setTypeface(face3);
                spottl20.setTypeface(face3);
                spottl020.setTypeface(face3);
                addDet.setTypeface(face);
                editDet.setTypeface(face);
                nameDist.setTypeface(face);
                distancButton.setTypeface(face);
                distancButtonAlt.setTypeface(face);
                distancButton2.setTypeface(face);
                spottEdtTit.setTypeface(face);

                if (langArabic()) {
                    addDet.setTextSize(18);
                    editDet.setTextSize(18);}
                else {
                    addDet.setTextSize(14);
                    editDet.setTextSize(14);
                }

                TextView subtitle;
                subtitle = (TextView) findViewById(R.id.toolbar_title);
                PackageInfo infoPkg = null;
                String packNAme = getPackageName();
                try {
                    infoPkg = getPackageManager().getPackageInfo(packNAme, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // If the package lookup failed, infoPkg is null here.
                String myVersionName = infoPkg.versionName;
                // Analytics failures are ignored so that tracking cannot stop the map setup.
                try {


                    Tracker t = ((MyApp) getApplication()).getTracker(


                            MyApp.TrackerName.APP_TRACKER);


// Set screen name.
                    t.setScreenName("SpotMap"+ myVersionName);


// Send a screen view.

                    t.send(new HitBuilders.ScreenViewBuilder().build());



                } catch (Exception e) {

                }


                // drive alone path
                driv.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        mp.start();
                        enableGps();
                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);

                    }
                });

                driv2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        mp.start();
                        roadErrorLimit();
                    }
                });


                // A null getInfoWindow keeps the default frame. Only the contents are replaced
                // with a gold title in the custom font.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // Inflating marker
                        View infoView = getLayoutInflater().inflate(
                                R.layout.custom_info_contents2, null);

                        TextView titleTxtView = (TextView) infoView
                                .findViewById(R.id.title);
                        titleTxtView.setText(marker.getTitle());
                        titleTxtView.setTextColor(Color.parseColor("#d2bd1d"));
                        titleTxtView.setTypeface(face);
                        return infoView;
                    }
                });

                // click on marker tof direct adress
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker arg0) {
                        // Counts marker clicks. Nothing is done yet once the count reaches four.
                        if (countMap >= 4) {
                            if (slt) {

                            } else {

                            }}
                        countMap++;
                        LinResult.animate().translationY(4000).setDuration(1500);
                        backLocation.setVisibility(View.INVISIBLE);
                        locationSp.setVisibility(View.VISIBLE);
                        roadCalcul.setVisibility(View.VISIBLE);
                        waitImageRL.setVisibility(View.GONE);
                        aboutSpt.setVisibility(View.VISIBLE);


                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                        arg0Marker = arg0;
                        arg0Marker2 = arg0;
                        if (clikDistans) {
                            roadCalcul.setVisibility(View.INVISIBLE);
                            aboutSpt.setVisibility(View.GONE);
                            aboutSptKlik = false;
                            locationSp.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);

                        }
                        // Every marker click clears the previous route and lines, so only the
                        // current selection is drawn.
                        markerPoints.clear();
                        if (Polyline != null) {
                            Polyline.remove();
                            Polyline = null;
                        }
                        if (Polyline2 != null) {
                            Polyline2.remove();
                            Polyline2 = null;
                        }
                        if (directLine != null) {
                            directLine.remove();
                            Polyline = null;
                            Polyline2 = null;
                        }

                        cnt++;
                        final String title = arg0Marker.getTitle();
                        boolean isArab = false;
                        // Two fixed titles and any title containing "||" are treated as non-spot
                        // markers. The route, info and spot-locate buttons are hidden for them,
                        // and the true return value consumes the click.
                        if (title.equals("المغرب") || title.equals("فلسطين") || title.contains("||")) {
                            roadCalcul.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);
                            aboutSpt.setVisibility(View.GONE);
                            aboutSptKlik = false;
                            locationSp.setVisibility(View.GONE);
                            isArab = true;
                        }


                            AdView adView2 = (AdView) findViewById(R.id.banner2);


                            hdb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mp.start();
                                    editDet.performClick();

                                }

                            });

                            spotDet = (TextView) findViewById(R.id.description);
                            spotDet.setTypeface(face);



                            spotTof = (ImageView) findViewById(R.id.tof);

                            detailSpt = arg0Marker.getSnippet();
                            // A marker without a snippet gets a localized help text instead of
                            // details. The short vibration is used only when real details exist.
                            if (detailSpt == null) {
                                if (langArabic()) {
                                    detailSpt = "المعلومات منعدمة بالنسبة لهذا المصيد\n⇒ الزر يمينا لإضافة صورة او معلومات للمصيد\n⇐ الزر يسارا لتصحيح إسم المصيد او معلوماته";
                                } else if (langFrench()) {
                                    detailSpt ="Pas de details pour ce spot\n⇒Le boutton a droite pour l ajout de photo ou description du spot\n⇒Le boutton a gauche pour corriger le nom ou la description du spot";
                                }
                                else {
                                    detailSpt ="No details for this spot\n⇒The right button to add spot photo or description\n⇒The left button to correct the spot name or description";
                                }
                            }else{

                                if (Build.VERSION.SDK_INT >= 26) {
                                    v.vibrate(VibrationEffect.createOneShot(40, 10));
                                }  else {
                                    v.vibrate(40);
                                }
                            }

                            spotDet.setText(detailSpt);


                            // The image name is latitude × 0.97 turned into a string and cut to
                            // its first seven characters. For example, 34.123456 × 0.97 =
                            // 33.09975232 gives "33.0997". The mail subjects below build the same
                            // seven-character code, so a photo and a report for one spot share a
                            // key.
                            String tof = String.valueOf(arg0Marker.getPosition().latitude * 0.97).substring(0, 7);


                                String spotImageUrl = "https://www.anglers-map.example/fishing/images/spots/" + tof + ".jpg";


                            Picasso.get()
                                    .load(spotImageUrl)
                                    .error(R.drawable.zeroimage) //Standardbild im Fehlerfall zeigen
                                    .into(spotTof);

                            spotTof.setBackgroundResource(R.color.wallet_highlighted_text_holo_dark);
                            dtl = (ScrollView) findViewById(R.id.LN1);
                            editSC.animate().translationY(4000).setDuration(1000);
                            aboutSptKlik3 = false;



                        if (markr != null) {
                            markr.remove();
                            markr = null;
                        }
                        // Remembered for later handlers. In compass mode it is overwritten by the
                        // target title.
                        shopClicked = arg0.getTitle();

                        try {
                            // Compass mode: the tapped marker becomes the tracking target. Its
                            // coordinates go to latitude and longitude for distanceCalcul.
                            if (clikCompass) {
                                clikCompass = false;
                                spottl2.setText(arg0Marker2.getTitle());
                                shopClicked = arg0Marker2.getTitle();
                                // For saved targets (title containing cbll) the snippet, which
                                // holds the coordinates, is shown instead of the title.
                                if (shopClicked.contains(cbll)) {
                                    spottl2.setText(arg0Marker2.getSnippet());
                                }


                                latitude = arg0Marker2.getPosition().latitude;
                                longitude = arg0Marker2.getPosition().longitude;
                                try {
                                    targR.animate().translationY(0).setDuration(1000);
                                    // Both accelerometer and magnetometer are needed for the
                                    // heading. Failures, for example from a missing sensor
                                    // manager, are only logged.
                                    mSensorManager.registerListener(MainActivity.this,mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                                    mSensorManager.registerListener(MainActivity.this,mMagnetometer, SensorManager.SENSOR_DELAY_NORMAL);

                                } catch (Exception e) {
                                    e.printStackTrace();}
                                if (!hasCompass) {
                                    alert();
                                }
                                distanceCalcul();

                                // The runnable reposts itself every delay ms (3000), so
                                // distanceCalcul keeps repeating on handlerT until its callbacks
                                // are removed.
                                handlerT.postDelayed(new Runnable() {

                                    @Override

                                    public void run() {

                                           distanceCalcul();
                                        handlerT.postDelayed(this, delay);

                                    }

                                }, delay);
                                mapFragment.getMapAsync(new OnMapReadyCallback() {

                                    @Override

                                    public void onMapReady(GoogleMap mMap) {

                                    }

                                });

                                LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);

                                // Without GPS, the enable-GPS prompt is delayed 3 s so the tracker
                                // panel can finish sliding in first.
                                if (!enabled && hasCompass) {
                                   Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {

                                        @Override

                                        public void run() {

                                            gpsAlertMethod();
                                        }

                                    }, 3000);

                                }
                            }}catch (Exception e){
                            Toast.makeText(MainActivity.this, "Er7", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            if (clikDistans) {

                                // Two-point distance mode: a third pick clears the previous pair
                                // and its markers. The new point then becomes the start again.
                                if (markerPoints2.size() > 1) {
                                    markerPoints2.clear();
                                    if (markr1 != null) {
                                        markr1.remove();
                                        markr1 = null;
                                    }
                                    if (markr2 != null) {
                                        markr2.remove();
                                        markr2 = null;
                                    }
                                }

                                double lat = arg0Marker.getPosition().latitude;
                                double lon = arg0Marker.getPosition().longitude;
                                LatLng latl = new LatLng(lat, lon);
                                getSreenDimanstions();

                                markerPoints2.add(latl);


                                if (directLine != null) {directLine.remove(); directLine = null;}
                                if (Polyline != null) {Polyline.remove(); Polyline = null;}
                                if (Polyline2 != null) {Polyline2.remove();Polyline2 = null;}


                                String enLo = "";
                                String arLo="";
                                if (langArabic()) {
                                    enLo = "نقطة الانطلاق";
                                    arLo = "نقطة الوصول";
                                }else if (langFrench()) {enLo = "Point depart";
                                    arLo = "Point arrivee";}
                                else { enLo = "Start location";
                                    arLo = "Arrival location";

                                }
                                String sLo, eLo;

                                    sLo = enLo;
                                    eLo = arLo;


                                // One stored point means the start was just picked. Two means the
                                // pair is complete and the route is requested.
                                if (markerPoints2.size() == 1) {

                                    Toast toast = Toast.makeText(MainActivity.this, sLo,Toast.LENGTH_SHORT);
                                    toast.show();
                                } else if (markerPoints2.size() == 2) {
                                    Toast toast = Toast.makeText(MainActivity.this, eLo,
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                                }

                                if (markerPoints2.size() == 2) {
                                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                                    LatLng start = markerPoints2.get(0);
                                    LatLng end = markerPoints2.get(1);


                                    if (directLine != null) {directLine.remove();directLine = null;}

                                    directLine = mMap.addPolyline(new PolylineOptions()
                                            .add(start, end).width(9)
                                            .color(Color.parseColor("#507cbe")));

                                    String url = getDirectionsUrl(start, end);

                                    DownloadTask downloadTask = new DownloadTask();
                                    pref = getSharedPreferences("switch", Context.MODE_PRIVATE);
                                    final int roadCnt = pref.getInt("roadCnt", 0);
                                    // After seven or more route failures no download is attempted.
                                    // Only the straight line is shown, and the counter keeps
                                    // growing.
                                    if (roaderrorcalculrasult >= 7) {
                                        roaderrorcalculrasult++;
                                        waitImageRL.setVisibility(View.GONE);
                                        LinResult.animate().translationY(0).setDuration(1000);
                                        distancButton.setVisibility(View.GONE);
                                        distancButtonAlt.setVisibility(View.GONE);

                                        driv.setVisibility(View.GONE);
                                        directLine.setVisible(true);
                                        findViewById(R.id.progress1).setVisibility(View.GONE);
                                    } else {
                                        // Unsubscribed users get at most eight route downloads.
                                        // From the eighth on, the direct line is shown instead.
                                        // The limit dialog appears only when the count is exactly
                                        // 8, and the count is still increased after that, so the
                                        // dialog is not shown again. Subscribers (slt) always
                                        // download.
                                        if (roadCnt >= 8) {
                                            if (slt) {
                                                downloadTask.execute(url);
                                            } else {
                                                if (roadCnt == 8) {
                                                   roadLimit();
                                                }

                                                // The count is committed synchronously so the limit
                                                // holds even if the app is closed right after.
                                                editor.putInt("roadCnt", roadCnt + 1);
                                                editor.commit();

                                                waitImageRL.setVisibility(View.GONE);
                                                LinResult.animate().translationY(0).setDuration(1000);
                                                distancButton.setVisibility(View.GONE);
                                                distancButtonAlt.setVisibility(View.GONE);
                                                distanceLNAll.setVisibility(View.GONE);

                                                driv.setVisibility(View.GONE);
                                                directLine.setVisible(true);
                                                findViewById(R.id.progress1).setVisibility(View.GONE);
                                            }
                                        } else {
                                            downloadTask.execute(url);
                                        }
                                    }
                                    if (clikDistans) {
                                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                    }

                                    latlngBounds2 = createLatLngBoundsObject(start, end);
                                    getSreenDimanstions();

                                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                            latlngBounds2, width, height, 90));

                                    Location locationA = new Location("A");
                                    locationA.setLatitude(start.latitude);
                                    locationA.setLongitude(start.longitude);


                                    Location locationB = new Location("B");
                                    locationB.setLatitude(end.latitude);
                                    locationB.setLongitude(end.longitude);

                                    // distanceTo returns metres, so dividing by 1000 gives
                                    // kilometres. Below 1 km the text falls back to metres: 850 m
                                    // gives 0.85 km, shown as "850.00 m".
                                    distance2 = (locationA.distanceTo(locationB)) / 1000;
                                    String s="";
                                    if (langArabic()) {
                                        s = "المسافة المباشرة: ";}
                                    else if (langFrench()) {s = "Distance Directe: ";}
                                    else {s ="Direct Distance: "; }

                                        masafa2 = s;

                                    distancButton2.setVisibility(View.VISIBLE);
                                    nameDist.setVisibility(View.GONE);
                                    driv.setVisibility(View.GONE);
                                    locationSp.setVisibility(View.INVISIBLE);
                                    String toDispaly = "";
                                    if (langArabic()) {
                                        // For Arabic the unit comes before the number, e.g. "Km
                                        // 12.35". Other languages put the number first. Locale.US
                                        // keeps the decimal point a dot in every language.
                                        toDispaly = masafa2 + "Km " + String.format(Locale.US, "%.2f", distance2);
                                        if (distance2 < 1) {
                                            toDispaly = masafa2 + "m " + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB));
                                        }
                                    } else {

                                        toDispaly = masafa2  + String.format(Locale.US, "%.2f", distance2) + " Km";
                                        if (distance2 < 1) {
                                            toDispaly = masafa2  + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB)) + " m";
                                        }

                                    }
                                    Spannable spannable = new SpannableString(toDispaly);
                                    // The colour span starts right after the label prefix, so only
                                    // the number and unit are coloured. masafa2 must therefore be
                                    // the exact prefix of toDispaly.
                                    spannable.setSpan(
                                            new ForegroundColorSpan(
                                                    Color.parseColor("#507cbe")),//seta cor
                                            masafa2.length(),
                                            toDispaly.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    distancButton2.setText(spannable, TextView.BufferType.SPANNABLE);
                                    // Clearing the flag ends distance mode after one complete
                                    // pair. Another measurement needs the mode to be turned on
                                    // again.
                                    clikDistans=false;

                                }

                            }

                        }catch (Exception e){
                            Toast.makeText(MainActivity.this, "Er6", Toast.LENGTH_SHORT).show();
                        }
                            // Returning true tells the map the click was handled, which suppresses
                            // the default info window and camera move. Returning false keeps the
                            // default behaviour for ordinary spots.
                            return isArab;

                    }

                });



                // on map click
                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng arg0) {

                        // The panel views are fetched again and all three panels slide off screen
                        // on every map tap.
                        dtl = (ScrollView) findViewById(R.id.LN1);
                      edtl = (ScrollView) findViewById(R.id.LN2);
                        editSC = (ScrollView) findViewById(R.id.LN3);

                        roadCalcul.setVisibility(View.INVISIBLE);
                        aboutSpt.setVisibility(View.GONE);
                        aboutSptKlik = false;
                        hdb.setVisibility(View.GONE);


                        location.setVisibility(View.VISIBLE);
                        backLocation.setVisibility(View.VISIBLE);
                        locationSp.setVisibility(View.INVISIBLE);

                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);

                        dtl.animate().translationY(4000).setDuration(1000);
                        edtl.animate().translationY(4000).setDuration(1000);
                        editSC.animate().translationY(4000).setDuration(1000);

                        if (!nightM) {
                            // Map type constants are NORMAL=1, SATELLITE=2, TERRAIN=3, HYBRID=4,
                            // so subtracting 1 gives 0..3. A value of 3 (hybrid) switches to
                            // normal and 0 (normal) switches to hybrid, so each map tap toggles
                            // between the two. Satellite and terrain are left as they are, and
                            // night mode skips the toggle entirely.
                            checkItem = mMap.getMapType()-1;
                            if (checkItem == 3) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            } else if (checkItem == 0) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            }
                        }

                        if (Polyline != null) { locationSp.setVisibility(View.VISIBLE);}


                        double lat = arg0.latitude;
                        double lon = arg0.longitude;

                        // Locale.US keeps a dot as the decimal separator whatever the default
                        // locale is.
                        String latBuff = String.format(Locale.US, "%.6f", lat) + " | "
                                + String.format(Locale.US, "%.6f", lon);


                        try {markerPoints.clear();
                            arg0Marker2 = null;
                            if (markr != null) {
                                markr.remove();
                                markr = null;
                            }

                            // Compass mode on a map tap drops a new "saved target" marker. The
                            // marker's snippet holds the tapped coordinates with six decimals,
                            // dot-separated, e.g. "33.099752 | -7.612345".
                            if (clikCompass) {

                                clikCompass = false;
                                markr = mMap.addMarker(new MarkerOptions().position(arg0).title(cbll).snippet(latBuff)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker2)));
                                spottl2.setText(markr.getTitle());
                                shopClicked = markr.getTitle();
                                if (shopClicked.contains(cbll)) {
                                    spottl2.setText(markr.getSnippet());
                                }


                                latitude = markr.getPosition().latitude;
                                longitude = markr.getPosition().longitude;

                                arg0Marker2 = markr;
                                distanceCalcul();

                                // Same self-reposting refresh as the marker path. It repeats
                                // distanceCalcul every delay ms.
                                handlerT.postDelayed(new Runnable() {

                                    @Override

                                    public void run() {

                                        distanceCalcul();

                                        handlerT.postDelayed(this, delay);

                                    }

                                }, delay);

                                try {
                                    targR.animate().translationY(0).setDuration(1000);
                                    mSensorManager.registerListener(MainActivity.this,mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                                    mSensorManager.registerListener(MainActivity.this,mMagnetometer, SensorManager.SENSOR_DELAY_NORMAL);

                                } catch (Exception e) {
                                    e.printStackTrace();}

                                if (!hasCompass) {
                                    alert();
                                }
                                mapFragment.getMapAsync(new OnMapReadyCallback() {

                                    @Override

                                    public void onMapReady(GoogleMap mMap) {

                                    }

                                });
                                LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!enabled && hasCompass) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {

                                        @Override

                                        public void run() {

                                            gpsAlertMethod();
                                        }

                                    }, 3000);

                                }
                            }}catch (Exception e){
                            Toast.makeText(MainActivity.this, "Er5", Toast.LENGTH_SHORT).show();
                        }


                        try {

                            if (clikDistans) {

                                if (markerPoints2.size() > 1) {
                                    markerPoints2.clear();
                                    if (markr1 != null) {
                                        markr1.remove();
                                        markr1 = null;
                                    }
                                    if (markr2 != null) {
                                        markr2.remove();
                                        markr2 = null;
                                    }
                                }


                                markerPoints2.add(arg0);



                                if (directLine != null) {directLine.remove(); directLine = null;}
                                if (Polyline != null) {Polyline.remove();Polyline = null;}
                                if (Polyline2 != null) {Polyline2.remove();Polyline2 = null;}

                                String enLo = "";
                                String arLo="";
                                if (langArabic()) {
                                    enLo = "نقطة الانطلاق";
                                    arLo = "نقطة الوصول";
                                }else if (langFrench()) {enLo = "Point depart";
                                    arLo = "Point arrivee";}
                                else { enLo = "Start location";
                                    arLo = "Arrival location";
                                }
                                String sLo, eLo;

                                sLo = enLo;
                                eLo = arLo;



                                // The first point gets the marker1 icon and the second the marker2
                                // icon. Each shows its coordinates as title and start/arrival as
                                // snippet.
                                if (markerPoints2.size() == 1) {
                                    markr1 = mMap.addMarker(new MarkerOptions().position(arg0).title(latBuff).snippet(sLo)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1)));

                                }
                                if (markerPoints2.size() == 2) {
                                    markr2 = mMap.addMarker(new MarkerOptions().position(arg0).title(latBuff).snippet(eLo)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker2)));

                                }
                                if (markerPoints2.size() == 1) {

                                    Toast toast = Toast.makeText(MainActivity.this, sLo,Toast.LENGTH_SHORT);
                                    toast.show();

                                } else if (markerPoints2.size() == 2) {
                                    Toast toast = Toast.makeText(MainActivity.this, eLo,
                                            Toast.LENGTH_SHORT);
                                    toast.show();

                                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                                }

                                if (markerPoints2.size() == 2) {
                                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                                    LatLng start = markerPoints2.get(0);
                                    LatLng end = markerPoints2.get(1);


                                    if (directLine != null) {directLine.remove();directLine = null;}

                                    directLine = mMap.addPolyline(new PolylineOptions()
                                            .add(start, end).width(9)
                                            .color(Color.parseColor("#507cbe")));

                                    String url = getDirectionsUrl(start, end);

                                    DownloadTask downloadTask = new DownloadTask();
                                    pref = getSharedPreferences("switch", Context.MODE_PRIVATE);
                                    final int roadCnt = pref.getInt("roadCnt", 0);
                                    // Same route gating as the marker-click path. Seven or more
                                    // failures skip the download and only show the straight line.
                                    if (roaderrorcalculrasult >= 7) {
                                        roaderrorcalculrasult++;
                                        waitImageRL.setVisibility(View.GONE);
                                        LinResult.animate().translationY(0).setDuration(1000);
                                        distancButton.setVisibility(View.GONE);
                                        distancButtonAlt.setVisibility(View.GONE);
                                        driv.setVisibility(View.GONE);
                                        directLine.setVisible(true);
                                        findViewById(R.id.progress1).setVisibility(View.GONE);
                                    } else {
                                        // Eighth and later requests without a subscription skip
                                        // the download. The dialog shows once, at exactly 8.
                                        if (roadCnt >= 8) {
                                            if (slt) {
                                                downloadTask.execute(url);
                                            } else {
                                                if (roadCnt == 8) {
                                                    roadLimit();
                                                }

                                                editor.putInt("roadCnt", roadCnt + 1);
                                                editor.commit();

                                                waitImageRL.setVisibility(View.GONE);
                                                LinResult.animate().translationY(0).setDuration(1000);
                                                distancButton.setVisibility(View.GONE);
                                                distancButtonAlt.setVisibility(View.GONE);
                                                distanceLNAll.setVisibility(View.GONE);
                                                driv.setVisibility(View.GONE);
                                                directLine.setVisible(true);
                                                findViewById(R.id.progress1).setVisibility(View.GONE);
                                            }
                                        } else {
                                            downloadTask.execute(url);
                                        }
                                    }


                                    // The map is set to normal after a measured pair. It switches
                                    // straight back to hybrid while distance mode is still on,
                                    // which is before clikDistans is cleared below.
                                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                    if (clikDistans) {
                                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                    }
                                    latlngBounds2 = createLatLngBoundsObject(start, end);
                                    getSreenDimanstions();

                                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                            latlngBounds2, width, height, 90));


                                    Location locationA = new Location("A");
                                    locationA.setLatitude(start.latitude);
                                    locationA.setLongitude(start.longitude);


                                    Location locationB = new Location("B");
                                    locationB.setLatitude(end.latitude);
                                    locationB.setLongitude(end.longitude);

                                    distance2 = (locationA.distanceTo(locationB)) / 1000;
                                    String s="";
                                    if (langArabic()) {
                                        s = "المسافة المباشرة: ";}
                                    else if (langFrench()) {s = "Distance Directe: ";}
                                    else {s ="Direct Distance: "; }

                                        masafa2 = s;
                                    distancButton2.setVisibility(View.VISIBLE);
                                    nameDist.setVisibility(View.GONE);
                                    driv.setVisibility(View.GONE);
                                    locationSp.setVisibility(View.INVISIBLE);
                                    String toDispaly = "";
                                    if (langArabic()) {
                                        toDispaly = masafa2 + "Km " + String.format(Locale.US, "%.2f", distance2);
                                        if (distance2 < 1) {
                                            toDispaly = masafa2 + "m " + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB));
                                        }
                                    } else {

                                        toDispaly = masafa2  + String.format(Locale.US, "%.2f", distance2) + " Km";
                                        if (distance2 < 1) {
                                            toDispaly = masafa2  + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB)) + " m";
                                        }

                                    }
                                    Spannable spannable = new SpannableString(toDispaly);
                                    spannable.setSpan(
                                            new ForegroundColorSpan(
                                                    Color.parseColor("#507cbe")),//seta cor
                                            masafa2.length(),
                                            toDispaly.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    distancButton2.setText(spannable, TextView.BufferType.SPANNABLE);
                                    clikDistans=false;

                                }

                            }

                        }catch (Exception e){
                            Toast.makeText(MainActivity.this, "Er4", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dtl = (ScrollView) findViewById(R.id.LN1);
                dtl.animate().translationY(4000);
                aboutSpt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        editSC.animate().translationY(4000).setDuration(1000);
                        edtl.animate().translationY(4000).setDuration(1000);
                        dtl.setVisibility(View.VISIBLE);

                        // The details panel toggles between on screen and off screen on each
                        // press.
                        if (!aboutSptKlik) {

                            dtl.animate().translationY(0).setDuration(1000);
                            aboutSptKlik = true;

                        } else {
                            dtl.animate().translationY(4000).setDuration(1000);
                            aboutSptKlik = false;

                        }
                    }

                });
                aboutSpt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Pressed buttons dim to 30 % opacity and return to full on up or
                                // cancel. Returning false lets the click listener still fire.
                                view.setAlpha((float) 0.3);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Set the opacity back to 100% on ACTION_UP.
                                view.setAlpha((float) 1.0);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // Set the opacity back to 100% on ACTION_CANCEL.

                                view.setAlpha((float) 1.0);
                                break;
                        }
                        return false;}
                });
                edtl = (ScrollView) findViewById(R.id.LN2);
                edtl.animate().translationY(4000);


                sptAddText = (EditText) findViewById(R.id.editTextSpt);
                sptAddText.setTypeface(face);

                if (langArabic()) {
                    inftxt = "رَجاءً أكتب هنا معلومات المصيد, مثلا مدى صعوبة الطريق والمصيد ,هل هو صخري ام رملي, تقنية الصيد, نوع السمك...";

                } else if (langFrench()) {
                    inftxt = "Ajoutez ici des infos relatives au spot selectionne";
                }
                else {
                    inftxt = "Add here informations about the selected spot";
                }
                addDet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        spottl.setText(arg0Marker.getTitle());
                        spottl.requestFocus();
                        sptAddText.setText("");
                        sptAddText.setHint(inftxt);
                        edtl.setVisibility(View.VISIBLE);
                        // The add-detail panel toggles. Opening it also closes the details panel
                        // so the two never overlap.
                        if (!aboutSptKlik2) {

                            edtl.animate().translationY(0).setDuration(1000);
                            aboutSptKlik2 = true;
                            dtl.animate().translationY(4000).setDuration(1000);
                            aboutSptKlik = false;

                        } else {
                            edtl.animate().translationY(4000).setDuration(1000);
                            aboutSptKlik2 = false;

                        }


                    }

                });



                addedTof = (ImageView) findViewById(R.id.addedPic);


                addPic= (Button) findViewById(R.id.addTofButton);
                addPic.setTypeface(face);
                addPic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // The picked image comes back in onActivityResult with request code
                        // RESULT_LOAD_IMG (1).
                        startActivityForResult(i, RESULT_LOAD_IMG);

                    }

                });


                sndDetail = (Button) findViewById(R.id.SndSptBtn);
                sndDetail.setTypeface(face);
                sndDetail.setLines(1);

                sndDetail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        android_id = getID();



                        // The report carries the device id and the stored SIM country code joined
                        // by "*".
                        String android_id2 = android_id + "*" + countryCodeSim;

                        // Same latitude × 0.97 code as the spot image name. The subject keeps its
                        // first seven characters.
                        String SaveCilBedawya2 =String.valueOf(arg0Marker.getPosition().latitude * 0.97);
                        String snd="";

                        if (langArabic()) {
                            chooserTitle = "*************ملاحظة************* المرجو اختيار برنامج البريد [Gmail]";
                            subject = "معلومات رمز: " + SaveCilBedawya2.substring(0, 7);
                            snd = "المعلومات الجديدة: " + sptAddText.getText().toString()
                                    + "\nالرمز: " + android_id2;

                        }
                        else if (langFrench()) {
                            chooserTitle = "*************NB************* Veuillez choisir [Gmail]";
                            subject = "Info code: " + SaveCilBedawya2.substring(0, 7);
                            snd = "Nouvelles donnees: " + sptAddText.getText().toString()
                                    + "\nCode: " + android_id2;
                        }
                        else {
                            chooserTitle = "*************NB************* Please choose [Gmail]";
                            subject = "Info code: " + SaveCilBedawya2.substring(0, 7);
                            snd = "New data: " + sptAddText.getText().toString()
                                    + "\nCode: " + android_id2;
                        }


                        String mail="";
                            mail="feedback@anglers-map.example";

                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, snd);

                        // The picked image file, if any, is attached as a file URI.
                        if (pic != null) {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic));
                        }

                        String langexception="";
                        if (langArabic()) {
                            langexception="عذرا لا يوجد عنوان بريدي على هذا الجهاز";
                        }
                        else if (langFrench()) {
                            langexception="Desole! pas d'adresse mail sur cet appareil";
                        }
                        else {
                            langexception="Sorry! no mail address on this device!";
                        }
                        try {
                            // A report is sent only with a picked photo or at least nine
                            // characters of text. Otherwise only a short reminder is shown.
                            if (pic == null && sptAddText.getText().length() < 9) {


                                String langexception2="";
                                if (langArabic()) {
                                    langexception2="المعلومات !!";
                                }
                                else if (langFrench()) {
                                    langexception2="Les donnees !";
                                }
                                else {
                                    langexception2="The data !";
                                }

                                Toast.makeText(MainActivity.this, langexception2,
                                        Toast.LENGTH_LONG).show();

                            } else {
                                // The chooser opens the list of mail apps. When no app handles
                                // mailto:, the catch shows the localized message.
                                startActivity(Intent.createChooser(intent, chooserTitle));
                            }
                        }

                        catch (ActivityNotFoundException ex) {

                            Toast.makeText(MainActivity.this, langexception,
                                    Toast.LENGTH_SHORT).show();
                        }


                    }

                });


                editSC = (ScrollView) findViewById(R.id.LN3);
                editSC.animate().translationY(4000);


                sptEditNam.setTypeface(face);
                sptEditTxtEdit.setTypeface(face);

                String writ="";
                if (langArabic()) {
                    chooserTitle = "***ملاحظة*** المرجو اختيار برنامج البريد Gmail للارسال";
                    writ="رَجاءً أكتب تعليقا هنا إن كنت ترى أن هذا المصيد غير موجود أو مكرر, أو قم بتعديل الاسم أعلاه إن لم يكن مضبوطا";
                }
                else if (langFrench()) {
                    chooserTitle = "***NB*** Veuillez choisir Gmail pour l'envois" ;
                    writ="SVP ajoutez un commentaire ici si vous pensez que ce spot est inexistant ou corrigez le nom en haut si necessaire";
                }
                else {
                    chooserTitle = "***NB*** Please choose Gmail" ;
                    writ="Please add a comment here if you think this spot does not exist or correct the name at the top if necessary";
                }

                final String finalWrit = writ;
                editDet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        spottl.requestFocus();
                        sptEditNam.setText(arg0Marker.getTitle());
                        if (arg0Marker.getSnippet() ==null){

                        sptEditTxtEdit.setText("");
                        sptEditTxtEdit.setHint(finalWrit);

                        }
                        else {
                            sptEditTxtEdit.setText(arg0Marker.getSnippet());
                        }

                        // Opening the edit panel closes the add and details panels and clears
                        // their toggle flags.
                        editSC.setVisibility(View.VISIBLE);
                        edtl.animate().translationY(4000).setDuration(1000);
                        aboutSptKlik2 = false;
                        dtl.animate().translationY(4000).setDuration(1000);
                        aboutSptKlik = false;
                        editSC.animate().translationY(0).setDuration(1000);
                        aboutSptKlik3 = true;

                    }

                });


                sndEditDetail.setTypeface(face);
                sndEditDetail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        android_id = getID();



                        String android_id2 = android_id + "*" + countryCodeSim;

                        // Same seven-character latitude code as the image name and the add-detail
                        // mail, so corrections and images match per spot.
                        String SaveCilBedawya2 =String.valueOf(arg0Marker.getPosition().latitude * 0.97);

                        String newName = sptEditNam.getText().toString();
                        String comm= sptEditTxtEdit.getText().toString();
                        String snd="";

                        String langException="";
                        String langException2="";
                        if (langArabic()) {
                            subject = "تصحيح المصيد رمز: " + SaveCilBedawya2.substring(0, 7);
                            // matches("") is true only for an empty comment. Empty or unchanged
                            // comments send just the name and the code.
                            boolean blank = comm.matches("");
                            if (blank ) {
                                snd = "إسم المصيد: " + newName + "\nالرمز: " + android_id2;

                            }
                            else if (arg0Marker.getSnippet() == null) {

                                snd = "إسم المصيد: " + newName + "\nالمعلومات المصححة: " + comm + "\nالرمز: " + android_id2;
                            }
                            else if (comm.equals(arg0Marker.getSnippet())){

                                snd = "إسم المصيد: " + newName  + "\nالرمز: " + android_id2;

                            }
                            else {

                                snd = "إسم المصيد: " + newName + "\nالمعلومات المصححة: " + comm + "\nالرمز: " + android_id2;

                            }
                            langException="عذرا لا يوجد عنوان بريدي على هذا الجهاز";
                            langException2="لا جديد !!";
                        }
                        else if (langFrench()) {
                            subject = "Donnees rectif code: " + SaveCilBedawya2.substring(0, 7);
                            boolean blank = comm.matches("");
                            if (blank ) {
                                snd = "Nom du spot: " + newName + "\nCode: " + android_id2;

                            }
                            else if (arg0Marker.getSnippet() == null) {

                                snd = "Nom du spot: " + newName + "\nCorrect donnees: " + comm + "\nCode: " + android_id2;
                            }
                            else if (comm.equals(arg0Marker.getSnippet())){

                                snd = "Nom du spot: " + newName  + "\nCode: " + android_id2;

                            }
                            else {

                                snd = "Nom du spot: " + newName + "\nCorrect donnees: " + comm + "\nCode: " + android_id2;

                            }
                            langException="Desole! pas d'adresse mail sur cet appareil";
                            langException2="Rien !";
                        }
                        else {
                            subject = "Corrected data code: " + SaveCilBedawya2.substring(0, 7);
                            boolean blank = comm.matches("");
                            if (blank ) {
                                snd = "Spot name: " + newName + "\nCode: " + android_id2;

                            }
                            else if (arg0Marker.getSnippet() == null) {

                                snd = "Spot name: " + newName + "\nCorrected data: " + comm + "\nCode: " + android_id2;
                            }
                            else if (comm.equals(arg0Marker.getSnippet())){

                                snd = "Spot name: " + newName  + "\nCode: " + android_id2;

                            }
                            else {

                                snd = "Spot name: " + newName + "\nCorrected data: " + comm + "\nCode: " + android_id2;

                            }
                            langException="Sorry! no address mail on this device!";
                            langException2="Nothing !";
                        }


                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@anglers-map.example" });
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, snd);


                        try {

                            // Nothing is sent when the name is unchanged and the comment is empty
                            // or identical to the current snippet.
                            if (newName.equals(arg0Marker.getTitle()) && (comm.matches("") || comm.equals(arg0Marker.getSnippet()))) {

                                Toast.makeText(MainActivity.this, langException2,
                                        Toast.LENGTH_LONG).show();

                            }

                            else {
                                startActivity(Intent.createChooser(intent, chooserTitle));
                            }
                        }

                        catch (ActivityNotFoundException ex) {

                            Toast.makeText(MainActivity.this, langException,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                });


                // on info window click
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // A click on the info window resets the map to the browsing state: lines
                        // removed, spot buttons hidden, panels off screen.
                        marker.hideInfoWindow();

                        if (Polyline != null) {Polyline.remove();Polyline = null; }
                        if (Polyline2 != null) {Polyline2.remove();Polyline2 = null; }
                        if (directLine != null) {directLine.remove();directLine = null; }
                        locationSp.setVisibility(View.INVISIBLE);
                        location.setVisibility(View.VISIBLE);
                        backLocation.setVisibility(View.VISIBLE);
                        roadCalcul.setVisibility(View.INVISIBLE);
                        aboutSpt.setVisibility(View.GONE);
                        aboutSptKlik = false;
                        hdb.setVisibility(View.GONE);
                        driv.setVisibility(View.GONE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);
                        LinResult.animate().translationY(4000).setDuration(1500);
                        dtl.animate().translationY(4000).setDuration(1000);
                        edtl.animate().translationY(4000).setDuration(1000);
                        editSC.animate().translationY(4000).setDuration(1000);

                        mp.start();
                    }
                });

                roadCalcul.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        dtl.animate().translationY(4000).setDuration(1000);
                        edtl.animate().translationY(4000).setDuration(1000);
                        editSC.animate().translationY(4000).setDuration(1000);

                        clickRoadCalc = true;
                        // While a route line is already shown and canclickRoadCalc is false, a
                        // repeated press does nothing.
                        if (Polyline != null && !canclickRoadCalc) {
                            return;
                        } else {
                            canclickRoadCalc = false;
                            LinResult.animate().translationY(4000).setDuration(1500);

                            mp.start();
                            pressCount = 0;
                            // Only the part of the title before the first "-" is shown as the spot
                            // name. A title without "-" is shown whole.
                            final String[] markerSeparated2 = arg0Marker.getTitle().split("\\-");
                            final String spotText;

                            String lang = "";
                            String waite = "";
                            if (langArabic()) {
                                spotText = "المصيد: ";
                                lang = "في انتظار الاحداثيات";
                            } else {
                                if (langFrench()) {
                                    spotText = "Spot: ";
                                    lang = "En attente de coordonnees";
                                } else {
                                    spotText = "Spot: ";
                                    lang = "Waiting for data";
                                }
                            }
                            String MainLetter = spotText + markerSeparated2[0];
                            waite = lang;
                            if (directLine != null) {directLine.remove();}
                            if (Polyline != null) {Polyline.remove();}
                            if (Polyline2 != null) {Polyline2.remove();}

                            Spannable spannable = new SpannableString(MainLetter);
                            // Only the part after the "Spot: " prefix is coloured. The span
                            // offsets rely on spotText being the prefix of MainLetter.
                            spannable.setSpan(
                                    new ForegroundColorSpan(
                                            Color.parseColor("#d2bd1d")),
                                    spotText.length(),
                                    MainLetter.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            nameDist.setText(spannable, TextView.BufferType.SPANNABLE);


                            nameDist.setVisibility(View.VISIBLE);
                            if (!enabled) {
                                driv.startAnimation(anim);
                                driv.setVisibility(View.VISIBLE);

                            }
                            locationObj = getLastBestLocation();
                            double latitude , longitude ;
                            // A fresh fix is stored in "my_location". When no fix is available
                            // later, the last stored position is used as the start point.
                            if (locationObj != null) {
                                 latitude = locationObj.getLatitude();
                                 longitude = locationObj.getLongitude();

                                es.clear();
                                es.putString("latitude", String.valueOf(latitude));
                                es.putString("longitude", String.valueOf(longitude));
                                es.commit();

                            } else {
                                // With neither a fix nor a stored position, no route can start.
                                // The user is told to wait if GPS is on, or asked to enable it,
                                // and the handler returns.
                                if (!myLocationPreferences.contains("latitude")) {

                                    LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                    enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    if (enabled) {
                                        Toast.makeText(MainActivity.this,
                                                waite,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        alertClickInfoWindow3();
                                    }
                                    return;


                                } else {
                                    String la1str = myLocationPreferences.getString(
                                            "latitude", "");
                                    String lg1str = myLocationPreferences.getString(
                                            "longitude", "");

                                    // Both keys are written together in every place that saves
                                    // them, so once "latitude" exists "longitude" is present too.
                                    latitude = Double.parseDouble(la1str);
                                    longitude = Double.parseDouble(lg1str);

                                }
                            }



                            waitImageRL.setVisibility(View.VISIBLE);
                            double lat = arg0Marker.getPosition().latitude;
                            double lon = arg0Marker.getPosition().longitude;
                            LatLng start = new LatLng(latitude, longitude);
                            LatLng end = new LatLng(lat, lon);
                            getSreenDimanstions();


                            // markerPoints is cleared on each marker and map click. Here it gets
                            // the start (own position) at index 0 and the end (the spot) at index
                            // 1.
                            markerPoints.add(start);


                            markerPoints.add(end);

                            if (markerPoints.size() >= 2) {
                                LatLng startB = markerPoints.get(0);
                                LatLng endB = markerPoints.get(1);

                                if (directLine != null) {
                                    directLine.remove();
                                }
                                directLine = mMap.addPolyline(new PolylineOptions()
                                        .add(startB, endB).width(9)
                                        .color(Color.parseColor("#507cbe")));
                                // The straight line is drawn hidden while the route is fetched. It
                                // is made visible only when no route will be downloaded.
                                directLine.setVisible(false);

                                String url = getDirectionsUrl(startB, endB);

                                DownloadTask downloadTask = new DownloadTask();
                                pref = getSharedPreferences("switch", Context.MODE_PRIVATE);
                                final int roadCnt = pref.getInt("roadCnt", 0);
                                // "> 6" here is the same threshold as ">= 7" in the map and marker
                                // handlers.
                                if (roaderrorcalculrasult > 6) {
                                    roaderrorcalculrasult++;
                                    waitImageRL.setVisibility(View.GONE);
                                    LinResult.animate().translationY(0).setDuration(1000);
                                    distancButton.setVisibility(View.GONE);
                                    distancButtonAlt.setVisibility(View.GONE);
                                    driv.setVisibility(View.GONE);
                                    directLine.setVisible(true);
                                } else {
                                    // Same eight-request limit for unsubscribed users as the
                                    // two-point distance mode.
                                    if (roadCnt >= 8) {
                                        if (slt) {
                                            downloadTask.execute(url);
                                        } else {
                                            if (roadCnt == 8) {
                                                roadLimit();
                                            }

                                            editor.putInt("roadCnt", roadCnt + 1);
                                            editor.commit();

                                            waitImageRL.setVisibility(View.GONE);
                                            LinResult.animate().translationY(0).setDuration(1000);
                                            distancButton.setVisibility(View.GONE);
                                            distancButtonAlt.setVisibility(View.GONE);
                                            distanceLNAll.setVisibility(View.GONE);
                                            driv.setVisibility(View.GONE);
                                            directLine.setVisible(true);
                                        }
                                    } else {
                                        downloadTask.execute(url);
                                    }
                                }

                                Location locationA = new Location("A");
                                locationA.setLatitude(
                                        startB.latitude);
                                locationA.setLongitude(
                                        startB.longitude);


                                Location locationB = new Location("B");
                                locationB.setLatitude(endB.latitude);
                                locationB.setLongitude(endB.longitude);

                                distance2 = (locationA.distanceTo(locationB)) / 1000;

                                String s="";
                                if (langArabic()) {
                                    s = "المسافة المباشرة: ";}
                                else if (langFrench()) {s = "Distance Directe: ";}
                                else {s ="Direct Distance: "; }

                                masafa2 = s;
                                distancButton2.setVisibility(View.VISIBLE);

                                String toDispaly = "";
                                if (langArabic()) {
                                    toDispaly = masafa2 + "Km " + String.format(Locale.US, "%.2f", distance2);
                                    if (distance2 < 1) {
                                        toDispaly = masafa2 + "m " + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB));
                                    }
                                } else {

                                    toDispaly = masafa2  + String.format(Locale.US, "%.2f", distance2) + " Km";
                                    if (distance2 < 1) {
                                        toDispaly = masafa2  + String.format(Locale.US, "%.2f", locationA.distanceTo(locationB)) + " m";
                                    }

                                }
                                Spannable spannable2 = new SpannableString(toDispaly);
                                spannable2.setSpan(
                                        new ForegroundColorSpan(
                                                Color.parseColor("#507cbe")),//seta cor
                                        masafa2.length(),
                                        toDispaly.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                distancButton2.setText(spannable2, TextView.BufferType.SPANNABLE);


                                enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);


                            }

                            // The camera is fitted to both points with 90 px padding inside the
                            // measured screen size, so both ends stay visible.
                            latlngBounds = createLatLngBoundsObject(start, end);


                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                    latlngBounds, width, height, 90));


                        }
                    }

                });

                roadCalcul.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                view.setAlpha((float) 0.3);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Set the opacity back to 100% on ACTION_UP.
                                view.setAlpha((float) 1.0);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // Set the opacity back to 100% on ACTION_CANCEL.

                                view.setAlpha((float) 1.0);
                                break;
                        }
                        return false;}
                });
                ///////////////////////////////////////////////////////////////////////
                locationSp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            mp.start();
                            double latitude = arg0Marker.getPosition().latitude;
                            double longitude = arg0Marker.getPosition().longitude;
                            LatLng latlng = new LatLng(latitude, longitude);

                            // Zoom 16 centred on the selected spot, with bearing and tilt reset.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latlng).zoom(16).bearing(0).tilt(0).build();

                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }catch (Exception e){}
                        locationSp.setVisibility(View.INVISIBLE);
                        location.setVisibility(View.VISIBLE);
                    }
                });


                locationSp.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                view.setAlpha((float) 0.3);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Set the opacity back to 100% on ACTION_UP.
                                view.setAlpha((float) 1.0);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // Set the opacity back to 100% on ACTION_CANCEL.

                                view.setAlpha((float) 1.0);
                                break;
                        }
                        return false;}
                });
                ///////////////////////////////////////////////////////////////////////

                backLocation.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        boolean isEnabled;
                        ReturnCamera();
                        isEnabled = nightM;
                        if (Polyline != null) { locationSp.setVisibility(View.VISIBLE);}
                        String lang = "";
                        if (langArabic()) {
                            lang = "الوضع الرئيسي";
                        }
                        else if (langFrench()) {
                            lang = "Position initiale";
                        }
                        else {
                            lang = "Initial position";
                        }

                        snackbar = Snackbar.make(findViewById(R.id.root_view), lang, Snackbar.LENGTH_SHORT);

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(0xff2195f3);
                        TextView messageTv = (TextView) sbView.findViewById(R.id.snackbar_text);
                        messageTv.setGravity(Gravity.CENTER);
                        messageTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        messageTv.setTypeface(face);
                        messageTv.setTextColor(Color.WHITE);
                        messageTv.setTextSize(18);

                        snackbar.show();
                    }
                });
                backLocation.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                view.setAlpha((float) 0.3);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Set the opacity back to 100% on ACTION_UP.
                                view.setAlpha((float) 1.0);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // Set the opacity back to 100% on ACTION_CANCEL.

                                view.setAlpha((float) 1.0);
                                break;
                        }
                        return false;}
                });

                location.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mp.start();
                        boolean isEnabled;

                        isEnabled = nightM;
                        LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        double latitude , longitude ;
                        Location location2 = getLastBestLocation();
                        String lang="";
                        if (langArabic()) {
                            lang = "في انتظار الاحداثيات";
                        }
                        else if (langFrench()) {
                            lang = "En attente de coordonnees";
                        }
                        else {
                            lang = "Waiting for data";
                        }
                        // With a spot selected, this button swaps places with the locate-spot
                        // button.
                        if (arg0Marker != null) {location.setVisibility(View.INVISIBLE); locationSp.setVisibility(View.VISIBLE);}


                        SharedPreferences myLocationPreferences = getSharedPreferences("my_location",
                                Context.MODE_PRIVATE);
                        if (location2 != null) {
                            latitude = location2.getLatitude();
                            longitude = location2.getLongitude();

                        } else {
                            if (!myLocationPreferences.contains("latitude")) {

                                if (enabled) {
                                    Toast.makeText(MainActivity.this,
                                            lang,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    gpsAlertMethod();
                                }
                                return;


                            } else {
                                String la1str = myLocationPreferences.getString(
                                        "latitude", "");
                                String lg1str = myLocationPreferences.getString(
                                        "longitude", "");

                                latitude = Double.parseDouble(la1str);
                                longitude = Double.parseDouble(lg1str);

                            }
                        }


                        LatLng latlng = new LatLng(latitude, longitude);

                        // Zoom 18 on the user's position. When there is no fix, the last stored
                        // one is used.
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latlng).zoom(18).bearing(0).tilt(0).build();

                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        final Snackbar snackbar = Snackbar.make(findViewById(R.id.root_view), latitude + "  " + longitude, Snackbar.LENGTH_SHORT);
                        snackbar.show();

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(0xff2195f3);
                        TextView messageTv = (TextView) sbView.findViewById(R.id.snackbar_text);
                        messageTv.setGravity(Gravity.CENTER);
                        messageTv.setTextSize(17);
                        messageTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        messageTv.setTypeface(face);
                        messageTv.setTextColor(Color.WHITE);



                    }
                });
                location.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                view.setAlpha((float) 0.3);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Set the opacity back to 100% on ACTION_UP.
                                view.setAlpha((float) 1.0);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // Set the opacity back to 100% on ACTION_CANCEL.

                                view.setAlpha((float) 1.0);
                                break;
                        }
                        return false;}
                });
                // The startup fix, if any, is stored so later handlers have a fallback position.
                if (locationObj != null) {

                    double latitude = locationObj.getLatitude();
                    double longitude = locationObj.getLongitude();


                    es.clear();
                    es.putString("latitude", String.valueOf(latitude));
                    es.putString("longitude", String.valueOf(longitude));
                    es.commit();

                }


                // The compass is found by its internal view tag and moved above the zoom controls.
                // Any failure skips the rest of this block, including scale bar setup.
                try {

                    //Compass Position
                    View mapView = mapFragment.getView().findViewWithTag("GoogleMapCompass");
                    View zoom = mapFragment.getView().findViewWithTag("GoogleMapZoomInButton");
                    View zoomOut = (View)  zoom.getParent();

                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    // position on right bottom
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP ,0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_END, -1);

                    rlp.addRule(RelativeLayout.ABOVE, zoomOut.getId());
                    mapView.setLayoutParams(rlp);


                final MapScaleView scaleView = (MapScaleView) findViewById(R.id.scaleView);

                scaleView.metersOnly();

                scaleView.setTextSize(28);
                scaleView.setColor(Color.parseColor("#0000ff"));

                final MapScaleView scaleView2 = (MapScaleView) findViewById(R.id.scaleView2);
                scaleView2.milesOnly();

                scaleView2.setTextSize(28);
                scaleView2.setColor(Color.parseColor("#0000ff"));

                // Both scale bars are redrawn when the camera stops. Scale depends on zoom and on
                // latitude.
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        CameraPosition position = mMap.getCameraPosition();
                        scaleView.update(position.zoom, position.target.latitude);
                        scaleView2.update(position.zoom,position.target.latitude);
                    }
                });}catch (Exception e){e.printStackTrace();
                }

            }
        });




        tit = (TextView) findViewById(R.id.toolbar_title);
        if (tit != null) {
            tit.setTypeface(face);
        }


       // The banner stays hidden until an ad has actually loaded, and is hidden again on failure.
       final  AdView adView = (AdView) findViewById(R.id.banner2);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

        });







        try {

            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            mPointer = (ImageView) findViewById(R.id.imageViewCompass);

            if (langArabic()) {
                mPointer.setBackgroundResource( R.drawable.dir);}
            else
            {
                mPointer.setBackgroundResource( R.drawable.dir2); }


            // The warning blink fades in over 500 ms after a 900 ms offset, reverses, and repeats
            // indefinitely.
            anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setStartOffset(900);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            warn = (ImageButton) findViewById(R.id.warning);
            animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade2);

            // A device missing either sensor cannot show a heading. The warning blinks and compass
            // features show an alert instead.
            if (mAccelerometer == null || mMagnetometer == null) {
                warn.setVisibility(View.VISIBLE);
                warn.startAnimation(anim);
                hasCompass = false;
            } else {

                try {
                    warn.clearAnimation();
                }catch(Exception e){}
                warn.setVisibility(View.GONE);
                hasCompass = true;

            }
            // The arrow overlay fills the tracker panel. The warning is brought back in front of
            // it.
            arrowView = new ImageView(getApplicationContext());
            arrowView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            RelativeLayout vg = (RelativeLayout) findViewById(R.id.targRL);

            vg.addView(arrowView);
            warn.bringToFront();

            warn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    enabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    locationObj = getLastBestLocation();

                    if (!hasCompass) {
                        alert();
                    } else if (hasCompass && locationObj == null) {

                        if (enabled) {
                            String lang = "";
                            if (langArabic()) {
                                lang = "في انتظار الاحداثيات";
                            }
                            else if (langFrench()) {
                                lang = "En attente de coordonnees";
                            }
                            else {
                                lang = "Waiting for data";
                            }
                            Toast.makeText(MainActivity.this,
                                    lang,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            gpsAlertMethod();
                        }

                    } else if (hasCompass && locationObj != null) {
                        try {
                            warn.clearAnimation();
                        }catch(Exception e){}
                        warn.setVisibility(View.GONE);
                    }
                    mp.start();

                }
            });

            AnimationUtils.loadAnimation(this, R.anim.fade2);
            inftrk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mp.start();

                    infoTracker();

                }});

            inftrk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            view.setAlpha((float) 0.1);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Set the opacity back to 100% on ACTION_UP.
                            view.setAlpha((float) 1.0);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            // Set the opacity back to 100% on ACTION_CANCEL.

                            view.setAlpha((float) 1.0);
                            break;
                    }
                    return false;}
            });
        }catch (Exception e){
            Toast.makeText(MainActivity.this, "Er3", Toast.LENGTH_SHORT).show();
        }
        final Handler handler3 = new Handler();
        // In-app messaging starts 12 s after launch with a context named after the subscription
        // state.
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (slt){ inAppMessagingInitialization(MainActivity.this, false, "MainSubs");
                }
                else {
                    inAppMessagingInitialization(MainActivity.this, false, "MainNotSubs");
                }


            }
        }, 12000);


    }




    /**
     * Fetches the route response off the UI thread and hands the raw text to ParserTask. Each
     * instance can run only once, so every route request creates a new DownloadTask.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // Any failure is swallowed and leaves data as "". The parser then receives an empty
            // string instead of an exception.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread. Parsing is started as a second task so the JSON
            // work does not block the UI.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }
    }
}
