/*
 * Shows a knot guide in a WebView with four tabs, each loading its own page from one host, and
 * surrounds it with ads from several networks. onCreate applies the stored language to resources,
 * wires the tabs and a WebViewClient, and, when the "sbs" flag is off, starts an IronSource
 * interstitial load and a native ad; the banner is requested in every case. If IronSource fails to
 * load, it falls back to loading an AdMob interstitial, and back presses show whichever
 * interstitial is ready. Back is ignored until canExit is set, either when a page finishes loading
 * or by a 5-second timer. Flags pass through several SharedPreferences files: "switch" (sbs,
 * xTimeadshowed), the default file (selectedlang, startAdsShowed, endAdsShowed), "Str" and
 * "MyPref".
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
import android.graphics.drawable.ColorDrawable;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

/**
 * View fields are filled only after setContentView in onCreate, so the ad callbacks and click
 * handlers that read them must not run before that; most fields are package-private and are shared
 * between onCreate's anonymous listeners and the ad methods below.
 */
public class KnotsActivity extends AppCompatActivity {
    /**
     * Points to the "switch" preferences file; onCreate, onBackPressed and adsBannerl each
     * reassign it to that same file before reading it.
     */
    SharedPreferences prefPb;
    WebView webView;
    TextView cityTitle, tabText1, tabText2, tabText3, tabText4;
    RelativeLayout blackOverlay;
    LinearLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    /**
     * Incremented by the WebView touch listener on every touch event, including moves, not just
     * taps.
     */
    int clickCount;
    RelativeLayout fallbackLayout, notFoundLayout;
    Typeface face2;
    MediaPlayer clickSound;
    /**
     * URL of the tab currently selected; the WebViewClient compares against it to filter hosts and
     * detect main-page errors, so each tab handler assigns it before calling loadUrl.
     */
    String link;
    /**
     * Default preferences, holding "selectedlang", "showadsMeteo" and the "endAdsShowed" flag
     * written by the IronSource and AdMob callbacks.
     */
    SharedPreferences storedLanguage;
    final int hScroll = 530;

