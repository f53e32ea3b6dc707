/*
 * Fetches tide forecast pages and shows them, with ads around the content. TestAsync downloads two
 * tide pages with Jsoup off the UI thread while stepping mProgressBar. Back on the UI thread it
 * hands the main page to parseHtml, scrolls to the top, vibrates and writes both pages to
 * per-location files on another thread; if the fetch failed, it picks a language-specific message
 * based on network state. TestAsyncdos saves two more pages under fixed names in the app files
 * directory and loads those copies into webView2 and webView3. The tasks share the Document and
 * File fields with the activity, so the views, v, storedLanguage and the File fields must already
 * be set when a task runs.
 */
package com.alpha.delta.tifnit4;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.IronSource;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Of the ViewPager callbacks, only onPageScrolled is shown, and it does nothing.
 */
public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private final String TAG;
    LineChart chart;
    /**
     * link and link2 name the location in the tide URL and in the cache file names; refPls and
     * noConnex are filled in by TestAsync.onPostExecute for the current language.
     */
    String link, link2, webUrl3, webUrl2, refPls, noConnex;

    ProgressBar mProgressBar;
    /**
     * Fields starting with "task" are written in doInBackground on a worker thread; the plain ones
     * are assigned from them on the UI thread in onPostExecute.
     */
    Document docdos, docdos3, doc, taskdocdos, doc2, taskdoc2, taskdocdos3, taskdoc;

    ScrollView scrl;
    Vibrator v;
    Typeface face;
    WebView webView3, webView2;
    /**
     * onPostExecute calls exists() on filldos, filldos3 and fill before reassigning them, so they
     * must be non-null by then.
     */
    File filldos3, filldos, fill, fill2;
    SharedPreferences storedLanguage;
    SharedPreferences.Editor editor;
    InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;



    int run;
    /**
     * parzHtmlRun turns true only after parseHtml returns without throwing; doResult carries the
     * main fetch outcome that TestAsync returns.
     */
    boolean parzHtmlRun, doResult;
    /**
     * Shows nothing unless an ad object exists and has finished loading, so calling it early is a
     * no-op.
     */
    public void displayInterstitialFacebook() {
        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            interstitialAdFacebook.show();
        }
    }

    /**
     * Initializes the Audience Network SDK, creates the interstitial and starts an asynchronous
     * load. The listener only logs, so the ad is shown only if displayInterstitialFacebook is
     * called after onAdLoaded.
     */
    public void adsInterstitialFacebook() {
        AudienceNetworkAds.initialize(this);
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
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

    /**
     * interstitialAd is non-null only between onAdLoaded and the moment the ad is shown or fails
     * to load, so each loaded ad is shown at most once.
     */
    public void displayInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * The load result and display outcome are stored in the storedLanguage preferences under
     * "endAdsShowed": true once the ad has been shown, false if loading or showing fails.
     */
    private void adsInterstitial() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");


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
                        // commit writes synchronously, so the flag is on disk before the callback
                        // returns.
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", false);
                        editor.commit();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                        // interstitialAd was cleared just above, so displayInterstitial does
                        // nothing until adsInterstitial loads a new ad.
                        SharedPreferences.Editor editor = storedLanguage.edit();
                        editor.putBoolean("endAdsShowed", true);
                        editor.commit();

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // Clearing the reference makes displayInterstitial a no-op after a failed load.
                interstitialAd = null;
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("endAdsShowed", false);
                editor.commit();

            }
        });
    }
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * The template stays hidden until an ad arrives. It is styled with a transparent background
     * and the face typeface for every text, with call-to-action text size 20, and the request is
     * sent 2000 ms later.
     */
    private void adsNative() {
        ColorDrawable background = new ColorDrawable(Color.parseColor("#00000000"));
        TemplateView template = findViewById(R.id.my_template);
        template.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/NATIVE_AD_UNIT")
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd NativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(background)
                                .withCallToActionTextTypeface(face)
                                .withCallToActionTextSize(20)
                                .withPrimaryTextTypeface(face)
                                .withSecondaryTextTypeface(face)
                                .withTertiaryTextTypeface(face)
                                .build();

                        template.setStyles(styles);
                        template.setNativeAd(NativeAd);
                        // Visibility changes only after the ad is bound, so an empty template is
                        // never shown.
                        template.setVisibility(View.VISIBLE);

                    }
                }).build();

        // The no-argument Handler binds to the looper of the thread that calls adsNative, and the
        // load is posted there after the 2000 ms delay.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }, 2000);
    }

    /**
     * Loads a standard request into the banner2 view from the layout.
     */
    private void adsBannerl() {
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.banner2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Fetches two pages independently. The Boolean result reflects only the first, so a failure on
     * the second does not stop the first from being saved.
     */
    @SuppressLint("StaticFieldLeak")
    private class TestAsyncdos extends AsyncTask<Void, Integer, Boolean> {
        String TAG = getClass().getSimpleName();

        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected Boolean doInBackground(Void... arg0) {
            boolean result = false;

            try {
                // maxBodySize(0) removes Jsoup's body-size limit, so the whole page is read.
                Connection.Response response = Jsoup.connect("https://app-data.example/atg.html")
                        .maxBodySize(0)
                        .execute();
                taskdocdos = response.parse();
                // result becomes true only when the first page has been fetched and parsed.
                result = true;

            } catch (Exception ignored) {
            }

            try {
                Connection.Response response = Jsoup.connect("https://app-data.example/atk.html")
                        .maxBodySize(0)
                        .execute();
                // If this request fails, taskdocdos3 keeps whatever value it had before.
                taskdocdos3 = response.parse();

            } catch (Exception ignored) {
            }
            return result;
        }

        protected void onProgressUpdate(Integer... a) {
            super.onProgressUpdate(a);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The first page is saved only when result is true. The second block below always
                // runs and depends on taskdocdos3 holding a parsed page.
                if (result) {
                    if (filldos.exists()) {
                        filldos.delete();
                    }
                    // The file is recreated under the same fixed name in getFilesDir, so each run
                    // replaces the previous copy.
                    filldos = new File(getFilesDir(), "atg.html");
                    FileUtils.writeStringToFile(filldos, taskdocdos.outerHtml(), "UTF-8");
                    // The saved file is parsed back into docdos, with "atg.html" as its base URI.
                    docdos = Jsoup.parse(filldos, "UTF-8", "atg.html");
                    String filepath = "file://" + filldos.getAbsolutePath();
                    webView2.loadUrl(filepath);
                    webUrl2 = webView2.getUrl();
                }
            } catch (Exception e) {
                // Any failure while writing or loading deletes the file, so no partial copy is
                // left behind.
                filldos.delete();
            }

            // Unlike the first block, this one is not gated on result.
            try {
                if (filldos3.exists()) {
                    filldos3.delete();
                }
                filldos3 = new File(getFilesDir(), "atk.html");
                FileUtils.writeStringToFile(filldos3, taskdocdos3.outerHtml(), "UTF-8");
                docdos3 = Jsoup.parse(filldos3, "UTF-8", "atk.html");
                String filepath = "file://" + filldos3.getAbsolutePath();
                webView3.loadUrl(filepath);
                webUrl3 = webView3.getUrl();
            } catch (Exception e) {
                filldos3.delete();
            }
        }
    }

    /**
     * Fetches the location's tide page and a second tide page, animates the progress bar, then
     * updates the UI according to the outcome and network state.
     */
    @SuppressLint("StaticFieldLeak")
    private class TestAsync extends AsyncTask<Void, Integer, Boolean> {
        String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress starts at 0 on every run.
            mProgressBar.setProgress(0);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {


            // Cache names come from the location, for example link "agadir" gives
            // "agadir-tide.html".
            fill = new File(getFilesDir(), link + "-tide.html");
            fill2 = new File(getFilesDir(), link2 + "-tide.html");


            try {
                // A failure here is ignored and does not affect the returned result; taskdoc2
                // keeps its previous value.
                Connection.Response response = Jsoup.connect("https://tides4fishing.com/ma/morocco-atlantic/agadir")
                        .execute();
                taskdoc2 = response.parse();

            } catch (Exception ignored) {
            }

            try {
                // doResult is set true before the request and turned false only by an exception,
                // so the task's result depends on this fetch alone.
                doResult = true;
                // The URL is built from link, so link must be the location identifier the forecast
                // site expects.
                Connection.Response response = Jsoup.connect("https://www.tide-forecast.com/locations/" + link + "/tides/latest")
                        .execute();
                taskdoc = response.parse();

            } catch (Exception e) {
                e.printStackTrace();
                doResult = false;
            }


            // busy loop that steps the progress bar up to 100
            for (int i = 0; i <= 100; i = i + 2) {
                for (int j = 0; j < 1000000; j++) {
                }
                publishProgress(i);
            }
            return doResult;
        }

        protected void onProgressUpdate(Integer... a) {
            super.onProgressUpdate(a);
            // a[0] is the single value passed to publishProgress.
            mProgressBar.setProgress(a[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The messages are chosen up front so that both failure branches below can use them.
            if (langArabic()) {
                refPls = "يتعذر تحديث البيانات! المرجو التحقق من الاتصال بالانترنت وضبط التاريخ";
                noConnex = "يتعذر الاتصال بالانترنت";
            } else if (langFrench()) {
                refPls = "Actualisez la page";
                noConnex = "Pas de connexion internet";
            } else {
                refPls = "Refresh the page";
                noConnex = "No internet";
            }

            if (result) {
                try {
                    // doc2 is assigned from taskdoc2 as is, even if that fetch failed.
                    doc2 = taskdoc2;
                    Log.d("parzexe2", "= " + doc2);
                } catch (Exception e) {
                    fill2.delete();
                }

                //parsing catalog tide data
                try {
                    doc = taskdoc;
                    // If parseHtml throws, the catch removes the cache file, hides progress1 and
                    // sets the chart's no-data text for the current language.
                    parseHtml();
                    parzHtmlRun = true;
                    Log.d("parzexe", "= " + doc);
                } catch (Exception e) {
                    fill.delete();
                    Toast.makeText(getApplication(), "*_*", Toast.LENGTH_SHORT).show();
                    findViewById(R.id.progress1).setVisibility(View.GONE);
                    String popup;
                    if (langArabic()) {
                        popup = "البيانات غير متوفرة!";
                    } else if (langFrench()) {
                        popup = "Donnees indisponible!";
                    } else {
                        popup = "Data unavailable";
                    }
                    chart.setNoDataText(popup);
                    e.printStackTrace();
                }

                // Forces the bar to 100 whether or not parsing succeeded.
                mProgressBar.setProgress(100);
                scrl.smoothScrollTo(0, 0);

                // From API 26 a VibrationEffect gives a 30 ms pulse at amplitude 10 on the 1–255
                // scale; older versions use the plain 30 ms vibrate call.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(30, 10));
                } else {
                    v.vibrate(30);
                }

                // write the fetched pages to files in the background
                Thread mythread = new Thread() {
                    // The files are written off the UI thread. Each write has its own try, so a
                    // failure writing one file does not prevent writing the other.
                    public void run() {
                        try {
                            if (fill.exists()) {
                                fill.delete();
                                // The file is deleted and a new File object made for the same
                                // name; writeStringToFile then creates it again.
                                fill = new File(getFilesDir(), link + "-tide.html");
                            }
                            FileUtils.writeStringToFile(fill, taskdoc.outerHtml(), "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (fill2.exists()) {
                                fill2.delete();
                                fill2 = new File(getFilesDir(), link2 + "-tide.html");
                            }
                            FileUtils.writeStringToFile(fill2, taskdoc2.outerHtml(), "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mythread.start();
            } else if (isNetworkAvailable()) {
                Toast.makeText(TideCityActivity.this, refPls, Toast.LENGTH_LONG).show();
                try {
                    mProgressBar.setProgress(0);
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(30, 10));
                    } else {
                        v.vibrate(30);
                    }
                    findViewById(R.id.progress1).setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            } else {
                // With no network, the no-connection toast and vibration happen only when no
                // cached file exists for link; progress is reset in either case.
                if (!fill.exists()) {
                    Toast.makeText(getApplication(), noConnex, Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(30, 10));
                    } else {
                        v.vibrate(30);
                    }
                    try {
                        findViewById(R.id.progress1).setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }
                mProgressBar.setProgress(0);

            }

            try {
                // parseDates runs after every branch, success or failure; if it throws, only a
                // short toast is shown.
                parseDates();
            } catch (Exception e) {
                Toast.makeText(getApplication(), "o_o", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onResume() {


        super.onResume();
        // Forwards the resume lifecycle event to the IronSource SDK after the activity's own
        // onResume.
        IronSource.onResume(this);

    }
}
