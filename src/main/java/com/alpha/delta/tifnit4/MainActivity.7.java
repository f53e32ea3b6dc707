package com.alpha.delta.tifnit4;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {
    boolean canExit = false;
    /**
     * Every marker is loaded from this table, which is read with the columns Name, Lat, Long, Icon
     * and Inf.
     */
    String TableName = "Masaid";
    SQLiteDatabase myDB;
    SharedPreferences.Editor editor;
    private GoogleMap map;
    ImageButton location, backLocation;
    ProgressDialog mProgressBar, emptyPD;
    Vibrator v;
    String android_id, nameID = "", nameIcon = "", nameName = "", imei, nameInf, mDrawableName;
    float zIndex = 0;
    LinearLayout LinResult;
    TextView ayaTx, soraTx, ayaTx2, soraTx2;
    int total1, total;
    Typeface face;
    RelativeLayout mapBtns;
    SupportMapFragment mapFragment;
    ImageView trash;
    boolean check;
    String[] words, words2;
    String cbll = "--";
    SharedPreferences savedLocationPreferences;
    SharedPreferences storedLanguage;

    /**
     * The Android ID from Settings.Secure is the only value returned.
     */
    public String getID() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final String android_id;
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * The result is read back from "MyPref". Once "check" has been stored as true, later calls
     * return true even if neither list matches anymore.
     */
    public boolean CheckImei() {
        SharedPreferences all = getApplicationContext().getSharedPreferences("MyPref", 0);
        editor = all.edit();
        check = false;
        imei = "waloo";

        //android id
        android_id = getID();

        // A null list becomes a single empty string, so the contains checks below never see null.
        if (words != null) {
            words = words;
        } else {
            words = new String[]{""};
        }
        if (words2 != null) {
            words2 = words2;
        } else {
            words2 = new String[]{""};
        }

        //android id
        if (Arrays.asList(words2).contains(android_id)) {
            editor.putBoolean("check", true);
            editor.commit();
        } else if (Arrays.asList(words2).contains("spotic")) {
            editor.putBoolean("check", true);
            editor.commit();
        }
        //imei
        else {
            if (Arrays.asList(words).contains(imei)) {
                editor.putBoolean("check", true);
                editor.commit();
            } else if (Arrays.asList(words).contains("spotic")) {
                editor.putBoolean("check", true);
                editor.commit();
            } else {
                // This leaves the stored flag untouched; the return value still comes from the
                // preference below.
                check = false;
            }
        }
        check = all.getBoolean("check", false);
        return check;
    }

    // marker options
    public class MyMarker {


        private LatLng position;
        private String title;
        private String snippet;
        private BitmapDescriptor icon;
        private Float zIndex;

        public MyMarker(LatLng position, BitmapDescriptor resourceId, String title, String snippet, Float zIndex) {


            this.position = position;
            this.icon = resourceId;
            this.title = title;
            this.snippet = snippet;
            this.zIndex = zIndex;
        }


        public com.google.android.gms.maps.model.BitmapDescriptor getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getSnippet() {
            return snippet;
        }

        /**
         * The centre anchor (0.5, 0.5) puts the icon's middle on the coordinate instead of its
         * bottom edge.
         */
        public com.google.android.gms.maps.model.MarkerOptions buildGoogleMarker() {
            return new com.google.android.gms.maps.model.MarkerOptions()
                    .position(position).icon(icon)


                    .title(title)

                    .snippet(snippet).anchor(0.5f, 0.5f)

                    .zIndex(zIndex);
        }
    }

    // all markers
    protected void allMarkers() {
        //database query
        Cursor q = myDB.rawQuery("SELECT * FROM " + TableName, null);
        //index query
        int Name;
        int Lat;
        int Long;
        int Icon;
        int Inf;
        try {
            Name = q.getColumnIndex("Name");
            Lat = q.getColumnIndex("Lat");
            Long = q.getColumnIndex("Long");
            Icon = q.getColumnIndex("Icon");
            Inf = q.getColumnIndex("Inf");

        } catch (Exception e) {
            Name = q.getColumnIndex("Name");
            Lat = q.getColumnIndex("Lat");
            Long = q.getColumnIndex("Long");
            Icon = q.getColumnIndex("Icon");
            Inf = 0;
        }
        //list of markers
        final List<MyMarker> markers = new ArrayList<>();
        //move to first row in database
        q.moveToFirst();

        if (q.getCount() > 0) {
            do {
                //name of id
                nameID = String.valueOf(0);
                //name of spot
                nameName = q.getString(Name);

                //latitude
                double latitude = (q.getDouble(Lat) / 0.97);
                //longitude
                double longitude = (q.getDouble(Long) * (1.13));
                //name of icon
                nameIcon = q.getString(Icon);
                mDrawableName = nameIcon;
                //information of spot
                try {
                    // When the Inf column is missing or unreadable, nameInf keeps the previous
                    // row's value (null before any success), and that value becomes this marker's
                    // snippet.
                    nameInf = q.getString(Inf);
                } catch (Exception e) {
                }

                // "dot" icons always sit at z 0 and every other icon at z 1, except "shop3". Each
                // "shop3" row adds 1 to the running zIndex field, so the z it gets depends on the
                // rows read before it. Because the field is not reset here, the count also carries
                // over between calls.
                if (nameIcon.equals("shop3") || nameIcon.equals("dot")) {
                    if (nameIcon.equals("dot")) {
                        zIndex = 0f;
                    } else {
                        zIndex += 1f;
                    }
                } else {
                    zIndex = 1f;
                }

                //drawable resource of the icon
                int imageResource = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());


                //add marker
                markers.add(new MyMarker(new LatLng(latitude, longitude), BitmapDescriptorFactory.fromResource(imageResource), nameName, nameInf, zIndex));


            } while (q.moveToNext());

        }
        q.close();


        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                for (MyMarker marker : markers) {

                    try {
                        // A marker that fails to add is skipped with a short vibration, so the
                        // remaining markers still get added.
                        googleMap.addMarker(marker.buildGoogleMarker());
                    } catch (Exception ex) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(30, 10));
                        } else {
                            v.vibrate(30);
                        }
                        ex.printStackTrace();
                    }
                }

                try {


                    // numberSpots sizes its progress bar from total1, which is assigned at the end
                    // of allMarkers.
                    numberSpots();
                    LinResult.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                    Toast.makeText(getApplication(), "~_~", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                //saved location marker
                try {
                    String latitude = savedLocationPreferences.getString("latitude", "");
                    String longitude = savedLocationPreferences.getString("longitude", "");
                    // With no saved location, the empty defaults make parseDouble throw, and the
                    // catch below skips the saved-location marker.
                    double submittedLatitude = Double.parseDouble(latitude);
                    double submittedLongitude = Double.parseDouble(longitude);
                    // Locale.US keeps the snippet's decimal separator a dot, whatever the current
                    // default locale is; for example, 36.5 becomes "36.500000".
                    String formattedLatitude = String.format(Locale.US, "%.6f", submittedLatitude);
                    String formattedLongitude = String.format(Locale.US, "%.6f", submittedLongitude);
                    String latitudeLongitude = formattedLatitude + " | " + formattedLongitude;
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(submittedLatitude, submittedLongitude)).title(cbll)
                            .snippet(latitudeLongitude).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker2)));

                } catch (Exception e) {

                }

            }
        });
        // This counts every row read from the table, including rows whose marker later fails to
        // add.
        total1 = markers.size();
    }

    // empty progressbar
    public void emptyProgressB() {

        String share;
        if (langArabic()) {
            share = "تحميل المصائد..";
        } else if (langFrench()) {
            share = "Chargement spots..";
        } else {
            // default: English
            share = "Loading spots..";
        }
        TextView titleBar = new TextView(this);
        titleBar.setText(share);
        titleBar.setBackgroundColor(0xff3e4156);
        titleBar.setPadding(8, 8, 8, 8);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextColor(0xff66d9ff);
        titleBar.setTypeface(face);
        titleBar.setTextSize(20);

        emptyPD = new ProgressDialog(this);
        emptyPD.setProgressNumberFormat("");
        emptyPD.setCustomTitle(titleBar);
        emptyPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        Drawable progressDrawable_h = ContextCompat.getDrawable(this, R.drawable.greenprogress);
        emptyPD.setProgressDrawable(progressDrawable_h);

        // The maximum of 1 with an empty number format makes this a plain bar with no count text.
        // It stays non-cancelable until numberSpots finishes.
        emptyPD.setMax(1);

        emptyPD.setCancelable(false);
    }

    // shows number of spots
    public void numberSpots() {

        // The default locale is forced to English while the progress numbers are formatted; it is
        // restored when the timer finishes.
        Locale.setDefault(new Locale("en"));
        ayaTx.setVisibility(View.INVISIBLE);
        ayaTx2.setVisibility(View.INVISIBLE);
        soraTx.setVisibility(View.INVISIBLE);
        soraTx2.setVisibility(View.INVISIBLE);


        backLocation.setVisibility(View.VISIBLE);
        location.setVisibility(View.VISIBLE);
        total = total1;
        final int[] count = {0};
        final Timer T = new Timer();
        new Timer();

        int i = count[0];
        String share;
        if (langArabic()) {
            share = "تشكيل الخريطة..";
        } else if (langFrench()) {
            share = "Chargement spots..";
        } else {
            // default: English
            share = "Loading spots..";
        }
        TextView titleBar = new TextView(this);
        titleBar.setText(share);
        titleBar.setBackgroundColor(0xff0f1f3d);
        titleBar.setPadding(4, 2, 4, 2);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextColor(0xffcee3f6);
        titleBar.setTypeface(face);
        titleBar.setTextSize(20);


        mProgressBar = new ProgressDialog(this);
        mProgressBar.setCustomTitle(titleBar);


        if (langArabic()) {
            mProgressBar.setProgressNumberFormat(" %2d مصيد");
        } else {
            mProgressBar.setProgressNumberFormat(" %2d Spots");
        }


        mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        Drawable progressDrawable_h = ContextCompat.getDrawable(this, R.drawable.greenprogress);
        mProgressBar.setProgressDrawable(progressDrawable_h);

        // The maximum equals the number of markers read, so the bar fills as count catches up with
        // total.
        mProgressBar.setMax(total);
        WindowManager.LayoutParams wmlp = mProgressBar.getWindow().getAttributes();

        // The negative y offset lifts the progress dialog above its default centred position.
        wmlp.y = -500;

        mProgressBar.getWindow().setAttributes(wmlp);

        // The blocking progress dialog appears only when there are more than 3 spots; with fewer,
        // the timer still runs but nothing is shown.
        if (total > 3) {
            mProgressBar.setCancelable(false);
            mProgressBar.show();
        }

        // The first tick comes after 200 ms, then one tick every 1 ms on the UI thread. Progress
        // rises to total + 1, then ticks continue silently until count reaches total + 1000, and
        // only then does the map get revealed. For example, with 50 spots, about 1050 ticks run
        // before the final branch.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (count[0] <= total) {
                            count[0]++;
                            mProgressBar.setProgress(count[0]);

                        } else if (count[0] > total && count[0] < total + 1000) {
                            count[0]++;
                        } else {

                            // This puts back the default locale that was forced to English at the
                            // start of numberSpots, picking it from the stored language.
                            if (langArabic()) {
                                Locale.setDefault(new Locale("ar"));
                            } else if (langFrench()) {
                                Locale.setDefault(new Locale("fr"));
                            } else {
                                // default: English
                                Locale.setDefault(new Locale("en"));
                            }

                            // Exit and dialog cancelling are enabled only here, after the counting
                            // has finished.
                            canExit = true;
                            mProgressBar.setCancelable(true);
                            emptyPD.setCancelable(true);
                            mapBtns.setVisibility(View.VISIBLE);

                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    googleMap.getUiSettings().setZoomControlsEnabled(true);

                                }
                            });
                            try {

                                trash.animate().alpha(0f).setDuration(2000).start();
                                mProgressBar.dismiss();
                                emptyPD.dismiss();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {

                                        try {
                                            mapFragment.getView().setVisibility(View.VISIBLE);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The timer stops only here, so the final branch runs once.
                            T.cancel();
                        }
                    }

                });
            }

        }, 200, 1);
        // This runs right after scheduling, before the 200 ms delay has passed, so it matches only
        // when total is 0.
        if (count[0] == total) {
            T.cancel();
        }


    }

    public void infoTracker() {
        final Dialog errorDialog = new Dialog(MainActivity.this);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.infotrack);
        errorDialog.setCancelable(true);
        errorDialog.setCanceledOnTouchOutside(true);
        errorDialog.show();

        TextView akltx = errorDialog.findViewById(R.id.akltx);

        akltx.setTypeface(face);

        DisplayMetrics metrics = new DisplayMetrics();
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The factor 1.0 makes the dialog exactly as wide as the screen in pixels; its height
        // wraps its content.
        int widthM = (int) (metrics.widthPixels * 1.0);

        errorDialog.getWindow().setLayout(
                widthM,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //interstitial ironsource listener
    private LevelPlayInterstitialListener mInterstitialListener;

    //interstitial ironsource display
    public void displayInterstitialIronSource() {
        IronSource.showInterstitial("Startup2");
    }

    //interstitial ironsource
    public void adsInterstitialIronSource() {
        // The listener set on the next lines replaces this one, so only the anonymous listener
        // below receives callbacks.
        IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
        // The interstitial load starts right after init, before the replacement listener is set.
        IronSource.init(MainActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                try {
                    TelephonyManager th = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String android_id = Settings.Secure.getString(MainActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // The waveform vibration runs only on these two Android IDs and only on API 26
                    // or later. A repeat index of -1 plays it once.
                    if (android_id.equals("a1b2c3d4e5f60001") || android_id.equals("a1b2c3d4e5f60002")) {
                        long[] pattern = new long[]{0, 100, 200, 100, 200, 100, 0, 0, 0, 0};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // When ironSource fails to load, an AdMob interstitial is requested instead on the
                // UI thread, and endAdsShowed is reset to false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.adsInterstitial();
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
                // endAdsShowed records in the stored language preferences whether the last
                // interstitial was actually shown. Every failure path writes false.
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

    //interstitial fb
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;

    //interstitial fb display
    public void displayInterstitialFacebook() {
        // show is skipped unless the ad has finished loading; there is no retry here.
        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            interstitialAdFacebook.show();
        }
    }

    //interstitial fb
    public void adsInterstitialFacebook() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate the interstitial ad
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so callbacks apply only to this load.
        interstitialAdFacebook.loadAd(
                interstitialAdFacebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private final String TAG;

    private void adsInterstitial() {
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd loadedInterstitialAd) {
                interstitialAd = loadedInterstitialAd;
                Log.i(TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be executed when the interstitial ad is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when the ad failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", false);
                        editor.commit();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when the ad is shown.
                        interstitialAd = null;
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
                // The ad reference is cleared so a stale ad is never kept after a failed load.
                interstitialAd = null;
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed", false);
                editor.commit();
            }
        });

    }

}
