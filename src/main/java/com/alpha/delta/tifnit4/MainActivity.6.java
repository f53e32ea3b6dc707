package com.alpha.delta.tifnit4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {

    private GoogleMap map;

    ImageButton roadCalcul,aboutSpt,locationSp,backLocation;
    ImageButton inftrk;
    ImageButton location;
    ImageButton warn;
    Animation anim;
    SharedPreferences.Editor es;
    SharedPreferences.Editor ev;
    SharedPreferences savedLocationPreferences;
    Typeface face;
    Typeface face3;
    Double latitude;
    Double longitude;
    int total;
    Marker arg0Marker2 = null;
    SupportMapFragment mapFragment;


     ArrayList<LatLng> markerPoints;


     ArrayList<LatLng> markerPoints2;



    private int width;
    private int height;
    /**
     * Values are in physical pixels of the default display.
     */
    private void getSreenDimanstions() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
    /**
     * Returns null when either point is missing, so callers must check before building a camera
     * update.
     */
    private LatLngBounds createLatLngBoundsObject(LatLng firstLocation, LatLng secondLocation) {
        if (firstLocation != null && secondLocation != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(firstLocation).include(secondLocation);

            return builder.build();
        }
        return null;
    }
    Location locationPAS = null;
    Location locationGPS = null;
    Location locationNet = null;
    /**
     * Picks the freshest provider by fixed preference: GPS first, then network, then passive.
     * Returns null when none of the three has a cached fix.
     */
    public Location getLastBestLocation() {
        LocationManager locationManager = (LocationManager)  getSystemService(LOCATION_SERVICE);

        // Below API 23 the permission is granted at install time, so only newer devices need the
        // runtime check.
        if(Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                 // Request code 198 identifies this request in the permission result callback. On
                 // this path the three fields are not refreshed, so the method returns whatever an
                 // earlier call stored, or null.
                 ActivityCompat.requestPermissions( this, new String[] {  android.Manifest.permission.ACCESS_FINE_LOCATION  }, 198 );
        } else {
            locationPAS = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if(locationGPS != null)
        return  locationGPS;
        else if(locationNet !=null)
            return locationNet;
        else if (locationPAS !=null)
            return locationPAS;
        else
            return null;
    }
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        // The request is sent with whatever key text is set here. Directions requests without a
        // valid key are rejected by the service.
        String key = "key=YOUR_API_KEY";

        String parameters = str_origin + "&" + str_dest + "&" + sensor +  "&" + key;

        // Output format
        String output = "json";

        // alternatives=true asks the Directions API for several routes instead of just one, all in
        // a single JSON response.
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + output + "?" + parameters + "&" + "alternatives=true";
        return url;
    }
    /**
     * Every failure is swallowed, so the caller gets an empty string on error rather than an
     * exception. Lines are joined without separators, which JSON parsing tolerates.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){

        }finally{
            // Closing here covers the error path. On success the reader was already closed above.
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }
    String shopClicked;
    Snackbar snackbar;
    public void cameraChange() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {


                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // Zoom is capped at level 8. Any closer zoom is animated back and the user
                        // is told the app is not activated.
                        zoom = map.getCameraPosition().zoom;
                        if(zoom>8.0f)
                        {
                            map.animateCamera(CameraUpdateFactory.zoomTo(8.0f));
                            String alert = "App not activated!";
                            int textSize=20;
                            if(langArabic()) {
                                alert = "التطبيق غير مفعل";
                                textSize=24;
                            }else if(langFrench())
                                alert="Application non activée!";
                            CoordinatorLayout coordinatorLayout = findViewById(R.id.root_view);


                            snackbar = Snackbar.make(coordinatorLayout, alert, Snackbar.LENGTH_LONG)
                                    .setActionTextColor(Color.WHITE)

                                    .setAction("➕", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            roadLimit();
                                        }
                                    });

                            View sbView = snackbar.getView();
                            // Forced left-to-right so the action button keeps the same side in
                            // Arabic.
                            ViewCompat.setLayoutDirection( sbView, ViewCompat.LAYOUT_DIRECTION_LTR);

                            sbView.setBackgroundColor(0xFFFF9900);

                            // Relies on the Material library's internal snackbar_text id to
                            // restyle the message.
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(textSize);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                            textView.setTypeface(face);
                            snackbar.show();
                            // snackCount makes the auto-opened dialog happen at most once per
                            // activity instance, however often the cap triggers. It needs the
                            // launching intent to carry a "count" extra.
                            if(snackCount==0) {
                                Bundle  bundle = getIntent().getExtras();
                                // The dialog opens by itself only when "count" is "1" and total is
                                // above 3. The ➕ action can still open it at any time.
                                if(bundle.getCharSequence("count").equals("1") && total>3){
                                    roadLimit();
                            }
                                snackCount++;
                            }

                        }


                    }
                });


            }
        });
    }
    int snackCount=0;
    public void roadLimit() {
        final Dialog redeem = new Dialog(this);
        redeem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeem.setContentView(R.layout.roadlimit);
        redeem.setCancelable(true);
        // Back still closes this dialog but an outside tap does not, unlike roadErrorLimit, which
        // closes on both.
        redeem.setCanceledOnTouchOutside(false);
        TextView tt=redeem.findViewById(R.id.textView);
        tt.setTypeface(face);
        redeem.show();


    }
    public void roadErrorLimit() {
        final Dialog redeem = new Dialog(this);
        redeem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeem.setContentView(R.layout.roaderrorlimit);
        redeem.setCancelable(true);
        redeem.setCanceledOnTouchOutside(true);
        TextView tt=redeem.findViewById(R.id.textView);
        tt.setTypeface(face);
        redeem.show();


    }

    public void onConnectionLost() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                final UiSettings settings = map.getUiSettings();
                settings.setMapToolbarEnabled(false);
                roadCalcul=findViewById(R.id.roadIB);
                aboutSpt=findViewById(R.id.aboutSpot);
                locationSp=findViewById(R.id.locationSpot);

                map.setOnInfoWindowClickListener( new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(final Marker arg0) {

                        locationSp.setVisibility(View.VISIBLE);
                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);




                        // With exactly two route points present, the route and info buttons are
                        // hidden and only the back-to-location button is shown.
                        if(markerPoints2.size()==2 ){
                            roadCalcul.setVisibility(View.INVISIBLE);
                            aboutSpt.setVisibility(View.GONE);
                            aboutSptKlik=false;

                            locationSp.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        });


    }

    public void onConnectionFound() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                final UiSettings settings = map.getUiSettings();
                settings.setMapToolbarEnabled(false);
                roadCalcul=findViewById(R.id.roadIB);
                aboutSpt=findViewById(R.id.aboutSpot);
                backLocation=findViewById(R.id.btBackLoc);
                locationSp=findViewById(R.id.locationSpot);


                map.setOnInfoWindowClickListener( new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(final Marker arg0) {

                        // Unlike the offline handler, this one first restores the route button
                        // before the two-point check below may hide it again.
                        roadCalcul.setVisibility(View.VISIBLE);
                        backLocation.setVisibility(View.INVISIBLE);
                        locationSp.setVisibility(View.VISIBLE);

                        LnDrive.setVisibility(View.GONE);
                        LnDrive2.setVisibility(View.GONE);



                        if(markerPoints2.size()==2){
                            roadCalcul.setVisibility(View.INVISIBLE);
                            aboutSpt.setVisibility(View.GONE);
                            aboutSptKlik=false;

                            locationSp.setVisibility(View.INVISIBLE);
                            backLocation.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        });


    }


    float zoom;
    TextView spottl20;
    boolean aboutSptKlik =false;
     float distance2;

    Location locationObj;


    double dlat,dlon;

    boolean hasCompass = true,clikCompass=false;
    String cbll="--";

    public void distanceCalcul() {
        try {

        // The result of this first call is discarded; only the second call's result is kept in
        // locationObj.
        getLastBestLocation();

         locationObj = getLastBestLocation();
        // Stays 0,0 when no fix exists, so the distance is then measured from that point. The
        // label is overwritten with " 0 Km " further down for that case.
        double lat=0,lon=0;
        if(locationObj!=null) {
            lat = locationObj.getLatitude();
            lon = locationObj.getLongitude();
             // clear() drops every pending key in this editor before the current position is
             // written, so only latitude and longitude go into this commit.
             es.clear();
             es.putString("latitude",String.valueOf(lat));
             es.putString("longitude", String.valueOf(lon));
             es.commit();
            // The warning icon is hidden only when a fix exists and hasCompass is set. Without a
            // fix it stays visible and animated.
            if (hasCompass)
            {
                try {
                    warn.clearAnimation();
                }catch (Exception e){}
                warn.setVisibility(View.GONE);

            }
        }else{
            warn.setVisibility(View.VISIBLE);
            warn.startAnimation(anim);
        }
        // A target saved under "latitude" wins over the tapped marker. Without a saved target,
        // arg0Marker2 must already hold a marker, or the null access is caught by the outer
        // handler and "Er8" is shown.
        if(savedLocationPreferences.contains("latitude")) {
             dlat = Double.parseDouble(savedLocationPreferences.getString("latitude", ""));
             dlon = Double.parseDouble(savedLocationPreferences.getString("longitude", ""));
            clikCompass=false;
        } else {
             dlat = arg0Marker2.getPosition().latitude;
             dlon= arg0Marker2.getPosition().longitude;

        }
         final LatLng clickLatLng = new LatLng(lat, lon);
         final LatLng showLatLng = new LatLng(dlat, dlon);
        getSreenDimanstions();
        Button g$=findViewById(R.id.play);
        Button none=findViewById(R.id.no);
        g$.setTypeface(face3);
        none.setTypeface(face3);
        g$.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving only happens when no target exists yet, so a second press never
                // overwrites the first target. The toast still appears in both cases.
                if (!savedLocationPreferences.contains("latitude")) {
                    ev.clear();

                    ev.putString("latitude", String.valueOf(dlat));
                    ev.putString("longitude", String.valueOf(dlon));

                    try {
                        shopClicked = arg0Marker2.getTitle();
                        // A title containing cbll ("--") is not used as the place name. The
                        // snippet is stored instead.
                        if (shopClicked.contains(cbll))
                            ev.putString("city",arg0Marker2.getSnippet());
                        else ev.putString("city",arg0Marker2.getTitle());
                    } catch (Exception e) {
                        // Reached when arg0Marker2 is null or has no title. The raw coordinates
                        // then serve as the name, e.g. "34.0 | -6.8".
                        ev.putString("city",dlat + " | " + dlon);
                    }

                    ev.commit();
                }
                String txt="Target saved";
                if(langArabic()) txt="تم تسجيل الهدف لتتبعه لاحقا";
                else if(langFrench()) txt="Cible enregistree";
                Toast.makeText(MainActivity.this, txt, Toast.LENGTH_LONG).show();

            }
        });

        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedLocationPreferences.contains("latitude")) {
                    try {
                        // If the confirmation dialog cannot be built, the target is wiped directly
                        // without asking.
                        targetDelet();
                    } catch (Exception e) {
                        ev.remove("latitude");
                        ev.clear();
                        ev.commit();
                        onBackPressed();
                    }

                } else {
                    String txt="No saved target!";
                    if(langArabic()) txt="لا يوجد أي هدف مسجل مسبقا!";
                    else if(langFrench()) txt="Pas de cible enregitree!";
                    Toast.makeText(MainActivity.this, txt, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Two points are appended on every call and the list is never cleared here, so it keeps
        // growing. That also makes the size check below always pass.
        markerPoints.add(clickLatLng);
        markerPoints.add(showLatLng);


        if (markerPoints.size() > 1) {


            Location loc1 = new Location("A");
            loc1.setLatitude(clickLatLng.latitude);
            loc1.setLongitude(clickLatLng.longitude);

            Location loc2 = new Location("B");
            loc2.setLatitude(showLatLng.latitude);
            loc2.setLongitude(showLatLng.longitude);
            // Straight-line distance in metres on the WGS84 ellipsoid, not a road distance.
            final float distance = loc1.distanceTo(loc2);

            distance2 = distance / 1000;
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            // Example: 12345 m gives distance2 12.345, shown as "12.35 Km".
            String formDistance2=String.format(Locale.US,"%.2f", distance2);
            String kmOrmeters=formDistance2+" Km";

            // Under one kilometre the value is shown in metres instead. Example: 742.5 m gives
            // "742.50 m".
            if(distance2<1.0f){
                kmOrmeters=String.format(Locale.US,"%.2f",
                        distance)+" m";
            }
            spottl20.setText(kmOrmeters);



            if(locationObj==null)
            spottl20.setText(" 0 Km ");

            // The value is hidden (transparent text, icon gone) and revealed in red 800 ms later,
            // giving a short blink on each update.
            inftrk.setVisibility(View.GONE);
                    spottl20.setTextColor(Color.TRANSPARENT);

            // A Handler created this way binds to the calling thread's looper, so the call must
            // run on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    inftrk.setVisibility(View.VISIBLE);
                    spottl20.setTextColor(Color.parseColor("#FF0000"));
                }
            }, 800);


        }
    }catch (Exception e){
            Toast.makeText(this, "Er8", Toast.LENGTH_SHORT).show();
        }
    }

    public void alert() {
       final Dialog alert = new Dialog(this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.sensor_alert);
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        TextView succes=alert.findViewById(R.id.TextView1);
        TextView msg=alert.findViewById(R.id.TextView2);
        succes.setTypeface(face);
        msg.setTypeface(face);
        alert.show();

    }
    public void targetDelet() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.deletarget);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView tt= alertadd.findViewById(R.id.textView12);

        Button g=alertadd.findViewById(R.id.play);
        Button n=alertadd.findViewById(R.id.no);
        g.setTypeface(face);
        n.setTypeface(face);

        tt.setTypeface(face);
        n.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 alertadd.dismiss();
             }

         });
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() is applied at commit, so every key in this editor's file is removed, not
                // just "latitude". onBackPressed then leaves the screen before the toast appears.
                ev.remove("latitude");
                ev.clear();
                ev. commit();
                alertadd.dismiss();
                onBackPressed();
                String txt="Target deleted";
                if(langArabic()) txt="تم حذف الهدف المسجل";
                else if(langFrench()) txt="Cible supprimee";
                Toast.makeText(MainActivity.this, txt, Toast.LENGTH_SHORT).show();
            }
            });

        alertadd.show();

    }
    public void targetCheck() {
        final Dialog alertadd = new Dialog(this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.checktarget);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView tt= alertadd.findViewById(R.id.textView12);

        Button g=alertadd.findViewById(R.id.play);
        Button n=alertadd.findViewById(R.id.no);
        g.setTypeface(face);
        n.setTypeface(face);

        tt.setTypeface(face);
        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertadd.dismiss();
                String alert="⚠ Please check the map ⚠";
                if(langArabic()) alert="⚠ المرجو مراجعة خريطة المصائد ⚠";
                else if(langFrench()) alert="⚠ Veuillez verifier les spots ⚠";
                Toast.makeText(MainActivity.this, alert, Toast.LENGTH_LONG).show();
            }

        });
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              alertadd.dismiss();
                // The application context starts MarkerMapActivity here, and the dialog is
                // dismissed first so it does not leak with the activity.
                Intent myIntent = new Intent(getApplicationContext(), MarkerMapActivity.class);
                MainActivity.this.startActivity(myIntent);
            }
        });

        alertadd.show();

    }
    LinearLayout LnDrive;
    LinearLayout LnDrive2;

    public void enableGpss() {
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        // An outside tap cannot close it, but Back can.
        ad.setCanceledOnTouchOutside(false);
        LayoutInflater ll = LayoutInflater.from(this);
        View view = ll.inflate(R.layout.hb, null);
        ad.setCancelable(true);
        ad.setView(view);
        ad.show();
    }
    /**
     * Reports only whether a network is currently connected, not whether the internet is actually
     * reachable.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();

    }


}
