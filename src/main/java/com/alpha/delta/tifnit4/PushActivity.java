/*
 * Shows a portal page in a toolbar screen whose main WebView retries from its cache when the start
 * page fails to load, keeps links to the portal or partner hosts inside the view and hands other
 * links to other apps. When the stored preferences allow it, two more WebViews are filled three
 * seconds after start from local HTML copies in the app's files directory, and a background task
 * then downloads fresh copies, rewrites those files and reloads the views. onCreate applies the
 * stored language to the resources before inflating the layout, then wires the views, analytics,
 * an in-app messaging trigger and a five-hour keep-screen-on window. Back presses step through the
 * main view's history, and the screen can close only once canExit turns true, when the first page
 * finishes or five seconds pass.
 */
package com.alpha.delta.tifnit4;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PushActivity extends AppCompatActivity {

    SharedPreferences bnr;
    boolean rlta;

    /**
     * Set for 800 ms after a back press that stepped back in history; a second press inside that
     * window tries to close the screen, subject to canExit, instead of stepping back again.
     */
    boolean doubleBackToExitPressedOnce = false;
    Vibrator v2;

    AdView adView;

    TextView tit;
    WebView webView;
    WebView webView2;
    WebView webView3;
    LinearLayout blck;
    LinearLayout blck2;
    RelativeLayout  nf;
    int cmptr = 0;


    SharedPreferences prefPb;


    Document doc2;
    Document doc3;

    // pages downloaded by WebPagesDownload
    Document taskdoc2 = null;
    Document taskdoc3 = null;

    /**
     * Local copies atg.html and atk.html in the files directory; dosWebview and dosWebview3 assign
     * them before the download task may replace them, so those methods must run first.
     */
    File fill2;
    File fill3;

    /**
     * Address read right after the first load; onReceivedError compares failing URLs with it so
     * only failures of that start page lead to the cache retry or hiding.
     */
    String webUrl;
    String webUrl2;
    String webUrl3;
    AlertDialog alertadd;
    MediaPlayer mp;
    WebSettings webSettings;
    WebSettings webSettings2;
    WebSettings webSettings3;
    /**
     * Gate for leaving the screen with back; it becomes true when a page in the main view finishes
     * or five seconds after onCreate, whichever comes first, so earlier back presses only vibrate
     * or step back.
     */
    boolean canExit = false;
    Typeface face;
    /**
     * Counts online menu reloads; it goes 1, 2, and on 3 it is reset to 0 together with a cache
     * clear.
     */
    int counter =0;
    int zoom =0 ;
    boolean check = false;

    /**
     * Order matters here: the locale must be applied before setContentView so the inflated layout
     * uses the chosen language.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selectedLang = prefs.getString("selectedlang", "");
        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);

        // An empty stored value yields new Locale(""), which is the same case langArabic reports
        // as true.
        String languageToLoad = selectedLang;
        Locale locale = new Locale(languageToLoad);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        conf.setLocale(locale);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {

            getApplicationContext().createConfigurationContext(conf);
        } else {

            res.updateConfiguration(conf, dm);
        }
        // This update runs on every SDK level, after either branch, so the Resources used by
        // setContentView below carry the chosen locale.
        res.updateConfiguration(conf, dm);
        setContentView(R.layout.push_layout);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Both a tap and a long press on the toolbar act like the back key, so they follow the
        // same history and canExit rules.
        toolbar.setOnClickListener(new View.OnClickListener() {
                                       @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
                                       @Override
            public boolean onLongClick(View v)
            {
                onBackPressed();

                return true;
            }
        });

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // pInfo correspond maintenant aux informations du package de votre app
        String version = pInfo.versionName;


        // Get tracker.
        try {
            // Any failure while reporting the screen view, named "Dico" plus the version name, is
            // swallowed so analytics cannot stop onCreate.
            Tracker t = ((MyApp) this.getApplication()).getTracker(
                    MyApp.TrackerName.APP_TRACKER);
            // Set screen name.
            t.setScreenName(String.valueOf("Dico" + version));
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e){}

        SharedPreferences pref = getSharedPreferences("Str", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Date m = new Date();

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date;
        date = formatter.format(m);


        // Main view: JavaScript and DOM storage on, file-scheme pages barred from reading other
        // files or origins, zoom controls hidden, scrollbar on the left.
        webView=(WebView)findViewById(R.id.webView4);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.scrollTo(0, 0);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(Color.BLACK);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollbarPosition(WebView.SCROLLBAR_POSITION_LEFT);

        // Offline, the view reads only from its HTTP cache so a page seen before can still show;
        // online it uses normal caching.
        if (!isNetworkAvailable())
        {webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);}
        else
        {webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);}
        webView.loadUrl("https://www.portal.example/linkPush");
        webUrl = webView.getUrl();

        blck = (LinearLayout)findViewById(R.id.black);
        blck2 = (LinearLayout)findViewById(R.id.black2);
       nf = (RelativeLayout) findViewById(R.id.pagenotfound);

        prefPb = getSharedPreferences("switch", Context.MODE_PRIVATE);


        // After five seconds canExit is set even if the page never finishes, so a stalled load
        // does not keep back from closing the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canExit = true;
            }
        }, 5000);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                }catch (Exception e){}
                // When webUrl is null, a page start triggers another load of the link page.
                if (null == webUrl) {
                    webView.loadUrl("https://www.portal.example/linkPush");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    findViewById(R.id.progress1).setVisibility(View.GONE);
                }catch (Exception e){}
                canExit = true;
            }

            // Two-step fallback for the start page: the first failure while not cache-only
            // switches to LOAD_CACHE_ONLY and reloads webUrl; if that cached load fails too, the
            // mode is already cache-only, so the view is hidden. Example: online load times out,
            // cache retry, cache miss, view invisible until a back step makes it visible again.
            // Failures of other URLs only reach the default handler.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {

                if (view.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ONLY && webUrl.equals(failingUrl))
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl);
                }
                else
                {

                    if (webUrl.equals(failingUrl))
                    {
                        view.setVisibility(View.INVISIBLE);

                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

            }
            // Newer callback form; it forwards the error code, description text and request URL to
            // the legacy overload so both paths share one fallback.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
            // Returning true in every case stops the view's own navigation; matching hosts are
            // loaded here explicitly with loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // own sites stay in the webview, other links open externally, where an app takes them
                String host = String.valueOf(Uri.parse(url).getHost());
                if (host.matches("(www\\.)?(portal|partner)\\.example")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // When no app can handle the link, the exception is caught and the tap does
                    // nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }
        });

        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tit  = (TextView) findViewById(R.id.toolbar_title) ; tit.setTypeface(face);


        ((AdView) findViewById(R.id.banner2)).setVisibility(View.GONE);
        // check is read from MyPref with its current value, false, as the default.
        check   = getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("check", check);
        // keep screen on, released after five hours
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The handler is created on the UI thread in onCreate, so although thread3 only posts the
        // runnable, clearing the flag after 5*60*60*1000 = 18,000,000 ms runs on the UI thread's
        // looper.
        final Handler handler3 = new Handler();
        final Thread thread3 = new Thread() {

            @Override
            public void run() {
                handler3.postDelayed( new Runnable() {

                    @Override
                    public void run()
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    }
                }, 5*60*60*1000);

            }

        };
        thread3.start();
        //keep screen on end



        String countryCodeShared = prefs.getString("countryCodeShared", "");
        String checkedCountry = prefs.getString("checkedCountry", "");
        // contains is true when checkedCountry or countryCodeShared holds one of the listed codes;
        // missing keys default to empty and match none.
        boolean contains = checkedCountry.equals("pal") || countryCodeShared.equals("il")|| countryCodeShared.equals("ps") || checkedCountry.equals("ksa") || countryCodeShared.equals("sa");


        String hide = prefs.getString("hidBttmButtnFrcst", "yes");
        // The extra views and their download start only when hidBttmButtnFrcst is explicitly "no"
        // (default "yes") and contains is false. Inside the delayed runnable dosWebview and
        // dosWebview3 run before the task, so webView2, webView3, fill2 and fill3 are set when
        // onPostExecute uses them.
        if (hide.equals("no")&& contains==false) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dosWebview();
                    dosWebview3();
                    new WebPagesDownload().execute();
                }
            }, 3000);
        }

        SharedPreferences settings = getSharedPreferences("switch", Context.MODE_PRIVATE);
        boolean sbs = settings.getBoolean("sbs", false);

        // The sbs flag in the switch preferences picks which trigger event is logged and fired;
        // passing false leaves in-app messages unsuppressed.
        if (sbs) {
            inAppMessagingInitialization(PushActivity.this, false , "PushSubs");
        } else {
            inAppMessagingInitialization(PushActivity.this, false , "PushNotSubs");
        }

    }

    /**
     * debugMode goes straight to setMessagesSuppressed, so true silences in-app messages. A
     * non-empty trigger name is logged as an analytics event and fired as an in-app messaging
     * trigger; an empty name does neither. Exceptions, including a null name failing equals, are
     * swallowed.
     */
    public static void inAppMessagingInitialization(Context context, boolean debugMode, String Triggerer) {

        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(debugMode);
            if(!Triggerer.equals("")) {
                FirebaseAnalytics.getInstance(context).logEvent(Triggerer, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(Triggerer);
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * Sets up the first extra view with the same settings as the main one and shows the saved
     * atg.html; the download task later rewrites that file and reloads it into this view.
     */
    public void dosWebview(){
        webView2=(WebView)findViewById(R.id.webView);
        webView2.getSettings().setAllowFileAccess(true);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDomStorageEnabled(true);
        webView2.getSettings().setAllowFileAccessFromFileURLs(false);
        webView2.setWebChromeClient(new WebChromeClient());
        webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView2.setVerticalScrollBarEnabled(true);
        webView2.scrollTo(0, 0);
        webView2.getSettings().setBuiltInZoomControls(false);
        webView2.getSettings().setDisplayZoomControls(false);
        webView2.setBackgroundColor(Color.BLACK);
        webSettings2 = webView2.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setAllowFileAccessFromFileURLs(false);
        webSettings2.setAllowUniversalAccessFromFileURLs(false);
        webSettings2.setDomStorageEnabled(true);

        if (!isNetworkAvailable())
        {webView2.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);}
        else
        {webView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);}

        fill2 = new File(getFilesDir(), "atg.html");
        String filesURL = "file://" + fill2.getAbsolutePath();;
        webView2.loadUrl(filesURL);
        webUrl2 = webView2.getUrl();

        webView2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // If getUrl returned nothing right after loadUrl, webUrl2 takes the portal's
                // atg.html address so the comparisons in onReceivedError have a non-null value.
                if (null == webUrl2) {
                    webUrl2 = "https://www.portal.example/atg.html";
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Only cache mode LOAD_NO_CACHE together with a failing webUrl2 leads to a cache-only
            // retry; every other failure goes to the default handler.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {

                if (view.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE && webUrl2.equals(failingUrl))
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl2);
                }
                else
                {
                    if (webUrl2.equals(failingUrl))
                    {

                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
            // Returning true without loading anything means taps on links in this view do not
            // navigate anywhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

    }

    /**
     * Same setup as dosWebview for the second extra view, backed by atk.html in the files
     * directory and tracked through webUrl3.
     */
    public void dosWebview3(){
        webView3=(WebView)findViewById(R.id.webView3);
        webView3.getSettings().setAllowFileAccess(true);
        webView3.getSettings().setJavaScriptEnabled(true);
        webView3.getSettings().setDomStorageEnabled(true);
        webView3.getSettings().setAllowFileAccessFromFileURLs(false);
        webView3.setWebChromeClient(new WebChromeClient());
        webView3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView3.setVerticalScrollBarEnabled(true);
        webView3.scrollTo(0, 0);
        webView3.getSettings().setBuiltInZoomControls(false);
        webView3.getSettings().setDisplayZoomControls(false);
        webView3.setBackgroundColor(Color.BLACK);
        webSettings3 = webView3.getSettings();
        webSettings3.setJavaScriptEnabled(true);
        webSettings3.setAllowFileAccessFromFileURLs(false);
        webSettings3.setAllowUniversalAccessFromFileURLs(false);
        webSettings3.setDomStorageEnabled(true);

        if (!isNetworkAvailable())
        {webView3.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);}
        else
        {webView3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);}
        fill3 = new File(getFilesDir(), "atk.html");
        String filesURL = "file://" + fill3.getAbsolutePath();;
        webView3.loadUrl(filesURL);
        webUrl3 = webView3.getUrl();


        webView3.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Same null fallback as in dosWebview, here to the portal's atk.html address.
                if (null == webUrl3) {
                    webUrl3 = "https://www.portal.example/atk.html";
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {

                if (view.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE && webUrl3.equals(failingUrl))
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl3);
                }
                else
                {
                    if (webUrl3.equals(failingUrl))
                    {

                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }

            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            // As in dosWebview, link taps here never navigate.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }


    /**
     * True only when an active network exists and reports connected; with no active network
     * getActiveNetworkInfo gives null and the result is false. It decides cache modes at setup and
     * whether menu reloads count toward the cache clear.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }



    /**
     * Inflates menu_meteo into the action bar; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meteo, menu);
        return true;
    }
    /**
     * Shows a dialog built from the hb layout in CustomDialogTheme and keeps it in alertadd; it
     * can be dismissed with back but not by touching outside.
     */
    public void enableGpss(){


        final AlertDialog.Builder build = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        alertadd = build.create();
        alertadd.setCanceledOnTouchOutside(false);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.hb, null);
        alertadd.setCancelable(true);
        alertadd.setView(view);

        alertadd.show();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // any menu item plays a sound and reloads; every third online reload clears the cache
        if (mp != null) mp.release();
        // Releasing the previous player first means at most one MediaPlayer is held at a time;
        // each press plays the sound from a new instance.
        mp = MediaPlayer.create(this, R.raw.a2);
        mp.start();
        if (!isNetworkAvailable())
        {webView.reload();}
        else
        {
            // Example: online presses one and two just reload; the third resets counter to 0 and
            // calls clearCache(true), which also removes disk-cached files, before reloading.
            // Offline presses do not advance counter.
            counter++;
            if (counter == 3) {
                counter=0;
                webView.clearCache(true);
            }
            webView.reload();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first steps through the main view's history; each step makes the view visible again,
     * undoing the hiding after a failed cache load, and opens an 800 ms window. With no history
     * the device vibrates for 50 ms and the screen closes only if canExit is set. Example: two
     * presses 500 ms apart on a page with history go back once, then close the screen.
     */
    @Override
    public void onBackPressed() {
        ScrollView inf = (ScrollView) findViewById(R.id.infoo);
            RelativeLayout nf = (RelativeLayout) findViewById(R.id.pagenotfound);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Inside the window a press never steps back again; it closes the screen when canExit
            // is true and is otherwise ignored.
            if (doubleBackToExitPressedOnce) {

                if(canExit) {
                    super.onBackPressed();

                }return;
            }
            if (webView.canGoBack()) {
                webView.setVisibility(View.VISIBLE);
                webView.goBack();
                doubleBackToExitPressedOnce = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        doubleBackToExitPressedOnce = false;
                    }
                }, 800);

            } else {
                // API 26 and up take an amplitude, here 10 on the 1 to 255 scale; older levels use
                // the duration-only call.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    v.vibrate(50);
                }
                if (canExit) {
                    super.onBackPressed();
                }
            }
    }



    @Override
    public void onResume() {

        super.onResume();
    }



    /**
     * Downloads fresh atg.html and atk.html on a background thread and then swaps them into the
     * local files and the two extra views; it relies on dosWebview and dosWebview3 having run
     * first.
     */
    private class WebPagesDownload extends AsyncTask<Void, Integer, Boolean> {
        String TAG = getClass().getSimpleName();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * The two fetches are independent: maxBodySize(0) lifts jsoup's body size limit, and any
         * failure just leaves that document null. The returned flag reflects only the first page,
         * so the second is checked through its document instead.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {

            boolean result = false;
            try {
                // this block of code runs in background thread
                Connection.Response response2 = Jsoup.connect("https://portal.example/atg.html")
                        .maxBodySize(0)
                        .execute();
                taskdoc2 = response2.parse();
                result = true;
            }catch (Exception e){}
            try {
                Connection.Response response3 = Jsoup.connect("https://portal.example/atk.html")
                        .maxBodySize(0)
                        .execute();
                taskdoc3 = response3.parse();

            }catch (Exception e){}

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... args) {
            super.onProgressUpdate(args);
        }

        /**
         * AsyncTask makes the writes to taskdoc2 and taskdoc3 from doInBackground visible here.
         * For each page the old file is deleted, the parsed HTML is written back as UTF-8,
         * reparsed into doc2 or doc3 with a relative base URI, and loaded into its view, with
         * webUrl2 or webUrl3 following the new load. If any step throws, that file is deleted,
         * leaving no saved copy for the next start.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // this is on UI thread so the work below can be done in the main thread
            super.onPostExecute(result);
            try {
                if(result){
                    if (fill2.exists()) {
                        fill2.delete();
                    }

                    fill2 = new File(getFilesDir(), "atg.html");
                    FileUtils.writeStringToFile(fill2, taskdoc2.outerHtml(),"UTF-8");
                    doc2 = Jsoup.parse(fill2, "UTF-8",  "atg.html");
                    String filesURL2 = "file://" + fill2.getAbsolutePath();
                    webView2.loadUrl(filesURL2);
                    webUrl2 = webView2.getUrl();
                }
            }catch (Exception e){fill2.delete();}

            // Without a second page the saved copy stays.
            if (taskdoc3 != null) {
                try {
                    if (fill3.exists()) {
                        fill3.delete();
                    }

                    fill3 = new File(getFilesDir(), "atk.html");
                    FileUtils.writeStringToFile(fill3, taskdoc3.outerHtml(),"UTF-8");
                    doc3 = Jsoup.parse(fill3, "UTF-8",  "atk.html");
                    String filesURL3 = "file://" + fill3.getAbsolutePath();
                    webView3.loadUrl(filesURL3);
                    webUrl3 = webView3.getUrl();
                }catch (Exception e){fill3.delete();}
            }
        }

    }





    /**
     * True only when the stored language is empty, which also covers a missing key, the same
     * default from which onCreate builds its Locale.
     */
    public boolean langArabic(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selectedLang = prefs.getString("selectedlang", "");

        return selectedLang.equals("");
    }

    /**
     * True only when the stored language is exactly "fr".
     */
    public boolean langFrench(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selectedLang = prefs.getString("selectedlang", "");

        return selectedLang.equals("fr");
    }
}
