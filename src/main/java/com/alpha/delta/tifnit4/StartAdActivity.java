/*
 * Shows a start-ads web page in a WebView, picked from stored preferences, under a countdown
 * progress bar that gates leaving the screen. When the bar runs out it sets canExit and reveals
 * the close button. A link tapped earlier is held by a self-reposting runnable on handler1 until
 * that moment; then it either loads in the WebView or opens externally and finishes the activity.
 * The close button and the exit paths of back handling clear handler1 first, so no deferred link
 * acts after the screen closes. canClose, set 500 ms after creation, keeps early back presses from
 * leaving.
 */
package com.alpha.delta.tifnit4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.os.Vibrator;
import android.util.DisplayMetrics;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class StartAdActivity extends AppCompatActivity {
    Vibrator v2;
    boolean doubleBackToExitPressedOnce = false;
    boolean ExitPressedOnce = false;
    /**
     * canExit turns true only when the progress countdown completes; canClose turns true 500 ms
     * after onCreate and is required before any back press can close the activity.
     */
    boolean canExit = false, canClose = false;
    String languageToLoad,showStartAds,CountryToLoad;
    /**
     * timCnt sets the countdown length: the bar's max and the tick total are timCnt - 300, so 1700
     * with the default 2000.
     */
    int counter = 0, zoom = 0, timCnt = 2000;
    int cmptr;
    ImageButton cButton;
    WebView webView;
    SharedPreferences bnr, storedLanguage, prefPb;
    MediaPlayer mp;
    boolean check = false;
    Typeface face;
    TextView tit;
    String webUrl;
    WebSettings webSettings;
    LinearLayout blck,blck2;
    RelativeLayout nf;
    Handler handler1;
    Runnable runnable;
    AdView adView;
    android.app.AlertDialog alertadd;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code stored under "selectedlang" is applied to the resources before
        // setContentView, so the inflated layout and its strings use that locale.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        languageToLoad = storedLanguage.getString("selectedlang", "");
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(config);
        } else {
            resources.updateConfiguration(config, dm);
        }
        // This call runs on both branches, so the activity's own Resources always carry the chosen
        // locale.
        resources.updateConfiguration(config, dm);

        setContentView(R.layout.startad_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onBackPressed();
                return true;
            }
        });

        // For the first 500 ms, back presses can only step back in web history or arm the
        // double-press flag; they cannot close the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 500);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String versionName = pInfo.versionName;
        // Any exception from the analytics tracker is ignored and setup continues.
        try {
            Tracker tracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("Dico" + versionName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }


        SharedPreferences.Editor editor = getSharedPreferences("Str", Context.MODE_PRIVATE).edit();

        Date date = new Date();
        String DateToStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        webView = findViewById(R.id.webView4);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.scrollTo(0, 0);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(Color.BLACK);
        webSettings = webView.getSettings();
        webView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        // With no connected network, the WebView serves pages only from its cache, so previously
        // visited ads can still show offline.
        if (!isNetworkAvailable())
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        showStartAds= storedLanguage.getString("showStartAds", "no");
        CountryToLoad= storedLanguage.getString("checkedCountry", "");
        // "yesMA" picks the page by country: "mor" gets the first address and any other country
        // the second. "yes" always gets the first address. Any other value, including the default
        // "no", loads nothing.
        if(showStartAds.equals("yesMA") ){
            if(CountryToLoad.equals("mor"))
                webView.loadUrl("https://www.startads.example/contactads");
            else
                webView.loadUrl("https://www.startads.example/contactads0");
        }else if(showStartAds.equals("yes")) {
            webView.loadUrl("https://www.startads.example/contactads");
        }

        // This is null until a load commits, and onPageStarted then takes the page it starts.
        webUrl = webView.getUrl();

        blck = findViewById(R.id.black);
        blck2 = findViewById(R.id.black2);
        nf = findViewById(R.id.pagenotfound);

        cButton = findViewById(R.id.imageC);
        // Gives the close button a press-dim effect; see buttonEffect.
        buttonEffect(cButton);
        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Dropping every pending handler1 callback stops a deferred link runnable from
                    // starting an activity after finish.
                    handler1.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }
                finish();
            }
        });

        mProgressBar = findViewById(R.id.pBAsync2);
        mProgressBar.setProgress(0);
        mProgressBar.setAlpha(1);
        // Example: timCnt 2000 gives max 1700, and the same value is used as the tick limit below.
        mProgressBar.setMax(timCnt-300);
        final int[] i = {0};
        final int total = timCnt-300;
        // Create a Timer
        Timer T = new Timer();

        // Set an action for the Timer
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer ticks every 1 ms after a 200 ms delay, and each tick is posted
                        // to the UI thread. i climbs to 1701. On the next tick i exceeds 1700, so
                        // the bar is hidden, the timer cancelled, canExit set and the close button
                        // shown.
                        if (i[0] <= total) {
                            i[0]++;
                            mProgressBar.setProgress(i[0]);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            T.cancel();
                            canExit=true;
                            cButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, 200, 1);

        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the current page; onPageFinished clears the refresh indicator.
                webView.reload();
            }
        });

        handler1 = new Handler();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The first page started is the main page, the one chosen for the country.
                if (webUrl == null)
                    webUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Hides the loading spinner and stops the swipe-refresh animation after every
                    // page load; any exception here is ignored.
                    findViewById(R.id.progress1).setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A main-page failure that did not already come from the cache is retried once
                // from the cache instead of hiding the page.
                if (view.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ONLY && webUrl.equals(failingUrl)) {
                    webView.setVisibility(View.VISIBLE);
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl);
                    return;
                }
                // Reached when the main page failed while already in cache-only mode, or for a
                // sub-resource failure. Only the main-page case hides the WebView.
                if (webUrl.equals(failingUrl)) view.setVisibility(View.INVISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The newer error callback forwards to the older signature, so both paths share
                // the cache-fallback logic above.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // The runnable reposts itself every 500 ms until canExit is true, then removes
                // itself and every pending handler1 message before acting. Example: a tap 300 ms
                // into the countdown waits until the first poll after the bar finishes. Each tap
                // overwrites the runnable field, but the first runnable to act clears the others
                // still queued.
                runnable = new Runnable() {
                    public void run() {
                        handler1.postDelayed(this, 500);
                        if (canExit) {
                            handler1.removeCallbacks(this);
                            try {
                                handler1.removeCallbacksAndMessages(null);
                            } catch (Exception e) {
                            }
                            // Links whose URL contains "/dot" stay inside the WebView. Others go
                            // to an ACTION_VIEW intent, which is skipped when ExitPressedOnce is
                            // true. The activity finishes only if startActivity does not throw; a
                            // failure is ignored and the screen stays.
                            if (url.contains("/dot")) {
                                view.loadUrl(url);
                                webView.setVisibility(View.VISIBLE);
                            } else {
                                if (!ExitPressedOnce) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                };
                // Returning true stops the WebView from loading the URL itself; the runnable alone
                // decides what happens.
                handler1.postDelayed(runnable, 0);
                return true;
            }
        });
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);
        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tit = (TextView) findViewById(R.id.toolbar_title);
        tit.setTypeface(face);
        AdView adView = findViewById(R.id.banner2);
        adView.setVisibility(View.GONE);



        SharedPreferences shp = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored "check" flag is read with the field's current value as the default.
        check = shp.getBoolean("check", check);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_meteo, menu);

        return true;
    }

    public void enableGpss() {
        // Shows the "hb" layout in a dialog that back can dismiss but an outside touch cannot.
        alertadd = new android.app.AlertDialog.Builder(this, R.style.CustomDialogTheme).create();
        alertadd.setCanceledOnTouchOutside(false);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.hb, null);
        alertadd.setCancelable(true);
        alertadd.setView(view);
        alertadd.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        WebView w = findViewById(R.id.webView4);
        // A new MediaPlayer is created on each selection; the one before it is released.
        if (mp != null) mp.release();
        mp = MediaPlayer.create(this, R.raw.a2);
        mp.start();
        // Every menu selection plays the sound and reloads. When online and counter equals 3,
        // counter is reset and the WebView cache is cleared first, so the reload fetches fresh
        // content.
        if (!isNetworkAvailable()) {
            w.reload();
        } else {
            if (counter == 3) {
                counter = 0;
                w.clearCache(true);
            }
            w.reload();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        WebView w = findViewById(R.id.webView4);
        ScrollView sc = findViewById(R.id.infoo);
        RelativeLayout n = findViewById(R.id.pagenotfound);
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A second press within 800 ms closes the screen even if web history remains. Otherwise a
        // press steps back in history, or closes the screen when there is none. Closing always
        // needs canClose and clears handler1 first.
        if (doubleBackToExitPressedOnce) {
            if (canClose) {
                try {
                    handler1.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }
                super.onBackPressed();
                return;
            }
        } else if (w.canGoBack()) {
            w.setVisibility(View.VISIBLE);
            w.goBack();
        } else {
            if (canClose) {
                try {
                    handler1.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }
                super.onBackPressed();
                return;
            }
        }
        // Reached on every press that did not close the activity. It arms the double-press flag,
        // which resets after 800 ms.
        doubleBackToExitPressedOnce = true;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 800);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-reads preferences on each call and returns true when no language code is stored.
     */
    public boolean langArabic() {
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        String langCode = storedLanguage.getString("selectedlang", "");
        return langCode.equals("");
    }

    public boolean langFrench() {
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        String langCode = storedLanguage.getString("selectedlang", "");
        return langCode.equals("fr");
    }

    /**
     * Dims the view to 30% opacity while pressed and restores full opacity on release or cancel.
     */
    public static void buttonEffect(View cButton) {
        cButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.3f);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
    }
}
