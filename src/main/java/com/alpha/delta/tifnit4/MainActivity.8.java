package com.alpha.delta.tifnit4;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback,SensorEventListener {
    ImageButton aboutSpt,backLocation,locationSp,driv2,roadCalcul,location;

    LinearLayout LinResult,LnDrive,LnDrive2;
    SharedPreferences pref, prefPb;

    SharedPreferences.Editor editor;

    private Polyline Polyline;
    private Polyline Polyline2;
    float zIndex =0.0f;
    TextView nameDist, distancButton, distancButtonAlt,distancButton2;
    SupportMapFragment mapFragment;
    private GoogleMap map;
    private int width;

    String mojawir,masafa,masafa2,nonet;


    Polyline directLine;
    PolylineOptions lineOptions;
    PolylineOptions lineOptions2;
    RelativeLayout waitImageRL;
    Marker arg0Marker2 = null;

    boolean enabled;
    boolean clickRoadCalc = false;

    boolean canclickRoadCalc = false;
    Typeface face;


    int roaderrorcalculrasult =0;
    int routNumber = 1;
    Animation anim;
    Vibrator v;


    private void adsNative() {
        // A fully transparent background lets the template's own layout show through.
        ColorDrawable background = new ColorDrawable(Color.parseColor("#00000000"));
        final TemplateView template = findViewById(R.id.my_template);
        // The template stays hidden until an ad has loaded, so an empty slot is never shown.
        template.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.

                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().
                                withMainBackgroundColor(background).withCallToActionTextTypeface(face)
                                .withCallToActionTextSize(20).
                                withPrimaryTextTypeface(face).withSecondaryTextTypeface(face).withTertiaryTextTypeface(face).build();

                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                })

                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void adsBannerl() {

        final AdView adView = findViewById(R.id.banner2);

        final AdRequest adRequest = new AdRequest.Builder().build();

        prefPb = getSharedPreferences("switch", MODE_PRIVATE);

        prefPb.getBoolean("sbs", false);

        Handler someHandler2 = new Handler();
        // The banner request is delayed by 20 seconds after this call. The "sbs" preference is
        // read but its value is not used.
        someHandler2.postDelayed(new Runnable() {

            @Override
            public void run() {

                adView.loadAd(adRequest);

            }
        }, 20000);
    }


    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

