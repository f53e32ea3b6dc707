/*
 * Shows a weather map page in a WebView and lets the user switch between four map types:
 * temperature, pressure, wind and clouds. Each type has its own URL for each language, chosen from
 * the stored "selectedlang" preference. onCreate wires everything together: layout and fonts,
 * WebView settings, a WebViewClient that keeps navigation on the map host and reacts to load
 * errors, the four map-type buttons, a single cycling button that clicks them in turn, and the ad
 * and analytics setup. The shared field link holds the page last requested, and the error handler
 * compares failures against it. For non-subscribers an interstitial is loaded at start and shown
 * from onBackPressed, which lets the user leave only once canExit has been set by a finished page
 * load or a five-second timer.
 */
package com.alpha.delta.tifnit4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ForecastMapActivity extends AppCompatActivity {

    RelativeLayout notFoundLayoutOld, notFoundLayout, blackOverlay;

    TextView label1, label2, label3, label4, cityTitle;
    TextView cantLoadtxt;

    Button showB;
    /**
     * Counts every touch on the WebView; the touch listener in onCreate increments it.
     */
    int touchCount;
    /**
     * Read from preferences with "yes" as the default. The literal "yes" shows the row of map-type
     * buttons, and any other value shows the single cycling button instead.
     */
    String hidBttmButtnFrcst;
    LinearLayout icons;
    WebView webView;

    /**
     * AdMob interstitial. It is set when a load succeeds and cleared when it is shown or when a
     * load fails, so displayInterstitial has nothing to show outside that window.
     */
    private InterstitialAd interstitialAd;
    LinearLayout mapTypeTempButton, mapTypePressureButton, mapTypeWindButton, mapTypeCloudsButton;
    final int hScroll=530;
    /**
     * Gates onBackPressed. It becomes true five seconds after onCreate, or earlier if a page
     * finishes loading first.
     */
    boolean canExit =false;
    /**
     * Consecutive online taps on the temperature, pressure, wind and clouds buttons. A tap on one
     * button resets the other three counters, and the third uninterrupted tap clears the WebView
     * cache.
     */
    int counter1=0;
    int counter2=0;
    int counter3=0;
    int counter4=0;
    AlertDialog  alertadd;
    /**
     * Position in the cycle driven by showB, from 0 to 3. Each tap advances it, and 3 wraps back
     * to 0.
     */
    int buttonState=0;
    MediaPlayer clickSound;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;

    boolean check = false;
    /**
     * URL of the map page last requested. onReceivedError hides the map only when the failing URL
     * equals this value.
     */
    String link;
    SharedPreferences prefPb;
    boolean shown = true;
    boolean admobInit = false;
    SharedPreferences storedLanguage;
    private LevelPlayInterstitialListener mInterstitialListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        String mLang = storedLanguage.getString("selectedlang", "");

        // langArabic is true only when no language is stored, so this block runs only in that
        // case.
        if (langArabic()) {
            Locale locale = new Locale("");
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT > 24) {
                getApplicationContext().createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
            // Runs after either branch, so the configuration goes through updateConfiguration on
            // every API level before the layout is inflated below.
            resources.updateConfiguration(configuration, displayMetrics);
        }
        // Inflated after the locale change, so the layout resolves its resources with the updated
        // configuration.
        setContentView(R.layout.forecast_map);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        boolean sbsOn;

        // Tapping the toolbar acts as Back, so it goes through the same canExit gate and
        // interstitial logic as the system Back key.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returning true consumes the long press, so it does not also fire the click listener
        // above.
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        sbsOn = prefPb.getBoolean("sbs", false);


        // Interstitial loading starts only when the "sbs" switch is off and "startAdsShowed" is
        // unset or false; onBackPressed checks the same condition before showing.
        if (!sbsOn && !storedLanguage.getBoolean("startAdsShowed",false)){
            adsInterstitialIronSource();
        }


        PackageInfo pInfo = null;

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name becomes part of the screen name that is reported below.
        String version = pInfo.versionName;
        // Any failure while reporting the screen view is swallowed, so analytics cannot stop the
        // screen from opening.
        try {
            // Get tracker.
            Tracker t = ((MyApp) getApplication()).getTracker(
                    MyApp.TrackerName.APP_TRACKER);
            t.setScreenName("ForecastMap" + version);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
        icons = findViewById(R.id.icons);

        showB=findViewById(R.id.button3);
        // When a language is stored, the icon row is laid out right-to-left.
        if (!langArabic())
            ViewCompat.setLayoutDirection(icons, ViewCompat.LAYOUT_DIRECTION_RTL);

        // bnr is captured by the touch listener further down.
        SharedPreferences bnr= getSharedPreferences("Str",MODE_PRIVATE);
        SharedPreferences.Editor editor2= bnr.edit();

        Date c= new Date();
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        String datetoday= df.format(c);

        String countryD= PreferenceManager.getDefaultSharedPreferences(this).getString("checkedCountry","");

        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        hidBttmButtnFrcst=storedLanguage.getString("hidBttmButtnFrcstwwwwwwwwwwww","yes");


        webView= findViewById(R.id.webView);
        notFoundLayout =findViewById(R.id.notfound);
        blackOverlay=findViewById(R.id.black2);

        label1 = findViewById(R.id.t1);
        label2 = findViewById(R.id.t2);
        label3 = findViewById(R.id.t3);
        label4 = findViewById(R.id.t4);
        cantLoadtxt =findViewById(R.id.und);
        clickSound= MediaPlayer.create(this,R.raw.a2);
        // Labels use size 17 when no language is stored and 15 otherwise; the French branch and
        // the default branch set the same size.
        if (langArabic()){
            label1.setTextSize(17);
            label2.setTextSize(17);
            label3.setTextSize(17);
            label4.setTextSize(17);
        }else if (langFrench()){

            label1.setTextSize(15);
            label2.setTextSize(15);
            label3.setTextSize(15);
            label4.setTextSize(15);
        }else {
            label1.setTextSize(15);
            label2.setTextSize(15);
            label3.setTextSize(15);
            label4.setTextSize(15);
        }



        Dif();



        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setBackgroundColor(Color.BLACK);

        // Offline, cache mode 3 (LOAD_CACHE_ONLY) lets a previously cached copy of the map render.
        // Online, -1 (LOAD_DEFAULT) follows normal cache rules. Every map-type button repeats the
        // same switch.
        if (!isNetworkAvailable()) {
            webView.getSettings().setCacheMode(3);
        } else {
            webView.getSettings().setCacheMode(-1);
        }
        // The first page is the wind map, which is why label3 starts highlighted further down;
        // each language gets its own URL variant.
        if (langArabic())
            link= "https://www.mapsite.example/fr/weblinks/mapwind";
        else if (langFrench())
            link = "https://www.mapsite.example/fr/weblinks/mapwind2";
        else
            link= "https://www.mapsite.example/fr/weblinks/mapwind3";
        webView.loadUrl(link);
        webView.setVerticalScrollBarEnabled(false);

        // Reads "check" from the "MyPref" file, keeping the field's current value as the default.
        check=getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("check",check);
        webView.setOnTouchListener(new View.OnTouchListener() {
            float height;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float currentXPosition = event.getY();
                // Each touch is counted, and then the page is scrolled toward its bottom with a y
                // value far beyond any normal page height.
                touchCount++;
                String st=bnr.getString("Str","");
                AdView mAdView = findViewById(R.id.banner2);
                webView.scrollTo(0, 1000000000);
                // Returning false leaves the event to the WebView, so scrolling and taps on the
                // map still reach the page.
                return false;
            }
        });

        // One-element arrays let the anonymous WebViewClient below change these flags, because
        // captured locals must be effectively final.
        final boolean[] loadingFinished = {true};
        final boolean[] redirect = {false};


        // Fallback for canExit: Back starts working after 5000 ms even if no page has finished
        // loading by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                {
                    canExit=true;
                }

            }
        }, 5000);
        // Exactly one of the two controls is visible: the icon row for "yes", or showB for any
        // other value.
        if(hidBttmButtnFrcst.equals("yes")){
            icons.setVisibility(View.VISIBLE);
            showB.setVisibility(View.GONE);
        }
        else {
            icons.setVisibility(View.GONE);
            showB.setVisibility(View.VISIBLE);


        }

        webView.setWebViewClient(new WebViewClient() {
            // Returning true means the WebView never navigates by itself. URLs on the map
            // site's host are reloaded inside this view, and all other links are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("www.mapsite.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                }

                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                try {
                    // The progress view shown here is hidden again in onPageFinished or
                    // onBackPressed; failures while toggling it are ignored.
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                    if (hidBttmButtnFrcst.equals("no")){
                        showB.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page is shown from its bottom. pageDown(true) jumps to the end,
                // and scrollTo repeats what the touch listener does.
                webView.pageDown(true);
                webView.scrollTo(0, 1000000000);
                // Marks the screen as ready to leave, which unblocks onBackPressed before the
                // five-second timer fires.
                canExit = true;
                webView.setVisibility(View.VISIBLE);
                if(hidBttmButtnFrcst.equals("no")) {
                    showB.setVisibility(View.VISIBLE);

                }

                try {
                    findViewById(R.id.progress1).setVisibility(View.GONE);
                } catch (Exception e) {
                }

                // Runs only for the first finished page. firsttar goes from 0 to 1 here and is
                // never reset, so showB is restyled 3000 ms later once per activity instance.
                if (firsttar == 0) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            {
                                showB.setBackgroundResource(R.drawable.rounded_corner7);
                                showB.setText("\u0627\u0644\u0640\u0640\u0633\u062d\u0640\u0640\u0627\u0628");
                            }

                        }
                    }, 3000);
                    firsttar = firsttar + 1;
                }

                if (langArabic()) {
                } else if (langFrench()) {
                } else {

                }

                // The flags are arrays shared with no other method, so only this callback reads or
                // writes them.
                if (!redirect[0]) {
                    loadingFinished[0] = true;
                }

                if (loadingFinished[0] && !redirect[0]) {
                    if (!isNetworkAvailable()) {

                    } else {

                    }
                } else {
                    redirect[0] = false;
                    Toast.makeText(getApplication(), "\u061f", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
                // A load error on the current page is ignored while the cache mode is 2
                // (LOAD_NO_CACHE).
                if (webView.getSettings().getCacheMode() == 2
                        && link.equals(failingUrl)) {
                    return;
                }

                // Only a failure of the main page itself hides the map and the cycle button;
                // failures of resources it pulls in leave the view alone. A later finished load or
                // any map-type button makes the WebView visible again.
                if (link.equals(failingUrl)) {

                    webView.setVisibility(View.INVISIBLE);
                    showB.setVisibility(View.INVISIBLE);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }


        });


        mapTypeTempButton =findViewById(R.id.r1);
        mapTypePressureButton =findViewById(R.id.r2);
        mapTypeWindButton =findViewById(R.id.r3);
        mapTypeCloudsButton =findViewById(R.id.r4);

        // Each tap plays the click sound, relabels showB and clicks the next map-type button in
        // the order pressure, wind, temperature, clouds, then pressure again. Because the first
        // page is the wind map, the first tap moves to pressure.
        showB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                if (buttonState==0){
                    showB.setText("\u0627\u0644\u0640\u0636\u0640\u0640\u063a\u0640\u0640\u0637");
                    mapTypePressureButton.performClick();
                    buttonState++;

                }
                else if (buttonState==1){
                    showB.setText("\u0627\u0644\u0640\u0640\u0631\u064a\u0640\u0640\u0627\u062d");
                    buttonState++;
                    mapTypeWindButton.performClick();
                }
               else if (buttonState==2) {
                    showB.setText("\u0627\u0644\u0640\u0640\u062d\u0640\u0640\u0631\u0627\u0631\u0629");
                    buttonState++;
                    mapTypeTempButton.performClick();
                }
                else if (buttonState==3){
                        showB.setText("\u0627\u0644\u0640\u0640\u0633\u062d\u0640\u0640\u0627\u0628");
                    buttonState = 0;
                    mapTypeCloudsButton.performClick();

                    }


                }

        });


        cityTitle = findViewById(R.id.cityTitle);
        // The same font is applied to the four labels, the title and the load-failure text, so
        // they render alike in every language.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        label1.setTypeface(custom_font);
        label2.setTypeface(custom_font);
        label3.setTypeface(custom_font);
        label4.setTypeface(custom_font);
        cityTitle.setTypeface(custom_font);
        cantLoadtxt.setTypeface(custom_font);
        // The selected label uses the dark color and the others the light one. label3 starts
        // selected to match the initial wind page.
        label3.setTextColor(Color.parseColor("#0c2741"));

        mapTypeTempButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the other three counters means only uninterrupted taps on this button
                // count toward a cache clear.
                counter2 = 0;
                counter3 = 0;
                counter4 = 0;
                if (langArabic()) {
                    link = "https://www.mapsite.example/fr/weblinks/maptemp";
                } else if (langFrench()) {
                    link = "https://www.mapsite.example/fr/weblinks/maptemp2";
                } else {
                    link = "https://www.mapsite.example/fr/weblinks/maptemp3";
                }
                // Offline, the counter is left alone and the page is served from the cache only.
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(3);
                    webView.loadUrl(link);
                } else {
                    // Example: three online taps in a row set counter1 to 1, 2, then 3. On the
                    // third tap it resets to 0, the cache is cleared and the current page is
                    // reloaded before loadUrl requests the temperature map.
                    counter1++;
                    if (counter1 == 3) {
                        counter1 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }
                    webView.getSettings().setCacheMode(-1);
                    webView.loadUrl(link);
                }

                // This button gets the selected background and label1 the dark color; the other
                // three buttons and labels are reset.
                mapTypeTempButton.setBackgroundResource(R.drawable.button_knot_top_select);
                mapTypePressureButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeWindButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeCloudsButton.setBackgroundResource(R.drawable.button_knot_top);
                label1.setTextColor(Color.parseColor("#0c2741"));
                label2.setTextColor(Color.parseColor("#cee3f6"));
                label3.setTextColor(Color.parseColor("#cee3f6"));
                label4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
                if (hidBttmButtnFrcst.equals("no")) {
                    showB.setVisibility(View.VISIBLE);

                }
                try {
                    // Shows progress until onPageFinished hides it again.
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });

        mapTypePressureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the temperature button, but using counter2 and the pressure URLs;
                // this button and label2 become the selected pair.
                counter1 = 0;
                counter3 = 0;
                counter4 = 0;
                if (langArabic()) {
                    link = "https://www.mapsite.example/fr/weblinks/mappressure";
                } else if (langFrench()) {
                    link = "https://www.mapsite.example/fr/weblinks/mappressure2";
                } else {
                    link = "https://www.mapsite.example/fr/weblinks/mappressure3";
                }
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(3);
                    webView.loadUrl(link);
                } else {
                    counter2++;
                    if (counter2 == 3) {
                        counter2 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }
                    webView.getSettings().setCacheMode(-1);
                    webView.loadUrl(link);
                }
                mapTypeTempButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypePressureButton.setBackgroundResource(R.drawable.button_knot_top_select);
                mapTypeWindButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeCloudsButton.setBackgroundResource(R.drawable.button_knot_top);
                label1.setTextColor(Color.parseColor("#cee3f6"));
                label2.setTextColor(Color.parseColor("#0c2741"));
                label3.setTextColor(Color.parseColor("#cee3f6"));
                label4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
                if (hidBttmButtnFrcst.equals("no")) {
                    showB.setVisibility(View.VISIBLE);

                }
                try {
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });

        mapTypeWindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the temperature button, but using counter3 and the wind URLs; this
                // button and label3 become the selected pair.
                counter2 = 0;
                counter1 = 0;
                counter4 = 0;
                if (langArabic()) {
                    link = "https://www.mapsite.example/fr/weblinks/mapwind";
                } else if (langFrench()) {
                    link = "https://www.mapsite.example/fr/weblinks/mapwind2";
                } else {
                    link = "https://www.mapsite.example/fr/weblinks/mapwind3";
                }
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(3);
                    webView.loadUrl(link);
                } else {

                    counter3++;
                    if (counter3 == 3) {
                        counter3 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }
                    webView.getSettings().setCacheMode(-1);
                    webView.loadUrl(link);
                }
                mapTypeTempButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypePressureButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeWindButton.setBackgroundResource(R.drawable.button_knot_top_select);
                mapTypeCloudsButton.setBackgroundResource(R.drawable.button_knot_top);
                label1.setTextColor(Color.parseColor("#cee3f6"));
                label2.setTextColor(Color.parseColor("#cee3f6"));
                label3.setTextColor(Color.parseColor("#0c2741"));
                label4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
                if (hidBttmButtnFrcst.equals("no")) {
                    showB.setVisibility(View.VISIBLE);

                }
                try {
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });

        mapTypeCloudsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the temperature button, but using counter4 and the clouds URLs;
                // this button and label4 become the selected pair.
                counter2 = 0;
                counter3 = 0;
                counter1 = 0;
                if (langArabic()) {
                    link = "https://www.mapsite.example/fr/weblinks/mapclouds";
                } else if (langFrench()) {
                    link = "https://www.mapsite.example/fr/weblinks/mapclouds2";
                } else {
                    link = "https://www.mapsite.example/fr/weblinks/mapclouds3";
                }
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(3);
                    webView.loadUrl(link);
                } else {
                    counter4++;
                    if (counter4 == 3) {
                        counter4 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }
                    webView.getSettings().setCacheMode(-1);
                    webView.loadUrl(link);
                }
                mapTypeTempButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypePressureButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeWindButton.setBackgroundResource(R.drawable.button_knot_top);
                mapTypeCloudsButton.setBackgroundResource(R.drawable.button_knot_top_select);
                label1.setTextColor(Color.parseColor("#cee3f6"));
                label2.setTextColor(Color.parseColor("#cee3f6"));
                label3.setTextColor(Color.parseColor("#cee3f6"));
                label4.setTextColor(Color.parseColor("#0c2741"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
                if (hidBttmButtnFrcst.equals("no")) {
                    showB.setVisibility(View.VISIBLE);

                }
                try {
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }
        });

        AdView adView = findViewById(R.id.banner2);
        // The banner starts hidden and becomes visible only in onAdLoaded; a failed load hides it
        // again. adsBannerl is the method that requests a banner for this view.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });


        // The event name depends on the "sbs" switch; in-app messages are left unsuppressed in
        // both cases.
        if (sbsOn) {
            inAppMessagingInitialization(this, false, "ForecastMapSubs");
        } else {
            inAppMessagingInitialization(this, false, "ForecastMapNotSubs");

        }
    }


    /**
     * Sets the in-app messaging suppression flag first. Then, for a non-empty name, it logs an
     * analytics event and fires an in-app messaging trigger with that same name. Any exception
     * from either SDK is swallowed, so callers never see a failure. Being static, it works with
     * any Context passed in.
     */
    public static void inAppMessagingInitialization(Context context, boolean firebaseInAppMessagingSuppress, String message) {
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(firebaseInAppMessagingSuppress);
            if (!message.equals("")) {
                FirebaseAnalytics.getInstance(context).logEvent(message, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(message);
            }
        } catch (Exception e) {

        }
    }




    @Override
    public void onBackPressed() {
        try {
            findViewById(R.id.progress1).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // Until canExit is true, a Back press only hides the progress view and the activity stays
        // open.
        if (canExit) {
            boolean sbsOn;
            boolean pbOn;
            int goToHome;
            prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
            goToHome = prefPb.getInt("firstrun", 0);
            sbsOn = prefPb.getBoolean("sbs", false);
            pbOn = prefPb.getBoolean("pb", false);

            SharedPreferences.Editor editorx = prefPb.edit();
            // "xTimeadshowed" wraps above 2: a stored 3 is written back as 0, and values 0 to 2
            // are written back unchanged because y stays 0.
            int x = prefPb.getInt("xTimeadshowed", 0);
            if (x > 2) {
                x = 0;
            }

            int y = 0;
            // Same condition as the load in onCreate. The IronSource interstitial is preferred
            // when it is ready; otherwise the AdMob one is shown if a load has succeeded.
            if (!sbsOn && !storedLanguage.getBoolean("startAdsShowed",false)) {
                if (IronSource.isInterstitialReady()) {
                    displayInterstitialIronSource();
                }
                else {
                    displayInterstitial();
                }


            }
            x += y;
            editorx.putInt("xTimeadshowed", x);
            editorx.commit();

            // The activity finishes through super only inside the gate, after any interstitial
            // show has been requested.
            super.onBackPressed();
        }


    }

    int counter;
    int firsttar = 0;



    /**
     * True only when an active network exists and reports itself connected; having no active
     * network gives false. The network type is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // True when the stored date is missing, unreadable or more than five days old
    public boolean Dif() {


        // Reads the "Str" entry of the "Str" preferences file as a yyyy-MM-dd date.
        SharedPreferences bnr = getSharedPreferences("Str", MODE_PRIVATE);
        String countryD = bnr.getString("Str", "");

        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String datetoday = df.format(c);

        Calendar cal = Calendar.getInstance();

        Boolean t = false;
        // Any value that does not parse as yyyy-MM-dd lands in the catch and sets t, which makes
        // the method return true.
        try {
            Date c2;
            if (countryD != null) {

                c2 = df.parse(countryD);
            } else {
                c2 = null;
                t = true;
            }

            cal.setTime(c2);
        } catch (Exception e) {
            e.printStackTrace();
            t = true;
        }


        // diff runs from the parsed date's local midnight to now, and toDays truncates. So 5 days
        // and 23 hours counts as 5 and gives false, while 6 full days gives true. If parsing
        // failed, cal still holds the current time, but t decides the result first.
        long diff = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
        long days = TimeUnit.MILLISECONDS.toDays(diff);


        if (t) {

            return true;
        } else {
            if (days > 5) {
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to IronSource, paired with the onPause call below.
        IronSource.onResume(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The click sound is released here, so no listener may play it after the activity is
        // destroyed.
        clickSound.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Call the onPause method with this call - IronSource SDK methods
        IronSource.onPause(this);


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meteo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item reloads the current page. Online, every third selection also clears the
        // cache first: counter goes 1, 2, then 3, which resets it to 0 and clears.
        clickSound.start();
        if (!isNetworkAvailable()) {
            webView.reload();
        } else {
            counter++;
            if(counter==3){
                counter=0;
                webView.clearCache(true);
            }
            webView.reload();
        }



        // The return value is whatever the superclass reports for this item.
        return super.onOptionsItemSelected(item);
    }


    public void enableGpss() {

        // Builds a dialog from the hb layout that Back can cancel but a touch outside cannot; it
        // is kept in alertadd.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertadd = builder.create();
        alertadd.setCanceledOnTouchOutside(false);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.hb, null);
        alertadd.setCancelable(true);
        alertadd.setView(view);
        alertadd.show();

    }
    public boolean langArabic() {


        // Returns true only when "selectedlang" is absent or stored empty. The preference is read
        // on every call, so a changed language shows up the next time this runs.
        String mLang = PreferenceManager.getDefaultSharedPreferences(this).getString("selectedlang", "");
        if (mLang.equals("")) {
            return true;
        } else
            return false;

    }
    public boolean langFrench() {


        // True only for the stored value "fr"; like langArabic, it reads the default preferences
        // on each call.
        String mLang = PreferenceManager.getDefaultSharedPreferences(this).getString("selectedlang", "");
        if (mLang.equals("fr")) {
            return true;
        } else
            return false;

    }


    /**
     * Log tag used by the Audience Network and AdMob callbacks.
     */
    private final String TAG = "ForecastMapActivity";




    public void displayInterstitialIronSource() {
        // onBackPressed calls this only after IronSource.isInterstitialReady returns true.
        String instanceId = "Startup2";
        IronSource.showInterstitial(instanceId);
    }


    public void adsInterstitialIronSource() {

        // Interstitials are initialized, a load is started, and then the listener below is
        // registered to record each outcome.
        IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY" , IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onAdReady(AdInfo adInfo) {
                try {
                    // For the two listed device IDs, a ready ad is signalled by vibration on API
                    // 26 and above. The pattern plays once because the repeat index is -1, and any
                    // exception here is ignored.
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                    String deviceId = Settings.Secure.getString(ForecastMapActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if(deviceId.equals("0000000000000001") ||deviceId.equals("0000000000000002")) {
                        long pattern[] = {0, 100, 200, 100, 200, 100, 0, 0, 0, 0};
                        Vibrator v;
                        if (Build.VERSION.SDK_INT >= 26) {
                            v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(VibrationEffect.createWaveform(pattern, -1));
                        }
                    }
                }
                catch (Exception e){

                }
            }

            /**
             * Invoked when Interstitial Ad failed to load.
             * @param ironSourceError - An object which represents the reason of load failure.
             */
            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // A failed IronSource load falls back to an AdMob load, started on the UI thread.
                // Its result lands in interstitialAd for displayInterstitial, and "endAdsShowed"
                // is reset to false.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        adsInterstitial();
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed",false);
                        editor.commit();
                    }
                });
            }

            /**
             * Invoked when opened Interstitial Ad is Clicked.
             */
            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            /**
             * Invoked when Interstitial Ad opened.
             */
            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            /**
             * Invoked when Interstitial ad closed.
             */
            @Override
            public void onAdClosed(AdInfo adInfo) {}

            /**
             * Invoked when Interstitial Ad failed to show.
             * @param ironSourceError - An object which represents the reason of showing failure.
             */
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // Failed shows and successful impressions both write "endAdsShowed", so it
                // reflects the latest IronSource show attempt.
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed",false);
                editor.commit();
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
             */
            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed",true);
                editor.commit();
            }
        });
    }

    public void displayInterstitialFacebook() {
        // Shows the Audience Network interstitial only when one has been created and has finished
        // loading.
        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            interstitialAdFacebook.show();
        }
    }
    public void adsInterstitialFacebook() {
        // Initializes Audience Network, creates the interstitial for its placement and starts a
        // load. Every callback of the listener below only logs, so displayInterstitialFacebook is
        // what decides whether it appears.
        AudienceNetworkAds.initialize(this);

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

        interstitialAdFacebook.loadAd(
                interstitialAdFacebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }



    public void displayInterstitial() {
        // Shows the AdMob interstitial only if a load has succeeded and it has not been shown yet.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }
    private void adsInterstitial() {
        // Requests one AdMob interstitial. Success stores it in interstitialAd and attaches
        // callbacks that record in "endAdsShowed" whether it was shown; failure leaves the field
        // null.
        InterstitialAd.load(this,"YOUR_ADMOB_INTERSTITIAL_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd2) 
                    {
                        // Stored so displayInterstitial can show it later from onBackPressed.
                        interstitialAd = interstitialAd2;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd2.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) 
                                    {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        // Failures to show are recorded as false, matching the
                                        // IronSource listener above.
                                        SharedPreferences.Editor editor = storedLanguage.edit();
                                        editor.putBoolean("endAdsShowed",false);
                                        editor.commit();
                                    }

                                    
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                        // A successful show writes true, the same flag the
                                        // IronSource impression callback sets.
                                        SharedPreferences.Editor editor = storedLanguage.edit();
                                        editor.putBoolean("endAdsShowed",true);
                                        editor.commit();
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Cleared so displayInterstitial does nothing after a failed load.
                        interstitialAd = null;
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed",false);
                        editor.commit();

                    }
                });
    }
    private void adsBannerl() {
        // Requests a banner for banner2; the AdListener set in onCreate then shows or hides it.
        AdView adview = findViewById(R.id.banner2);
        AdRequest adrequest = new AdRequest.Builder().build();
        adview.loadAd(adrequest);
    }
}
