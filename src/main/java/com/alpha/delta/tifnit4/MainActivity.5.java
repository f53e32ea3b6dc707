package com.alpha.delta.tifnit4;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.ironsource.mediationsdk.IronSource;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements
        OnMapReadyCallback, SensorEventListener {

    SupportMapFragment mapFragment;
    ArrayList<LatLng> markerPoints;
    ScrollView dtl, edtl, editSC;
    Handler handlerT;
    Vibrator v;
    Typeface face;
    float zoom;
    TextView spottl2;
    String khoroj;
    boolean doubleBackToExitPressedOnce = false, aboutSptKlik = false, aboutSptKlik2 = false, aboutSptKlik3 = false;
    boolean canExit = false;
    Marker markr = null;
    Marker markr1 = null;
    Marker markr2 = null;
    Marker arg0Marker = null;
    Marker arg0Marker2 = null;
    int pressCount = 0;
    SharedPreferences storedCountry, storedLanguage;
    SharedPreferences prefPb;
    SharedPreferences.Editor editor;
    TextView distancButton, distancButtonAlt, nameDist;
    ImageButton location, backLocation, locationSp, roadCalcul, aboutSpt, driv, hdb;
    LinearLayout LnDrive, LnDrive2, LinResult;
    RelativeLayout targR;
    RelativeLayout waitImageRL;
    Polyline directLine;
    private Polyline Polyline;
    private Polyline Polyline2;
    private GoogleMap map;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Sensor mMagnetometer;

    private InterstitialAd interstitialAd;

    int backPressCnt = 0;

    @Override
    public void onBackPressed() {
        // Called once here and again below, so the wait overlay is hidden whichever branch returns
        // first.
        waitImageRL.setVisibility(View.GONE);
        distancButton = (TextView) findViewById(R.id.distanceBT);
        distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);
        nameDist = (TextView) findViewById(R.id.tvNameDist);
        location = (ImageButton) findViewById(R.id.locationButton);
        backLocation = (ImageButton) findViewById(R.id.btBackLoc);
        locationSp = (ImageButton) findViewById(R.id.locationSpot);
        roadCalcul = (ImageButton) findViewById(R.id.roadIB);
        aboutSpt = (ImageButton) findViewById(R.id.aboutSpot);
        driv.setVisibility(View.GONE);
        LnDrive = (LinearLayout) findViewById(R.id.LnDr);
        LnDrive2 = (LinearLayout) findViewById(R.id.LnDr2);
        waitImageRL.setVisibility(View.GONE);

        dtl = (ScrollView) findViewById(R.id.LN1);
        edtl = (ScrollView) findViewById(R.id.LN2);
        editSC = (ScrollView) findViewById(R.id.LN3);
        // Picks the exit hint in the current language, with English as the fallback when neither
        // Arabic nor French is set.
        if (langArabic()) {
            khoroj = "\u0627\u0636\u063a\u0637 \u0645\u0631\u0629 \u062b\u0627\u0646\u064a\u0629 \u0644\u0644\u062e\u0631\u0648\u062c";
        } else if (langFrench()) {
            khoroj = "Deux fois pour quitter";
        } else {
            khoroj = "Twice to exit";
        }
        // Any route points collected so far are dropped on every back press, even when the press
        // only closes a panel.
        markerPoints.clear();

        new DownloadTask().cancel(true);
        // Any exception from the handler, animation or sensor calls is only logged, so the rest of
        // the back handling still runs.
        try {
            // A null token removes every pending callback and message on this handler.
            handlerT.removeCallbacksAndMessages(null);
            // Slides the target panel far above the screen instead of hiding it, so it can be
            // animated back in later.
            targR.animate().translationY(-8000).setDuration(1000);
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager.unregisterListener(this, mMagnetometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        spottl2.setText("");
        if (arg0Marker2 != null) {
            arg0Marker2 = null;
        }
        if (markr != null) {
            markr = null;
        }
        findViewById(R.id.progress1).setVisibility(View.GONE);
        // A route or direct line is on the map. Each back press then undoes one layer: an open
        // info panel first, then the result panel, and only then the drawn route.
        if (directLine != null || Polyline != null) {
            if (aboutSptKlik) {
                dtl.animate().translationY(4000).setDuration(1000);
                aboutSptKlik = false;
            } else if (aboutSptKlik2) {
                edtl.animate().translationY(4000).setDuration(1000);
                aboutSptKlik2 = false;
            } else if (aboutSptKlik3) {
                editSC.animate().translationY(4000).setDuration(1000);
                aboutSptKlik3 = false;
            } else {
                // First press with a route shown only slides the result panel away and returns.
                // The route stays on the map until the second press.
                if (pressCount == 0) {
                    LinResult.animate().translationY(4000).setDuration(1500);
                    pressCount++;
                    return;
                }
                // The direct line owns its two end markers and the selected info-window marker, so
                // they are removed together with it.
                if (directLine != null) {
                    if (arg0Marker != null) {
                        arg0Marker.hideInfoWindow();
                        arg0Marker = null;
                    }
                    directLine.remove();
                    directLine = null;

                    if (markr1 != null) {
                        markr1.remove();
                        markr1 = null;
                    }
                    if (markr2 != null) {
                        markr2.remove();
                        markr2 = null;
                    }
                }

                if (Polyline != null) {
                    Polyline.remove();
                    Polyline = null;
                }

                if (Polyline2 != null) {
                    Polyline2.remove();
                    Polyline2 = null;
                }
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
                // Resets the two-press cycle so the next route starts again at the first press.
                pressCount = 0;
                LinResult.animate().translationY(4000).setDuration(1500);
            }

        } else {
            // No route is shown, so back closes the result panel and then either closes the open
            // info panel or counts towards the double-press exit.
            LinResult.animate().translationY(4000).setDuration(1500);

            if (!aboutSptKlik && !aboutSptKlik2 && !aboutSptKlik3) {
                backLocation.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);

                locationSp.setVisibility(View.INVISIBLE);
                roadCalcul.setVisibility(View.INVISIBLE);
                aboutSpt.setVisibility(View.GONE);

                aboutSptKlik = false;
                hdb.setVisibility(View.GONE);

                // Presses are only counted when no marker info window is open. A press that closes
                // an info window does not count towards exiting.
                if(arg0Marker==null){
                    backPressCnt++;
                }
                // Exit needs both a press inside the 2000 ms window armed below and canExit
                // already set. Otherwise the press only arms the window.
                if (doubleBackToExitPressedOnce && canExit == true) {
                    prefPb = getSharedPreferences("switch", 0);

                    prefPb.getInt("firstrun", 0);
                    boolean sbs = prefPb.getBoolean("sbs", false);
                    prefPb.getBoolean("pb", false);
                    // Counter kept in the "switch" preferences. Values of 3 or more restart at 0
                    // before being stored, so the stored value stays in 0..2 after any exit.
                    // Example: a stored 3 is written back as 0, and a stored 2 is written back as
                    // 2.
                    int xtA = prefPb.getInt("xTimeadshowed", 0);
                    SharedPreferences.Editor edt = prefPb.edit();


                    if(xtA >= 3){
                        xtA = 0;
                    }

                    // An interstitial is offered on exit only when "sbs" is false and the start ad
                    // has not been marked as shown. The IronSource ad is used when it is ready,
                    // otherwise the other interstitial is used.
                    if (!sbs && !storedLanguage.getBoolean("startAdsShowed", false)) {
                        if (IronSource.isInterstitialReady()) {
                            displayInterstitialIronSource();

                        } else {
                            displayInterstitial();

                        }
                    }

                    edt.putInt("xTimeadshowed",xtA+0);
                    edt.commit();

                    // Lets the activity handle back normally after the ad call, which finishes it.
                    // The return stops the hint and vibration code below from running.
                    super.onBackPressed();
                    return;
                }
                if(arg0Marker==null){
                    // The hint waits 800 ms and is skipped if a second press in that time has
                    // raised backPressCnt to 2. A quick double press exits without showing it.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (backPressCnt < 2) {
                                Toast.makeText(getApplicationContext(),
                                        khoroj, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }, 800);
                }

                // An open info window takes priority: this press only closes it and does not arm
                // the exit.
                if (arg0Marker != null) {
                    arg0Marker.hideInfoWindow();
                    arg0Marker = null;
                } else {

                    // Arms the double-press exit for 2000 ms. After that both the flag and the
                    // press counter reset, so a later press starts over.
                    doubleBackToExitPressedOnce = true;
                    if (Build.VERSION.SDK_INT >= 26) {
                        // 50 ms pulse at amplitude 10 on the 1..255 scale. Older APIs only take a
                        // duration.
                        v.vibrate(VibrationEffect.createOneShot(50, 10));
                    } else {
                        v.vibrate(50);
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                            backPressCnt = 0;
                        }
                    }, 2000);
                }
            } else {
                // An info panel is open. All three panels are slid away and their flags cleared
                // together, whichever one was showing.
                dtl.animate().translationY(4000).setDuration(1000);
                aboutSptKlik = false;

                edtl.animate().translationY(4000).setDuration(1000);
                aboutSptKlik2 = false;

                editSC.animate().translationY(4000).setDuration(1000);
                aboutSptKlik3 = false;

            }
        }
    }

    /**
     * Does nothing if no interstitial has been loaded.
     */
    public void displayInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Downloads a URL off the main thread and passes the text on to ParserTask.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                // Only the first URL argument is used. Any failure is swallowed and leaves data
                // empty, so ParserTask then receives an empty string instead of an exception.
                data = downloadUrl(url[0]);
            } catch (Exception ignored) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Moves the camera to the stored country with a fixed centre and zoom, and records a
     * per-country value in chooedCount.
     */
    public void ReturnCamera() {
        // With no stored country the default is an empty string, which matches no branch. The
        // camera and chooedCount are then left unchanged.
        final String CountryToLoad = storedCountry.getString("checkedCountry",
                "");
        // The map is taken from the fragment callback, so the camera move waits until the map is
        // ready.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {

                if (CountryToLoad.equals("mor")) { // camera to morocco
                    // Zoom rises as the country gets smaller, for example 5.1 for the largest
                    // countries and 10.3 for "bah".
                    map.animateCamera(CameraUpdateFactory
                            .newCameraPosition(new CameraPosition.Builder()
                                    .target(new LatLng(29.240734133359833,
                                            -9.498141653497035))
                                    .zoom((float) 5.100000)
                                    .bearing(0)
                                    .tilt(0).build()));
                    // Each country sets its own odd value, 3 for "mor", 5 for "alg" and so on in
                    // steps of 2. "kuw" and "tur" both set 31.
                    chooedCount = 3;

                } else if (CountryToLoad.equals("alg")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(34.357139, 0.915315))
                                        .zoom((float) 5.100000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 5;
                    }

                } else if (CountryToLoad.equals("tun")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(34.8198795,
                                                9.5527633))
                                        .zoom((float) 6.400000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 7;
                    }

                } else if (CountryToLoad.equals("lib")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(31.0110995,
                                                18.2968795))
                                        .zoom((float) 5.200000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 9;
                    }

                } else if (CountryToLoad.equals("egy")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(28.2963874, 30.5860885))
                                        .zoom((float) 5.500000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 11;
                    }

                } else if (CountryToLoad.equals("pal")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(31.9381092, 35.0170015))
                                        .zoom(7.8f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 13;
                    }

                } else if (CountryToLoad.equals("leba")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(33.9276683, 35.7482426))
                                        .zoom((float) 8.500000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 15;
                    }

                } else if (CountryToLoad.equals("syr")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(35.329326, 35.8718752))
                                        .zoom(8.9f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 17;
                    }

                } else if (CountryToLoad.equals("ksa")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(23.6958315, 43.5315641))
                                        .zoom((float) 5.200000)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 19;
                    }

                } else if (CountryToLoad.equals("yem")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(15.9277548, 47.5627556))
                                        .zoom(5.5f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 21;
                    }

                } else if (CountryToLoad.equals("oma")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(21.7710731, 56.2753265))
                                        .zoom(6.1f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 23;
                    }

                } else if (CountryToLoad.equals("uae")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(24.330402, 54.0899317))
                                        .zoom(6.6f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 25;
                    }

                } else if (CountryToLoad.equals("qat")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(25.3810943, 51.226719))
                                        .zoom(8.7f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 27;
                    }

                } else if (CountryToLoad.equals("bah")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(26.0860395, 50.542435))
                                        .zoom(10.3f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 29;
                    }

                } else if (CountryToLoad.equals("kuw")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(29.3282457, 48.0689669))
                                        .zoom(8.8f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 31;
                    }

                } else if (CountryToLoad.equals("tur")) {
                    {
                        map.animateCamera(CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(39.0198409, 34.1884808))
                                        .zoom(5.3f)
                                        .bearing(0)
                                        .tilt(0).build()));
                        chooedCount = 31;
                    }

                }
            }

        });

    }
    /**
     * Stays 0 until ReturnCamera has matched a country, and the assignment happens later, inside
     * the map callback.
     */
    int chooedCount;

    /**
     * Full-screen dialog without a title, using the splash theme. The back button closes it but a
     * touch outside does not.
     */
    public void alertGiveFiveMarkers() {
        Dialog dialog = new Dialog (MainActivity.this, R.style.SplashTheme);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg02);
        dialog.setCancelable(true);//if can close using the back button hardware
        dialog.setCanceledOnTouchOutside(false);//close by touching outside the dialog

        TextView akltx = (TextView) dialog.findViewById (R.id.akltx);
        TextView akltx2 = (TextView) dialog.findViewById (R.id.akltx2);

        Button b = (Button) dialog.findViewById (R.id.button2);
        akltx.setTypeface(face);
        akltx2.setTypeface(face);
        b.setTypeface(face);

        // Non-Arabic text is set to 20 so the two messages keep a fixed size in the other
        // languages.
        if(!langArabic()){
            akltx.setTextSize(20.0f);
            akltx2.setTextSize(20.0f);

        }
        // This dialog was just created and is not yet shown, so this check finds nothing open.
        if (dialog.isShowing())
            dialog.dismiss();

        dialog.show();

    }

    /**
     * Hint dialog on a transparent background, closed by back or by a touch outside.
     */
    public void alertClickInfoWindow2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.TransparentBackDialog);
        android.app.AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(true);

        // Creating a layout inflater object to inflate a view
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflating the view object from the layout id
        View hintview = inflater.inflate(R.layout.dialog_main2, null);

        TextView textView = (TextView) hintview.findViewById(R.id.textView);
        ImageView imageView = (ImageView) hintview.findViewById(R.id.imageView);

        textView.setTypeface(face);
        imageView.setImageResource(R.drawable.ex);

        alertDialog.setCancelable(true);
        alertDialog.setView(hintview);
        alertDialog.show();

    }

    /**
     * Prompts the user to turn on location. The button vibrates once, opens the system location
     * settings and closes the dialog.
     */
    public void alertClickInfoWindow3() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.dialog_main3);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);

        TextView textView = (TextView) alertadd.findViewById(R.id.textView);
        Button btn = (Button) alertadd.findViewById(R.id.okk);

        textView.setTypeface(face);
        btn.setTypeface(face);

        alertadd.setCancelable(true);
        alertadd.show();
        // The listener is attached after show(), which works because the button already exists in
        // the dialog's content view.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                alertadd.dismiss();
            }
        });

    }

    /**
     * Same flow as alertClickInfoWindow3 with a different layout, but a touch outside does not
     * close it.
     */
    public void gpsAlertMethod() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.gpscurrentloc);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(false);

        TextView textView = (TextView) alertadd.findViewById(R.id.textView);
        Button btn = (Button) alertadd.findViewById(R.id.okk);

        textView.setTypeface(face);
        btn.setTypeface(face);

        alertadd.setCancelable(true);
        alertadd.show();
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                alertadd.dismiss();
            }
        });

    }

    /**
     * Same location-settings prompt using the clicktrace_matjar layout. It closes on back or on a
     * touch outside.
     */
    public void enableGps() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.clicktrace_matjar);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);

        TextView textView = (TextView) alertadd.findViewById(R.id.textView);
        Button btn = (Button) alertadd.findViewById(R.id.okk);

        textView.setTypeface(face);
        btn.setTypeface(face);

        alertadd.show();
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                alertadd.dismiss();
            }
        });

    }

}