// Fetches data from url passed
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            // Any download failure yields an empty string, which the parser then rejects, giving a
            // null result.
            try {

                data = downloadUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Invokes the thread for parsing the JSON data
            new ParserTask().execute(result);
        }
    }

    public class MyMarker  {

        private LatLng position;
        private BitmapDescriptor icon;
        private String title;
        private String snippet;
        private Float zIndex;

        public MyMarker( LatLng position, BitmapDescriptor icon, String title, String snippet,Float zIndex) {
            this.position = position;
            this.icon = icon;
            this.title = title;
            this.snippet = snippet;
            this.zIndex = zIndex;

        }



        public BitmapDescriptor getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }



        public String getSnippet() {
            return snippet;
        }
        /**
         * Anchoring at (0.5, 0.5) centres the icon on the position instead of the default
         * bottom-centre.
         */
        public MarkerOptions buildGoogleMarker() {
            return new MarkerOptions().position(position).icon(icon).title(title).snippet(snippet).anchor(0.5f, 0.5f)
                    .zIndex(zIndex);
        }

    }

    /**
     * A class to parse the directions JSON into routes and draw them
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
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

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Both option sets are cleared so that a failed or empty result cannot draw lines left
            // over from an earlier call.
            lineOptions = null;
            lineOptions2 = null;
            MarkerOptions markerOptions = new MarkerOptions();

            if (langArabic()) {



                mojawir = "لحساب المسافة الطرقية إختر مصيد آخر مجاور";
                masafa = "المسافة الطرقية: ";
                nonet = "يتعذر الاتصال!";
                masafa2 =" يتعذر الحساب!";

            } else if (langFrench()) {



                mojawir = "Choisissez un spot avoisinant afin de calculer la distance routiere";


                masafa = "Distance Routiere: ";
                nonet = "Pas d'internet!";
                masafa2 = "indisponible";

            } else {

                mojawir = "Choose a nearby spot to calculate the road distance";

                masafa = "Road distance: ";
                nonet = "No internet!";
                masafa2 = "unavailable";
            }

            // When there is no connection, the "unavailable" text is replaced with the no-internet
            // message for the failure display below.
            if (isOnline() == false) {
                masafa2 = nonet;
            }
            findViewById(R.id.progress1).setVisibility(View.GONE);
            try {
                // directLine may not have been created yet; a missing line is ignored.
                directLine.setVisible(true);
            } catch (Exception e) {
            }


            String resStr = String.valueOf(result);
            // Results shorter than 50 characters are treated as a failure or status marker rather
            // than route data. String.valueOf turns a null result (a parse failure in
            // doInBackground) into "null", which also takes this branch, so the loop below never
            // runs on null.
            if(resStr.length()<50) {
                // The status check compares the whole printed form of the list, so it only matches
                // when the parser returns exactly one route holding one map with the single key
                // statusR.
                if(resStr.equals("[[{statusR=OVER_QUERY_LIMIT}]]")){
                    driv2.startAnimation(anim);
                    driv2.setVisibility(View.VISIBLE);
                }
                else{

                    driv2.setVisibility(View.INVISIBLE);
                }
                if (resStr.equals("[[{statusR=NOT_FOUND}]]") || resStr.equals("[[{statusR=ZERO_RESULTS}]]")) {

                    if(clickRoadCalc== true) {
                        Toast.makeText(MainActivity.this, mojawir, Toast.LENGTH_SHORT).show();
                    }
            }
                waitImageRL.setVisibility(View.GONE);
                distancButton.setVisibility(View.VISIBLE);
                distancButtonAlt.setVisibility(View.GONE);
                distancButton2.setVisibility(View.VISIBLE);
                String mas_fa = masafa + masafa2;
                Spannable spannable = new SpannableString(mas_fa);
                // The colour span covers only the part after the label: for "Road distance: " plus
                // "unavailable" it runs from 15 to 26, so only the value is coloured.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#02d5ff")), masafa.length(), mas_fa.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                distancButton.setText(spannable, TextView.BufferType.SPANNABLE);

                LinResult.animate().translationY(0).setDuration(1000);

                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                // Returning here skips the polyline drawing, the roadCnt counter and the
                // re-enabling of road calculation, so a failed lookup never counts as a
                // calculation.
                return;
            }
            roaderrorcalculrasult = 0;
            int roadK =1;
            String distanceD = "";
            String distanceK = "";
            for (int i = 0; i < result.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                ArrayList<LatLng> points2 = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();
                lineOptions2 = new PolylineOptions();
                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);


                // routNumber walks 1, 2, 3 and wraps back to 1 across iterations, so the
                // main-route pass runs for the first routes and the alternative pass for the later
                // ones. When there is a single route it is reset to 0, and the increment below
                // brings it back to 1.
                if(routNumber==1 || routNumber==2 || routNumber==3){
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // In each path, entry 0 holds the distance and entry 1 is skipped;
                        // coordinates start at entry 2.
                        if (j == 0) {
                            distanceD = point.get("distance");
                        } else if (j == 1) {
                        } else {
                            try {
                                // roadK counts the coordinate entries read for the first route,
                                // starting at 1. The alternative pass uses it as the index where
                                // the second route's data begins within the same path.
                                if(routNumber==1)
                                    roadK = roadK+1;
                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));

                            LatLng position = new LatLng(lat, lng);

                            points.add(position);
                        } catch (Exception e) {
                                // An entry without parseable lat or lng ends this route's points.
                                // The break leaves the points gathered so far, which are still
                                // drawn.
                                break;

                          }
                        }

                    }


                    if (result.size()==1){
                        routNumber=0;
                        distancButtonAlt.setVisibility(View.GONE);
                    }else {
                        distancButtonAlt.setVisibility(View.VISIBLE);
                    }
             }


                // The alternative route's points start where the main route's points end
                if(routNumber==2 || routNumber==3) {
                    // This pass reads from index roadK onward, where it expects the same layout
                    // again: a distance at roadK, a skipped entry at roadK+1, then coordinates. If
                    // roadK is past the end of the path, the loop does nothing and distanceK stays
                    // empty.
                    for (int j = roadK; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        if (j == roadK) {

                            distanceK = point.get("distance");
                        } else if (j == roadK+1) {
                        } else {
                            try {
                                double lat = Double.parseDouble(point.get("lat"));
                                double lng = Double.parseDouble(point.get("lng"));

                                LatLng position = new LatLng(lat, lng);

                                points2.add(position);
                            } catch (Exception e) {
                                break;
                        }
                    }
                    }
                        // With fewer than three routes the cycle restarts after the alternative
                        // pass, so the next iteration treats its route as a main route again.
                        if(result.size()<3) {
                            routNumber = 0;

                        }
                        if(result.size()>=3 && routNumber==3){
                            routNumber=0;
                        }

                }
                routNumber=routNumber+1;


                // Only the options from the last loop iteration survive, so just the last route's
                // lines are drawn. If result is empty, both options stay null from the reset
                // above.
                lineOptions.addAll(points);
                lineOptions.width(10);
                lineOptions.color(Color.parseColor("#02d5ff"));


                    lineOptions2.addAll(points2);
                    lineOptions2.width(10);
                    lineOptions2.color(Color.parseColor("#32CD32"));


            }
            // The views are looked up again here because later code adds them back into distanceLN
            // by reference.
            distancButton = (TextView) findViewById(R.id.distanceBT);
            distancButtonAlt = (TextView) findViewById(R.id.distanceBTAlt);
            nameDist = (TextView) findViewById(R.id.tvNameDist);
            location = (ImageButton) findViewById(R.id.locationButton);
            locationSp = (ImageButton) findViewById(R.id.locationSpot);
            roadCalcul = (ImageButton) findViewById(R.id.roadIB);
            aboutSpt = (ImageButton) findViewById(R.id.aboutSpot);
            backLocation = (ImageButton) findViewById(R.id.btBackLoc);
            distancButton.setVisibility(View.VISIBLE);

            try {
                // Thousands separators are dropped from the distance text, so "1,234 km" becomes
                // "1234 km".
                String  res2 = distanceD.replace(",", "");
                String mas_fa = masafa + res2;
                Spannable spannable = new SpannableString(mas_fa);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#02d5ff")), masafa.length(), mas_fa.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                distancButton.setText(spannable, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }


           try {
               String   mas_fa2 = distanceK.replace(",", "");

                 if(langArabic()){
                     // For Arabic the unit is moved to the front: "12 km" becomes "km 12 ".
                     String roadk = mas_fa2.replace("km","");
                     distancButtonAlt.setText("km " + roadk);}
                 else {
                     distancButtonAlt.setText(mas_fa2);
                 }
                 distancButtonAlt.setTextColor(Color.parseColor("#32CD32"));

            } catch (Exception e) {

                distancButtonAlt.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // For non-Arabic layouts the row is rebuilt so the main distance comes before the
            // alternative. The array of old children is filled but never used afterwards.
            if(langArabic()==false){
                LinearLayout linearLayout =  findViewById(R.id.distanceLN);
                int childCount = linearLayout.getChildCount();
                View[] views = new View[childCount];
                for (int i = 0; i < childCount; ++i) {
                    views[i] = linearLayout.getChildAt(i);
                }
                // Views added back must no longer have a parent, otherwise addView throws, so the
                // row is cleared first.
                linearLayout.removeAllViews();
                linearLayout.addView(distancButton);
                linearLayout.addView(distancButtonAlt);
            }

            // Earlier route lines are removed before new ones are added asynchronously below. Both
            // branches then restore the same controls.
            if (Polyline != null) {

                Polyline.remove();
                if (Polyline2 != null) {

                    Polyline2.remove();
                }

                waitImageRL.setVisibility(View.GONE);

                if (arg0Marker2 != null)
                    locationSp.setVisibility(View.VISIBLE);

                location.setVisibility(View.VISIBLE);
                // The drive panels are shown only when GPS is off.
                if (enabled == false) {
                    LnDrive.setVisibility(View.VISIBLE);
                    LnDrive2.setVisibility(View.VISIBLE);
                }

                findViewById(R.id.progress1).setVisibility(View.GONE);

                LinResult.animate().translationY(0).setDuration(1000);
            } else {

                waitImageRL.setVisibility(View.GONE);

                if (arg0Marker2 != null)
                    locationSp.setVisibility(View.VISIBLE);

                location.setVisibility(View.VISIBLE);
                if (enabled == false) {
                    LnDrive.setVisibility(View.VISIBLE);
                    LnDrive2.setVisibility(View.VISIBLE);
                }

                findViewById(R.id.progress1).setVisibility(View.GONE);
                LinResult.animate().translationY(0).setDuration(1000);
            }
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The alternative line is added before the main one, so the main line draws on
                    // top at equal z-index. This callback runs later, after the fields have
                    // already been assigned by the loop.
                    Polyline2 = googleMap.addPolyline(lineOptions2);
                    Polyline = googleMap.addPolyline(lineOptions);

                }
            });

            pref = getSharedPreferences("switch", MODE_PRIVATE);
            editor = pref.edit();
            // roadCnt is persisted in the "switch" preferences file and goes up by one for every
            // successful road calculation. commit writes synchronously on the main thread.
            int roadCnt = pref.getInt("roadCnt", 0);
            roadCnt = roadCnt + 1;
            editor.putInt("roadCnt", roadCnt);
            editor.commit();

            Handler someHandler = new Handler();
            // Another road calculation is allowed only 20 seconds after a result is shown.
            someHandler.postDelayed(new Runnable() {

                @Override
                public void run() {


                    canclickRoadCalc = true;

                }
            }, 20000);

            waitImageRL.setVisibility(View.GONE);


            // VibrationEffect needs API 26; older devices use the deprecated duration-only call.
            // Both vibrate for 50 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(50, 10));
            } else {
                v.vibrate(50);
            }

        }
    }
}