    /**
     * Gates onBackPressed; it turns true after the first page finishes or after 5 seconds,
     * whichever comes first, and is never set back to false here.
     */
    boolean canExit = false;
    /**
     * Per-tab counts of consecutive online clicks; clicking any tab zeroes the other three, and
     * the third consecutive click on the same tab clears the WebView cache.
     */
    int counter1 = 0, counter2 = 0, counter3 = 0, counter4 = 0;
    AlertDialog alertadd;
    /**
     * Loaded from the "MyPref" file in onCreate, keeping false when the key is absent.
     */
    boolean check = false;
    String showadsMeteo;
    /**
     * Registered with IronSource before init, then replaced by the anonymous listener built in
     * adsInterstitialIronSource.
     */
    private LevelPlayInterstitialListener mInterstitialListener;
    /**
     * AdMob interstitial set by the load callback and cleared once shown or when loading fails;
     * displayInterstitial shows it only while it is non-null.
     */
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    boolean admobInit = false;
    /**
     * Counts online menu refreshes the same way the tab counters count tab clicks; every third one
     * clears the cache.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);

        String landcode = storedLanguage.getString("selectedlang", "");
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);

        showadsMeteo = storedLanguage.getString("showadsMeteo", "yes");
        Locale locale = new Locale(landcode);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The locale is set on the shared Configuration object, so the updateConfiguration calls
        // below push it into this activity's resources before the layout is inflated.
        configuration.setLocale(locale);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            Context context = getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);
        }

        // Runs on every SDK level, so the locale reaches these resources on both branches before
        // setContentView resolves strings.
        resources.updateConfiguration(configuration, displayMetrics);


        setContentView(R.layout.knots_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tapping the toolbar goes through onBackPressed, so it is subject to the same canExit
        // gate as the back key.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // Returning true consumes long presses so they do nothing.
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        boolean sbs = prefPb.getBoolean("sbs", false);

        // Ads are loaded only while sbs is false; the interstitial load is also skipped once
        // startAdsShowed is true, while the native ad loads for every user with sbs off.
        if (!sbs) {
            SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(KnotsActivity.this);

            boolean starttAds = prefss.getBoolean("startAdsShowed", false);
            if (!starttAds) {
                adsInterstitialIronSource();
            }
            adsNative();

        }
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        try {
            // The screen name is "Knots" followed by the version name; any failure in getting or
            // using the tracker is swallowed so analytics cannot stop the screen from opening.
            Tracker mTracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
            mTracker.setScreenName("Knots" + version);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
        // The "Str" file holds a yyyy-MM-dd date string that Dif and the touch listener read.
        final SharedPreferences strPrefs = getSharedPreferences("Str", MODE_PRIVATE);
        final SharedPreferences.Editor edit = strPrefs.edit();
        final Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String DateToStr = sdf.format(curDate);

        webView = (WebView) findViewById(R.id.webView);
        notFoundLayout = (RelativeLayout) findViewById(R.id.notfound);
        blackOverlay = (RelativeLayout) findViewById(R.id.black2);
        tabText1 = (TextView) findViewById(R.id.t1);
        tabText2 = (TextView) findViewById(R.id.t2);
        tabText3 = (TextView) findViewById(R.id.t3);
        tabText4 = (TextView) findViewById(R.id.t4);
        clickSound = MediaPlayer.create(KnotsActivity.this, R.raw.a2);
        LinearLayout IconsLayout = (LinearLayout) findViewById(R.id.icons);
        // langArabic is true when no language is stored; in that case the icons row is laid out
        // left-to-right, and otherwise right-to-left.
        if (!langArabic()) {
            ViewCompat.setLayoutDirection(IconsLayout, ViewCompat.LAYOUT_DIRECTION_RTL);

        } else {
            ViewCompat.setLayoutDirection(IconsLayout, ViewCompat.LAYOUT_DIRECTION_LTR);
        }
        // Tab labels use size 17 when no language is stored and size 15 for French and every other
        // language.
        if (langArabic()) {
            tabText1.setTextSize(17);
            tabText2.setTextSize(17);
            tabText3.setTextSize(17);
            tabText4.setTextSize(17);
        } else if (langFrench()) {
            tabText1.setTextSize(15);
            tabText2.setTextSize(15);
            tabText3.setTextSize(15);
            tabText4.setTextSize(15);
        } else {
            tabText1.setTextSize(15);
            tabText2.setTextSize(15);
            tabText3.setTextSize(15);
            tabText4.setTextSize(15);
        }
        Dif();

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setBackgroundColor(0xff000000);
        webView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        // Offline, the WebView reads only from its cache, so a page appears only if it was loaded
        // online before; online, the default mode uses the cache according to normal HTTP rules.
        if (!isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load from cache

        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // load online by default
        }
        // The start page is tab 4's URL, which matches tab 4 being drawn as selected further down.
        link = "https://www.knotsguide.example/linkKnot4";
        webView.loadUrl("https://www.knotsguide.example/linkKnot4");

        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        check = settings.getBoolean("check", check);


        // Returning false leaves the event to the WebView, so scrolling and zooming still work;
        // the listener only increments clickCount.
        webView.setOnTouchListener(new View.OnTouchListener() {
            float height;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float y = event.getY();
                clickCount++;
                String startTime = strPrefs.getString("Str", "");
                AdView mAdView2 = findViewById(R.id.banner2);
                return false;
            }
        });


        // Single-element arrays let the anonymous WebViewClient change these flags, since captured
        // locals must be effectively final; loadingFinished starts true and redirect starts false.
        final boolean[] loadingFinished = {true};
        final boolean[] redirect = {false};
        // After 5 seconds back is allowed even if the page never finished loading, so a stalled
        // load cannot stop the user from leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canExit = true;
            }
        },5000);


        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // Only the guide's own host is followed.
                if (Uri.parse(link).getHost().equals(Uri.parse(url1).getHost())) {
                    view.loadUrl(url1);
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                try {
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Unlocks back navigation and scrolls to the top, so each newly loaded tab starts
                // at its beginning.
                canExit = true;
                webView.scrollTo(0, 0);
                try {

                    findViewById(R.id.progress1).setVisibility(View.GONE);
                } catch (Exception e) {

                }
                if (!langArabic()) {
                    langFrench();
                }
                // With redirect false this sets loadingFinished, so the first branch below runs;
                // the else branch clears redirect and shows a toast.
                if (!redirect[0]) {
                    loadingFinished[0] = true;
                }
                if (loadingFinished[0] && !redirect[0]) {
                    isNetworkAvailable();

                } else {
                    redirect[0] = false;
                    Toast.makeText(getApplication(), "؟", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A main-page failure online is retried once from the cache only. The mode is
                // switched to LOAD_CACHE_ONLY before the retry, so a second failure of the same
                // page skips this branch and cannot loop.
                if (webView.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ONLY && link.equals(failingUrl)) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    webView.loadUrl(link);
                    return;
                }
                // This is reached only after the cache-only retry, or when already in cache-only
                // mode; the WebView is hidden when its main page fails, and any tab click makes it
                // visible again. Failures of other resources have a different URL and pass
                // straight through.
                if (link.equals(failingUrl)) {
                    webView.setVisibility(View.INVISIBLE);

                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Routes the newer callback into the legacy overload so both API levels share the
                // cache retry; it fires for sub-resource errors as well, which the URL comparison
                // against link filters out.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });


        // adsNative is started earlier in onCreate but reads face2 only in its load callback,
        // which runs after this assignment.
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tabLayout1 = (LinearLayout) findViewById(R.id.r1);
        tabLayout2 = (LinearLayout) findViewById(R.id.r2);
        tabLayout3 = (LinearLayout) findViewById(R.id.r3);
        tabLayout4 = (LinearLayout) findViewById(R.id.r4);
        cityTitle = (TextView) findViewById(R.id.cityTitle);

        tabText1.setTypeface(face2);
        tabText2.setTypeface(face2);
        tabText3.setTypeface(face2);
        tabText4.setTypeface(face2);
        cityTitle.setTypeface(face2);

        // tab 4 is shown as selected by default
        tabText4.setTextColor(Color.parseColor("#0c2741"));


        //---------------------TAB 1-------------------------------------------------------------
        tabLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter2 = 0;
                counter3 = 0;
                counter4 = 0;
                link = "https://www.knotsguide.example/linkKnot1";
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load from cache
                    webView.loadUrl(link);


                } else {
                    counter1++;
                    if (counter1 == 3) {
                        counter1 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }

                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    webView.loadUrl(link);
                }

                tabLayout1.setBackgroundResource(R.drawable.button_knot_top_select);
                tabLayout2.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout3.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout4.setBackgroundResource(R.drawable.button_knot_top);

                tabText1.setTextColor(Color.parseColor("#0c2741"));
                tabText2.setTextColor(Color.parseColor("#cee3f6"));
                tabText3.setTextColor(Color.parseColor("#cee3f6"));
                tabText4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
            }
        });


        //---------------------TAB 2-------------------------------------------------------------
        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter1 = 0;
                counter3 = 0;
                counter4 = 0;
                link = "https://www.knotsguide.example/linkKnot2";
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load from cache
                    webView.loadUrl(link);


                } else {
                    counter2++;
                    if (counter2 == 3) {
                        counter2 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }

                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    webView.loadUrl(link);
                }
                tabLayout1.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout2.setBackgroundResource(R.drawable.button_knot_top_select);
                tabLayout3.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout4.setBackgroundResource(R.drawable.button_knot_top);
                tabText1.setTextColor(Color.parseColor("#cee3f6"));
                tabText2.setTextColor(Color.parseColor("#0c2741"));
                tabText3.setTextColor(Color.parseColor("#cee3f6"));
                tabText4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
            }
        });

        //---------------------TAB 3-------------------------------------------------------------
        tabLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter2 = 0;
                counter1 = 0;
                counter4 = 0;
                link = "https://www.knotsguide.example/linkKnot3";
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load from cache
                    webView.loadUrl(link);


                } else {
                    counter3++;
                    if (counter3 == 3) {
                        counter3 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }

                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    webView.loadUrl(link);
                }

                tabLayout1.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout2.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout3.setBackgroundResource(R.drawable.button_knot_top_select);
                tabLayout4.setBackgroundResource(R.drawable.button_knot_top);

                tabText1.setTextColor(Color.parseColor("#cee3f6"));
                tabText2.setTextColor(Color.parseColor("#cee3f6"));
                tabText3.setTextColor(Color.parseColor("#0c2741"));
                tabText4.setTextColor(Color.parseColor("#cee3f6"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
            }
        });

        //---------------------TAB 4-------------------------------------------------------------
        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter2 = 0;
                counter3 = 0;
                counter1 = 0;
                link = "https://www.knotsguide.example/linkKnot4";
                if (!isNetworkAvailable()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load from cache
                    webView.loadUrl(link);


                } else {
                    counter4++;
                    if (counter4 == 3) {
                        counter4 = 0;
                        webView.clearCache(true);
                        webView.reload();
                    }

                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    webView.loadUrl(link);
                }

                tabLayout1.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout2.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout3.setBackgroundResource(R.drawable.button_knot_top);
                tabLayout4.setBackgroundResource(R.drawable.button_knot_top_select);

                tabText1.setTextColor(Color.parseColor("#cee3f6"));
                tabText2.setTextColor(Color.parseColor("#cee3f6"));
                tabText3.setTextColor(Color.parseColor("#cee3f6"));
                tabText4.setTextColor(Color.parseColor("#0c2741"));
                clickSound.start();
                webView.setVisibility(View.VISIBLE);
            }
        });


        //-----------end tabs onclick ---------------------------------------------

        final AdView mAdView2 = findViewById(R.id.banner2);

        // The banner stays hidden until onAdLoaded shows it, and a load failure hides it again, so
        // no empty slot appears.
        mAdView2.setVisibility(View.GONE);

        mAdView2.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                mAdView2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                mAdView2.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }
        });
        // adsBannerl loads into this same banner2 view; the listener is attached first so the
        // result of that first request is caught.
        adsBannerl();


        // The event name tells in-app messaging whether the user has sbs set; messages are not
        // suppressed in either case.
        if (sbs) {
            inAppMessagingInitialization(KnotsActivity.this, false, "KnotsSubs");

        } else {
            inAppMessagingInitialization(KnotsActivity.this, false, "KnotsNotSubs");

        }
    }


    /**
     * Un-suppresses or suppresses in-app messages, then, for a non-empty campaign, logs an
     * analytics event with that name and triggers the in-app messaging event of the same name. Any
     * exception, including a null campaign, is swallowed.
     */
    public static void inAppMessagingInitialization(Context context, boolean isSuppressed, String campaign) {
        try {
            FirebaseInAppMessaging.getInstance()
                    .setMessagesSuppressed(isSuppressed);

            if (!campaign.equals("")) {
                FirebaseAnalytics.getInstance(context).logEvent(campaign, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(campaign);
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
        if (canExit) {
            prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
            int first = prefPb.getInt("firstrun", 0);
            boolean pb = prefPb.getBoolean("pb", false);
            boolean sbs = prefPb.getBoolean("sbs", false);
            int xTimeadshowed = prefPb.getInt("xTimeadshowed", 0);

            SharedPreferences.Editor editor = prefPb.edit();

            // A stored value of 3 or more is reset to 0 and anything lower is written back
            // unchanged; for example, a stored 3 becomes 0 and a stored 2 stays 2.
            if (xTimeadshowed >= 3) {
                xTimeadshowed = 0;
            }

            if (!sbs) {

                SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(KnotsActivity.this);

                boolean starttAds = prefss.getBoolean("startAdsShowed", false);
                if (!starttAds) {

                    if (IronSource.isInterstitialReady()) {
                        displayInterstitialIronSource();

                    } else {
                        displayInterstitial();
                    }
                }
            }
            editor.putInt("xTimeadshowed", 0 + xTimeadshowed);
            editor.commit();
            super.onBackPressed();
        }
    }


    //------------------------END OF onCreate()---------------------------------------


    private boolean isNetworkAvailable() {
        // Uses the active NetworkInfo; no active network yields null and therefore false, and a
        // network that is present but not yet connected also yields false.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The stored date parses to midnight of that day while c2 is the current time, and toDays
     * rounds down. A date exactly 5 calendar days back gives 5 days plus some hours, which is 5
     * and returns false; 6 days back gives 6 and returns true. An empty string fails to parse, so
     * startDate1 becomes true.
     */
    public boolean Dif() {
        // true when the stored date is missing or unreadable, or older than 5 days
        final SharedPreferences strPrefs = getSharedPreferences("Str", MODE_PRIVATE);
        final Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String DateToStr = sdf.format(curDate);


        Boolean startDate1 = false;
        String shuold = strPrefs.getString("Str", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c1 = Calendar.getInstance();
        try {

            c1.setTime(simpleDateFormat.parse(shuold));
        } catch (Exception e) {
            startDate1 = true;
            e.printStackTrace();
        }

        Calendar c2 = Calendar.getInstance();
        final long output = c2.getTimeInMillis() - c1.getTimeInMillis();
        final long l = TimeUnit.MILLISECONDS.toDays(output);


        if (!startDate1) {

            return l > 5;
        } else {
            return true;
        }
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string for this device.
     */
    public String getID() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meteo, menu);
        return true;
    }

    //---------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        clickSound.start();
        if (!isNetworkAvailable()) {
            webView.reload();


        } else {

            counter++;
            if (counter == 3) {
                counter = 0;

                webView.clearCache(true);
            }
            webView.reload();


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a dialog inflated from the hb layout that the back key can close but a touch outside
     * cannot.
     */
    public void enableGpss() {
        alertadd = new AlertDialog.Builder(KnotsActivity.this).create();


        alertadd.setCanceledOnTouchOutside(false);
        LayoutInflater factory = LayoutInflater.from(KnotsActivity.this);
        final View view = factory.inflate(R.layout.hb, null);
        alertadd.setCancelable(true);
        alertadd.setView(view);
        alertadd.show();
    }

    /**
     * True when "selectedlang" is missing or empty, which is the default case; the name is used as
     * it stands.
     */
    public boolean langArabic() {
        SharedPreferences storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        return storedLanguage.getString("selectedlang", "").equals("");

    }

    /**
     * True only for the exact value "fr".
     */
    public boolean langFrench() {
        SharedPreferences storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        return storedLanguage.getString("selectedlang", "").equals("fr");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource must be told about resume and pause so it can track the activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MediaPlayer is freed here and must not be started afterwards.
        clickSound.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    //------------------------------------------
    public void displayInterstitialIronSource() {

        // Shows the interstitial with the placement "Startup2"; onBackPressed calls this only
        // after isInterstitialReady returns true.
        IronSource.showInterstitial("Startup2");


    }

    /**
     * Sets the listener field, which may be null, then inits and starts the load, then replaces
     * the listener with the anonymous one below, which handles the callbacks of this asynchronous
     * load.
     */
    public void adsInterstitialIronSource() {
        IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                // On two specific ANDROID_ID values, on Android O and above, the device vibrates
                // when an ad is ready; a null ID or any other failure is swallowed.
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    String deviceId = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // vibrate on the test devices when an ad is ready
                    if (deviceId.equals("0123456789abcdef") || deviceId.equals("fedcba9876543210")) {
                        // Waveform timings alternate off and on starting with off: three 100 ms
                        // pulses with 200 ms gaps, and the trailing zeros add no time; -1 means no
                        // repeat.
                        long[] pattern = {
                                0, 100, 200, 100, 200, 100, 0, 0, 0, 0
                        };
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createWaveform(pattern, -1));
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoadFailed(final IronSourceError ironSourceError) {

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
                // endAdsShowed is true only after IronSource reports a successful show, and the
                // failure callbacks set it back to false.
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


    //-------------------------------------- FACEBOOK ----------------------------------------------------------------------
    public void displayInterstitialFacebook() {

        // Check if interstitialAd has been loaded successfully
        if (interstitialAdFacebook == null || !interstitialAdFacebook.isAdLoaded()) {
            return;
        }
        // Show the ad
        interstitialAdFacebook.show();
    }

    /**
     * Initializes the Audience Network SDK and starts an asynchronous load; the listener only
     * logs, so showing is left to displayInterstitialFacebook.
     */
    public void adsInterstitialFacebook() {
        AudienceNetworkAds.initialize(this);
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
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
        interstitialAdFacebook.loadAd(interstitialAdFacebook.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
    }

    //-------------------------------------- FACEBOOK ----------------------------------------------------------------------


    public void displayInterstitial() {
        // Does nothing when no ad has loaded or the last one was already shown, because the show
        // callback clears the field.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

    }

    /**
     * An instance initializer, so it is set at construction, before any ad callback can log with
     * it, even though it is declared below the methods that use it.
     */
    private final String TAG = KnotsActivity.class.getSimpleName();

    /**
     * Requests an AdMob interstitial; the callback parameter shadows the field, which is why the
     * field is assigned through KnotsActivity.this.
     */
    private void adsInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                KnotsActivity.this.interstitialAd = interstitialAd;


                Log.i(TAG, "onAdLoaded");
                // endAdsShowed is set to true when the ad is shown and false when it fails to
                // show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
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
                        // Called when fullscreen content is shown; the ad is dropped so it is not shown twice.
                        KnotsActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");

                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", true);
                        editor.commit();
                    }
                });
            }

            // Clears any previous ad so displayInterstitial does not show a stale one, and records
            // endAdsShowed as false.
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
     * The template stays hidden until a native ad arrives, then it is styled with face2 and a
     * call-to-action text size of 20 and shown; if the load fails, it stays hidden.
     */
    private void adsNative() {


        // An ARGB value with zero alpha, so the template's main background is transparent.
        ColorDrawable background = new ColorDrawable(Color.parseColor("#00000000"));
        TemplateView templye1 = findViewById(R.id.my_template);
        templye1.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {


                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).withCallToActionTextTypeface(face2).withCallToActionTextSize(20).withPrimaryTextTypeface(face2).withSecondaryTextTypeface(face2).withTertiaryTextTypeface(face2).build();

                        templye1.setStyles(styles);
                        templye1.setNativeAd(nativeAd);
                        templye1.setVisibility(View.VISIBLE);
                    }

                })

                .build();


        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Loads a banner into banner2, whose visibility is handled by the listener set in onCreate;
     * the request is made whatever value sbs holds.
     */
    private void adsBannerl() {

        AdView mAdView = (AdView) findViewById(R.id.banner2);


        AdRequest adRequest = new AdRequest.Builder().build();

        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        boolean pb = prefPb.getBoolean("sbs", false);


        mAdView.loadAd(adRequest);
    }


}
