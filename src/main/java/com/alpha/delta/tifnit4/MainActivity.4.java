package com.alpha.delta.tifnit4;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {

    private GoogleMap map;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Sensor mMagnetometer;

    Double latitude;
    Double longitude;

    LinearLayout LinResult;
    Toolbar toolbar;

    ScrollView dtl,edtl,editSC;

    TextView spottl2;

    ImageButton location,roadCalcul,locationSp, backLocation,aboutSpt;

    RelativeLayout targR;

    SharedPreferences savedLocationPreferences,storedCountry;

    Handler handlerT;

    Polyline directLine;
    private Polyline Polyline, Polyline2;

    SupportMapFragment mapFragment;

    int checkItem = 100;

    Marker arg0Marker = null;
    Marker arg0Marker2 = null;

    int remoteFile = 0;

    boolean hasCompass = true;
    boolean clikCompass = false;

    /**
     * This returns true when no language has been stored, because the default is the empty string.
     * Arabic is therefore the fallback language for a fresh install, not English.
     */
    public boolean langArabic() {
        // comparer la langue sur le preference
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getString("selectedlang", "").equals("");
    }

    /**
     * This is true only when the stored value is exactly "fr". Any other non-empty value drops
     * through to the English branches.
     */
    public boolean langFrench() {
        // comparer la langue sur le preference
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getString("selectedlang", "").equals("fr");
    }

    Typeface face;

    boolean enabled;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    ArrayList<LatLng> markerPoints;

    ArrayList<LatLng> markerPoints2;

    Marker markr1 = null;
    Marker markr2 = null;

    boolean clikDistans = false;

    Snackbar snackbar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        View vg = LayoutInflater.from(this)
                .inflate(R.layout.mecca_dialog, null);

        androidx.appcompat.app.AlertDialog.Builder six = new androidx.appcompat.app.AlertDialog.Builder(
                this, R.style.CustomDialogTheme);
        six.setView(vg);
        androidx.appcompat.app.AlertDialog dialog = six.create();
        dialog.setCanceledOnTouchOutside(true);


        final MediaPlayer sons = MediaPlayer.create(this,
                R.raw.a2);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map types run NORMAL=1, SATELLITE=2, TERRAIN=3, HYBRID=4, so subtracting 1
                // gives a 0-based index; for example HYBRID (4) becomes 3. The callback may run
                // after the dialog below has already read checkItem, so the preselected row can
                // lag one selection behind.
                checkItem = googleMap.getMapType()-1;
            }
        });

        switch (item.getItemId()) {
            case R.id.s1:
                sons.start();
                // choisir type de carte
                AlertDialog.Builder mapaddd = new AlertDialog.Builder(this,R.style.ProgressStyledDialog);

                TextView tv = new TextView(this);
                tv.setPadding(10, 10, 10, 10); // Set Left, Top, Right, Bottom
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.WHITE);
                tv.setTypeface(face);

                if (langArabic()){
                    tv.setText("نوع الخريطة");
                    mapaddd.setCustomTitle(tv);

                    // Rechercher type de carte ou (single choice items)
                    String[] animals = {"خريطة طرقية",
                            "خريطة ارضية",
                            "خريطة التضاريس",
                            "خريطة الاقمار"
                    };

                    // The row index is not the same as the map type constant. Row 0 gives NORMAL,
                    // row 1 SATELLITE, row 2 TERRAIN and row 3 HYBRID, so case n sets type n+1.
                    // Any reordering of the labels must also change the switch.
                    mapaddd.setSingleChoiceItems(animals,
                            checkItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                final int item) {
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        switch (item) {
                                            case 1:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 2:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 3:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            default:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                toolbar.getBackground().setAlpha(255);
                                        }
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                }else if(langFrench()){
                    tv.setText("Choisir type de carte");
                    mapaddd.setCustomTitle(tv);

                    // Rechercher type de carte ou (single choice items)
                    String[] animals = {"Carte routiere",
                            "Carte reelle",
                            "Carte reliefes",
                            "Carte satellite"
                    };

                    // This uses the same row-to-type mapping as the other language branches. All
                    // three switch blocks must be kept in step.
                    mapaddd.setSingleChoiceItems(animals,
                            checkItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                final int item) {
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        switch (item) {
                                            case 1:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 2:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 3:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            default:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                toolbar.getBackground().setAlpha(255);
                                        }
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                }else{
                    tv.setText("Choose map type");
                    mapaddd.setCustomTitle(tv);

                    // Rechercher type de carte ou (single choice items)
                    String[] animals = {"Road map",
                            "Real map",
                            "Relief map",
                            "Satellite map"
                    };

                    // This uses the same row-to-type mapping as the other language branches. All
                    // three switch blocks must be kept in step.
                    mapaddd.setSingleChoiceItems(animals,
                            checkItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                final int item) {
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        switch (item) {
                                            case 1:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 2:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            case 3:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                                toolbar.getBackground().setAlpha(255);
                                                break;
                                            default:
                                                googleMap
                                                        .setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                                toolbar.getBackground().setAlpha(255);
                                        }
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                }

                AlertDialog dialog2 = mapaddd.create();
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();

                break;

            case R.id.s2:
                try{
                    clikCompass = true;

                    roadCalcul.setVisibility(View.INVISIBLE);
                    aboutSpt.setVisibility(View.GONE);
                    aboutSptKlik = false;

                    backLocation.setVisibility(View.VISIBLE);
                    locationSp.setVisibility(View.INVISIBLE);

                    // The latitude and longitude are stored as strings. A missing or non-numeric
                    // "longitude", when "latitude" is present, throws here, and the outer catch
                    // then shows "Er1".
                    if(savedLocationPreferences.contains("latitude")){
                        clikCompass = false;
                        latitude = Double.parseDouble(savedLocationPreferences.getString("latitude", ""));
                        longitude = Double.parseDouble(savedLocationPreferences.getString("longitude", ""));
                        String city = savedLocationPreferences.getString("city", "");

                        spottl2.setText(city);

                        try {
                            // Sensor listeners are registered here and again in onResume. They are
                            // removed in onPause and in onDestroy.
                            targR.animate().translationY(0).setDuration(1000);
                            mSensorManager.registerListener(this, mAccelerometer,
                                    SensorManager.SENSOR_DELAY_NORMAL);
                            mSensorManager.registerListener(this, mMagnetometer,
                                    SensorManager.SENSOR_DELAY_NORMAL);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if(!hasCompass){
                            alert();
                        }

                        distanceCalcul();

                        // The runnable re-posts itself every delay ms until onPause clears the
                        // handler. Each selection of this item adds another loop, so repeated taps
                        // make distanceCalcul run more often.
                        handlerT.postDelayed(new Runnable() {
                            public void run() {
                                distanceCalcul();
                                handlerT.postDelayed(this, delay);
                            }
                        }, delay);

                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {

                                    }
                                });

                        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                        enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        // The GPS prompt is shown only when a compass is present. It is delayed
                        // 3000 ms so that the target view can animate in first.
                        if(!enabled){
                            if(hasCompass){
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        gpsAlertMethod();
                                    }
                                }, 3000);
                            }
                        }
                    }

                    // These remove every line and marker left over from the two-point distance
                    // mode before switching to target mode. The same cleanup is repeated in the
                    // s10 item.
                    if(directLine != null){
                        directLine.remove();
                        directLine = null;
                    }

                    if(Polyline != null){
                        Polyline.remove();
                        Polyline = null;
                    }

                    if(Polyline2 != null){
                        Polyline2.remove();
                        Polyline2 = null;
                    }

                    if(markr1 != null){
                        markr1.remove();
                        markr1 = null;
                    }

                    if(markr2 != null){
                        markr2.remove();
                        markr2 = null;
                    }

                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap
                                    .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                    });

                    clikDistans = false;

                    sons.start();
                    targR.setVisibility(View.VISIBLE);

                    String mono_2point = "";

                    if(langArabic()){
                        mono_2point = "قم بإختيار أي هدف حول العالم على الخريطة";
                    }
                    else if(langFrench()){
                        mono_2point = "Choisissez une cible n'importe ou sur la carte";
                    }else{
                        mono_2point = "Choose a target anywhere on the map";
                    }

                    if(arg0Marker != null){
                        arg0Marker.hideInfoWindow();
                    }

                    final TextView textview;

                    // The hint to pick a target is shown only when no location has been saved yet.
                    // With a saved target, the compass view is shown directly.
                    if(!savedLocationPreferences.contains("latitude")){
                          snackbar = Snackbar.make(findViewById(R.id.root_view), mono_2point, Snackbar.LENGTH_LONG);
                          View snackBarView = snackbar.getView();
                          snackBarView.setBackgroundColor(0xFF2195F3);
                          textview = snackBarView.findViewById(R.id.snackbar_text);
                          textview.setGravity(Gravity.CENTER);
                          textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                          textview.setTypeface(face);
                          textview.setTextColor(Color.WHITE);
                          textview.setTextSize(20);
                        snackbar.show();
                    }

                    // A zero duration moves the panels off-screen at once, using large offsets,
                    // instead of animating them out.
                    LinResult.animate().translationY(8000).setDuration(0);
                    dtl.animate().translationY(4000).setDuration(0);
                    edtl.animate().translationY(4000).setDuration(0);
                    editSC.animate().translationY(4000).setDuration(0);
                    arg0Marker = null;
                    arg0Marker2 = null;
                    markerPoints.clear();
                    markerPoints2.clear();
                }catch (Exception e){
                    Toast.makeText(this,"Er1", Toast.LENGTH_SHORT).show();}
                break;

            case R.id.s10:
                try {
                    locationSp.setVisibility(View.INVISIBLE);
                    roadCalcul.setVisibility(View.INVISIBLE);
                    aboutSpt.setVisibility(View.GONE);
                    aboutSptKlik = false;
                    backLocation.setVisibility(View.VISIBLE);
                    location.setVisibility(View.VISIBLE);

                    if (directLine != null) {
                        directLine.remove();
                        directLine = null;
                    }

                    if (Polyline != null) {
                        Polyline.remove();
                        Polyline = null;
                    }

                    if (Polyline2 != null) {
                        Polyline2.remove();
                        Polyline2 = null;
                    }

                    if (markr1 != null) {
                        markr1.remove();
                        markr1 = null;
                    }

                    if (markr2 != null) {
                        markr2.remove();
                        markr2 = null;
                    }

                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap
                                    .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                    });

                    LinResult.animate().translationY(8000).setDuration(0);
                    dtl.animate().translationY(4000).setDuration(0);
                    edtl.animate().translationY(4000).setDuration(0);
                    editSC.animate().translationY(4000).setDuration(0);

                    // These flags are mutually exclusive. Distance mode turns compass mode off,
                    // and s2 does the reverse.
                    clikDistans = true;
                    clikCompass = false;

                    if (arg0Marker != null) {
                        arg0Marker.hideInfoWindow();
                    }

                    sons.start();

                    String deux_location = "";

                    // Arabic text gets a larger size, 22 instead of 18.
                    final int textSize;
                    if (langArabic()) {
                        deux_location = "إختر مكانين على الخريطة";
                        textSize = 22;
                    } else if (langFrench()) {
                        deux_location = "Choisissez deux points sur la carte";
                        textSize = 18;
                    } else {
                        deux_location = "Choose two locations on the map";
                        textSize = 18;
                    }

                     snackbar = Snackbar.make(findViewById(R.id.root_view), deux_location, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(0xFF2195F3);
                    TextView textview = snackBarView.findViewById(R.id.snackbar_text);
                    textview.setGravity(Gravity.CENTER);
                    textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textview.setTypeface(face);
                    textview.setTextColor(Color.WHITE);
                    textview.setTextSize(textSize);
                    snackbar.show();

                    arg0Marker = null;
                    arg0Marker2 = null;
                    markerPoints.clear();
                    markerPoints2.clear();
                }catch (Exception e){
                    Toast.makeText(this,"Er2", Toast.LENGTH_SHORT).show();}
                break;

            case R.id.s8:
                sons.start();
                String storedCountryCode = storedCountry.getString("checkedCountry", "");

                // Each listed country code leads to targetCheck(). Any other value, including the
                // empty default, opens MarkerMapActivity.
                if(storedCountryCode.equals("mor")){
                    targetCheck();
                }else if(storedCountryCode.equals("alg")){
                    targetCheck();
                }else if(storedCountryCode.equals("tun")){
                    targetCheck();
                }else if(storedCountryCode.equals("lib")){
                    targetCheck();
                }else if(storedCountryCode.equals("egy")){
                    targetCheck();
                }else{
                    startActivity(new Intent(getApplicationContext(),MarkerMapActivity.class));
                }
                break;

            case R.id.s9:
                sons.start();
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // The custom raw style is applied to the NORMAL type. The toolbar is
                            // made partly transparent, alpha 180 of 255, while the map-type dialog
                            // resets it to 255.
                            nightM = true;
                            toolbar.getBackground().setAlpha(180);
                            googleMap
                                    .setMapType(GoogleMap.MAP_TYPE_NORMAL);

                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MainActivity.this, R.raw.style_json));

                        }
                    });
                break;

                default:
                    return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The posted runnable is empty, so err is currently not shown.
     */
    void showError(final String err){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * This does blocking network I/O, so it must not run on the main thread. Each of the two
     * downloads has its own try block, so a failure in the first does not stop the second.
     */
    void downloadFile(){
        try{
            URL url = new URL(dwnload_file_path );

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(true);
            urlConnection.connect();
            // This returns -1 when the server sends no length, and the stored value is then -1.
            remoteFile = urlConnection.getContentLength();

            // The file goes into the app's databases directory, the sibling of filesDir, so that
            // the database helpers can open it by name. mkdir creates only the last directory
            // level.
            String rootDir = getFilesDir().getParent() + "/databases/" ;
            File SDCardRoot = new File(rootDir);

            if(!SDCardRoot.exists())
                SDCardRoot.mkdir();

            file = new File(SDCardRoot,"ast.db");

            InputStream inputStream = urlConnection.getInputStream();

            fileOutput = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            // A read of 0 bytes also ends the loop, as does -1 at end of stream; every chunk is
            // flushed to the file as soon as it is written.
            while ( (bufferLength = inputStream.read(buffer)) > 0 ){
                fileOutput.write(buffer, 0, bufferLength);
                fileOutput.flush();
            }

            fileOutput.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }catch (final Exception e){
            showError("وقع خطأ !");
        }




        try{
            URL url2 = new URL(dwnload_file_path2 );

            HttpURLConnection urlConnection2 = (HttpURLConnection) url2.openConnection();
            urlConnection2.setRequestMethod("GET");
            urlConnection2.setDoOutput(true);
            urlConnection2.connect();

            String rootDir2 = getFilesDir().getParent() + "/databases/" ;
            File SDCardRoot2 = new File(rootDir2);

            if(!SDCardRoot2.exists())
                SDCardRoot2.mkdir();

            file2 = new File(SDCardRoot2,"asu.db");

            InputStream inputStream2 = urlConnection2.getInputStream();

            fileOutput2 = new FileOutputStream(file2);

            byte[] buffer2 = new byte[1024];
            int bufferLength2 = 0;

            // A read of 0 bytes also ends this loop, as does -1; unlike the first download, this
            // one writes without a flush per chunk and relies on close() to push the data out.
            while ( (bufferLength2 = inputStream2.read(buffer2)) > 0 ){
                fileOutput2.write(buffer2, 0, bufferLength2);
            }

            fileOutput2.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (final Exception e){
            showError("وقع خطأ !");
        }
    }

    FileOutputStream fileOutput;
    File file;

    FileOutputStream fileOutput2;
    File file2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager.unregisterListener(this, mMagnetometer);

            // This throws if the receiver was never registered. The catch keeps onDestroy from
            // failing in that case.
            unregisterReceiver(networkStateReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    BroadcastReceiver networkStateReceiver;

    /**
     * This is the period in ms between distanceCalcul refreshes, and also the first delay before
     * the first refresh.
     */
    int delay = 3000;

    String dwnload_file_path = "https://downloads.example/fishing/ast.db";
    String dwnload_file_path2 = "https://downloads.example/fishing/asu.db";

    @Override
    public void onResume() {
        try{
            // The compass and the distance loop restart only when a target name longer than 2
            // characters is showing, which means a target was chosen earlier.
            if(spottl2.getText().length()>2){
                mSensorManager.registerListener(this, mAccelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
                mSensorManager.registerListener(this, mMagnetometer,
                        SensorManager.SENSOR_DELAY_NORMAL);

                handlerT.postDelayed(new Runnable() {
                    public void run() {
                        distanceCalcul();
                        handlerT.postDelayed(this, delay);
                    }
                }, delay);

                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {

                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // super.onResume is called after the restart code runs, and IronSource is told about the
        // resume after that.
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Passing null removes every pending runnable. This stops the self-re-posting
            // distanceCalcul loops, and onResume starts a fresh one.
            handlerT.removeCallbacksAndMessages(null);
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager.unregisterListener(this, mMagnetometer);
        }catch (Exception e){
            e.printStackTrace();
        }
        IronSource.onPause(this);
    }

    boolean aboutSptKlik = false;

    boolean nightM = false;

}
