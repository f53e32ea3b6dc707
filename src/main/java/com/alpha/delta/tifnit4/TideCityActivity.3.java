/*
 * Shows tide information for a city. Two WebViews load HTML files saved in the app's files
 * directory, and a ViewPager paired with a RecyclerTabLayout gets one tab per date read from the
 * jsoup Document in doc. parseDates takes the dates from doc, swaps English day and month names
 * for Arabic ones using parallel lists, builds tab titles for startTablist..endTablist, makes this
 * activity the pager's listener and selects today's tab. Each page change calls parseHtml. From
 * page index 3 on, unless slt or semi is set, it also puts a "not activated" message in the chart.
 * doc, the name lists, the tab range, chart, the coefficient labels, mViewPager and
 * recyclerTabLayout must all be set before these methods run.
 */
package com.alpha.delta.tifnit4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Local HTML file shown in webView2; filldos3 plays the same role for webView3.
     */
    File filldos;
    File filldos3;
    WebView webView2;
    WebView webView3;

    /**
     * Dates for the tabs: the header date first, then each table date, each being the text after
     * ": ".
     */
    ArrayList<String> dateValueList2;

    TextView coef1Tx;
    TextView coef2Tx;

    /**
     * If either slt or semi is true, onPageSelected treats the app as activated and leaves the
     * chart alone on later pages.
     */
    boolean slt;
    boolean semi;

    private ViewPager mViewPager;

    private int mScrollState;
    DemoYearsPagerAdapter adapter;


    String dateValue;
    /**
     * Inclusive index range into dateValueList2 that becomes the tab titles; for example 0 and 7
     * give eight tabs.
     */
    int startTablist;
    int endTablist;
    /**
     * Duration passed to the coefficient label slide animation in onPageSelected.
     */
    int durat;
    protected RecyclerTabLayout recyclerTabLayout;
    Document doc;
    /**
     * Last page chosen by the user; parseDates restores it before looking for today's date.
     */
    int initialposition;
    String firstString;
    String secondString;
    String thirdString;
    /**
     * Seven English day names, matched by index to arabicValueList; englishValueList1 and
     * arabicValueList1 pair twelve month names the same way.
     */
    ArrayList<String> englishValueList;
    ArrayList<String> arabicValueList;
    List<String> items;
    ArrayList<String> englishValueList1;
    ArrayList<String> arabicValueList1;
    /**
     * Incremented by onPageScrollStateChanged, but never past 1.
     */
    int run;
    LineChart chart;

    /**
     * Address the error handler compares failing loads against; it falls back to a fixed remote
     * page when the WebView reports no URL.
     */
    String webUrl2;
    WebSettings webSettings2;
    String webUrl3;
    WebSettings webSettings3;


    /**
     * Applies the in-app message suppression flag, then logs an Analytics event named by
     * appMessagingTrigger and fires the same name as an in-app messaging trigger. Any exception,
     * including a null trigger name, is caught and ignored, so callers never see a failure.
     */
    public static void inAppMessagingInitialization (Context context, boolean messagesSuppressed, String appMessagingTrigger) {
        try{
            FirebaseInAppMessaging firebaseInAppMessaging = FirebaseInAppMessaging.getInstance();

            firebaseInAppMessaging.setMessagesSuppressed(messagesSuppressed);

            String customEventName = appMessagingTrigger;

            // An empty trigger name still sets suppression but logs and triggers nothing.
            if(!customEventName.equals("")) {
                // Log an event with the custom event name.
                Bundle bundle = null;
                FirebaseAnalytics.getInstance(context).logEvent(customEventName, bundle);

                // Trigger in-app messages for the custom event.
                firebaseInAppMessaging.triggerEvent(customEventName);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sets up webView2 to show atg.html from the files directory, with scripts, DOM storage and
     * file-URL access on. The cache mode depends on isNetworkAvailable: cache only when that
     * returns false, the default policy otherwise.
     */
    public void dosWebview(){

        webView2 = findViewById(R.id.webView);
        webView2.getSettings().setAllowFileAccess(true);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDomStorageEnabled(true);
        webView2.getSettings().setAllowFileAccessFromFileURLs(true);
        webView2.setWebChromeClient(new WebChromeClient());
        webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView2.setVerticalScrollBarEnabled(true);
        webView2.scrollTo(0, 0);
        webView2.getSettings().setBuiltInZoomControls(false);
        webView2.getSettings().setDisplayZoomControls(false);
        webView2.setBackgroundColor(Color.BLACK);
        webSettings2 = webView2.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setAllowFileAccessFromFileURLs(true);
        webSettings2.setAllowUniversalAccessFromFileURLs(true);
        webSettings2.setDomStorageEnabled(true);
        if(!isNetworkAvailable()){
            webView2.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }else {
            webView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // The page comes from a file under getFilesDir(), so it must already be written there
        // before this runs.
        filldos = new File (getFilesDir(), "atg.html");
        String url = "file://" + filldos.getAbsolutePath();
        webView2.loadUrl( url );



        // Read right after loadUrl, so this can still be null; onPageStarted then puts the fixed
        // remote address in its place.
        webUrl2 = webView2.getUrl();

        webView2.setWebViewClient(new WebViewClient(){

            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
                if(webUrl2 == null)
                {
                    webUrl2 = "https://www.tides.example/atg.html";
                }
            }


            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);

            }

            // When the view is in no-cache mode and the failing URL is webUrl2, it switches to
            // cache-only and loads webUrl2 again, returning early so the base handler never sees
            // that error. Every other error goes to the base handler.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Retry from the cache when a no-cache load of the page fails
                if(view.getSettings().getCacheMode()== WebSettings.LOAD_NO_CACHE
                        && webUrl2.equals(failingUrl))
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl2);

                    return;
                } else if (!webUrl2.equals(failingUrl))
                {

                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }



            // Newer error callback; it unpacks the request and error and hands them to the
            // four-argument overload, so both paths run the same retry logic.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                int errorCode = error.getErrorCode();
                String description = error.getDescription().toString();
                String failingUrl = request.getUrl().toString();
                onReceivedError(view, errorCode, description, failingUrl);
            }


            // Returning true without loading anything stops the WebView from following links or
            // redirects, so the loaded page stays shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }




        });
    }

    /**
     * Same setup as dosWebview, but for webView3, atk.html, webUrl3 and webSettings3, with its own
     * fallback address and cache retry.
     */
    public void dosWebview3(){

        webView3 = findViewById(R.id.webView3);
        webView3.getSettings().setAllowFileAccess(true);
        webView3.getSettings().setJavaScriptEnabled(true);
        webView3.getSettings().setDomStorageEnabled(true);
        webView3.getSettings().setAllowFileAccessFromFileURLs(true);
        webView3.setWebChromeClient(new WebChromeClient());
        webView3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView3.setVerticalScrollBarEnabled(true);
        webView3.scrollTo(0, 0);
        webView3.getSettings().setBuiltInZoomControls(false);
        webView3.getSettings().setDisplayZoomControls(false);
        webView3.setBackgroundColor(Color.BLACK);
        webSettings3 = webView3.getSettings();
        webSettings3.setJavaScriptEnabled(true);
        webSettings3.setAllowFileAccessFromFileURLs(true);
        webSettings3.setAllowUniversalAccessFromFileURLs(true);
        webSettings3.setDomStorageEnabled(true);
        if(!isNetworkAvailable()){
            webView3.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }else {
            webView3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        filldos3 = new File (getFilesDir(), "atk.html");
        String url = "file://" + filldos3.getAbsolutePath();
        webView3.loadUrl( url );



        // As in dosWebview, this may be null until onPageStarted sets the fallback.
        webUrl3 = webView3.getUrl();

        webView3.setWebViewClient(new WebViewClient(){

            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
                if(webUrl3 == null)
                {
                    webUrl3 = "https://www.tides.example/atk.html";
                }
            }


            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);

            }

            // Cache-only retry for webUrl3 when a no-cache load of it fails; other errors go to
            // the base handler.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Retry from the cache when a no-cache load of the page fails
                if(view.getSettings().getCacheMode()== WebSettings.LOAD_NO_CACHE
                        && webUrl3.equals(failingUrl))
                {
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    view.loadUrl(webUrl3);

                    return;
                } else if (!webUrl3.equals(failingUrl))
                {

                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }



            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                int errorCode = error.getErrorCode();
                String description = error.getDescription().toString();
                String failingUrl = request.getUrl().toString();
                onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }




        });
    }


    /**
     * Records the page and reparses. Pages 0 to 2 always just reparse. From index 3 on, when
     * neither slt nor semi is set, the chart is also replaced with the "not activated" text and
     * both coefficient labels slide down 100 pixels. Any exception shows a short toast instead of
     * propagating.
     */
    @Override
    public void onPageSelected(int position) {
        initialposition = position;

        try {


            boolean activated = slt || semi;


            if (position >= 3 && !activated) {
                parseHtml();


                subsEmptyData();

                coef1Tx.animate().translationY(100).setDuration(durat);
                coef2Tx.animate().translationY(100).setDuration(durat);
            } else {


                parseHtml();
            }

            Log.d("parzexe", "prz2");
        } catch (Exception e) {
            Toast.makeText(getApplication(), "`_`", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the scroll state; run counts only the first state change, so after that it stays at
     * 1.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (run < 1) {
            run += 1;
        }
    }


    /**
     * Clears the chart so its no-data text shows, using a message in the language reported by
     * langArabic, then langFrench, with English otherwise. The text size is 22 dp converted to
     * pixels.
     */
    private void subsEmptyData() {
        LineData data = new LineData();
        String message = "";

        if (langArabic()) {
            message = "التطبيق غير مفعل";
        } else if (langFrench()) {
            message = "Application non activee"; // FR
        } else {
            message = "App not activated"; //EN
        }

        chart.clear();
        chart.setNoDataText(message);
        chart.getPaint(Chart.PAINT_INFO).setTextSize(Utils.convertDpToPixel(22));
        chart.invalidate();
    }


    /**
     * Gives the chart an empty LineData and redraws it; xVals holds the labels "0" through "23".
     */
    private void addEmptyData() {
        String[] xVals = new String[24];

        for (int i = 0; i < 24; i++) {

            xVals[i] = "" + i;

        }

        LineData data = new LineData();

        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause to the IronSource SDK so it follows the activity lifecycle.
        IronSource.onPause(this);
    }

    /**
     * Does nothing if doc is null. Otherwise it rebuilds dateValueList2, translates it, builds the
     * tab titles and attaches a new adapter to the pager.
     */
    private void parseDates() {

        if (doc != null) {
            dateValueList2.clear();
            // Changes the default locale for the whole process, not just this parse.
            Locale.setDefault(new Locale("en"));

            // The page layout varies, so several header selectors are tried in turn
            try {
                // If a selector finds no h3, first() gives null and text() throws; text with no ":
                // " makes index 1 throw. Either way the next selector is tried. Heading text
                // "Tides: Monday 5 June" would add "Monday 5 June".
                dateValue = doc.select(".tide-header__today").select("h3").first().text();
                dateValueList2.add(dateValue.split(": ")[1]);

                String dateValue001 = dateValueList2.get(0);
            } catch (Exception e) {
                try {
                    dateValue = doc.select(".tide-header-today").select("h3").first().text();
                    dateValueList2.add(dateValue.split(": ")[1]);

                    String dateValue001 = dateValueList2.get(0);
                } catch (Exception e2) {
                    try {
                        dateValue = doc.select(".tide-header__card").select("h3").first().text();
                        dateValueList2.add(dateValue.split(": ")[1]);

                        String dateValue001 = dateValueList2.get(0);
                    } catch (Exception e3) {
                        // Last header fallback has no catch, so if it fails the exception leaves
                        // parseDates.
                        dateValue = doc.select(".new-tide-header__card").select("h3").first().text();
                        dateValueList2.add(dateValue.split(": ")[1]);

                        String dateValue001 = dateValueList2.get(0);

                    }

                }
            }

            try {
                // Reading index 1 checks that at least one table date was added after the header;
                // an empty selection throws and the next selector is tried. Entries added before a
                // failure stay in the list.
                Elements elements = doc.select(".tide-table__date");
                for (Element element : elements) {
                    dateValue = element.text();
                    dateValueList2.add(dateValue.split(": ")[1]);
                }

                String dateValue001 = dateValueList2.get(1);

            } catch (Exception e) {
                try {
                    Elements elements = doc.select(".tide-times__date");
                    for (Element element : elements) {
                        dateValue = element.text();
                        dateValueList2.add(dateValue.split(": ")[1]);
                    }

                    String dateValue001 = dateValueList2.get(1);


                } catch (Exception r) {
                    Elements elements = doc.select(".tide-day__date");
                    for (Element element : elements) {
                        dateValue = element.text();
                        dateValueList2.add(dateValue.split(": ")[1]);
                    }

                }

            }

            items = new ArrayList<>();

            try {
                // Replace the English day names with their Arabic counterparts
                for (int i = 0; i < 7; i++) {
                    for (int j = 0; j <= endTablist; j++) {
                        if (dateValueList2.get(j).contains(englishValueList.get(i))) {
                            String wordReplacer = arabicValueList.get(i);
                            firstString = dateValueList2.get(j).split("\\ ")[0];
                            secondString = dateValueList2.get(j).split("\\ ")[1];
                            thirdString = dateValueList2.get(j).split("\\ ")[2];

                            dateValueList2.set(j, wordReplacer + " " + secondString + " " + thirdString);
                        }
                    }
                }

                // Replace the English month names with their Arabic counterparts
                for (int i = 0; i < 12; i++) {
                    for (int k = 0; k <= endTablist; k++) {
                        if (dateValueList2.get(k).contains(englishValueList1.get(i))) {
                            String wordReplacer = arabicValueList1.get(i);

                            firstString = dateValueList2.get(k).split("\\ ")[0];
                            secondString = dateValueList2.get(k).split("\\ ")[1];
                            thirdString = dateValueList2.get(k).split("\\ ")[2];

                            langArabic();
                            dateValueList2.set(k, firstString + "\n " + secondString + " " + wordReplacer);

                        }
                    }
                }

            } catch (Exception e) {
                Toast.makeText(this, "!_!", Toast.LENGTH_LONG).show();
            }


            final int TABS_COUNT = endTablist;

            // Titles come from startTablist to endTablist inclusive, so dateValueList2 must hold
            // at least endTablist + 1 entries or this loop throws outside any catch.
            for (int a = startTablist; a <= TABS_COUNT; a++) {
                items.add(dateValueList2.get(a));
            }
            try {

                mViewPager.setFocusable(false);
                mViewPager.setClickable(false);
                mViewPager.setKeepScreenOn(false);
                mViewPager.setLongClickable(false);

                mViewPager.setFocusableInTouchMode(false);
                // Every call adds this activity as a page listener again and replaces the adapter
                // with a new one holding the translated titles.
                mViewPager.addOnPageChangeListener(this);
                adapter = new DemoYearsPagerAdapter();
                adapter.addAll(items);
                mViewPager.setAdapter(adapter);
                // Restores the user's last page first; a date match below then overrides it.
                mViewPager.setCurrentItem(initialposition);

                Calendar calendar = Calendar.getInstance();
                int currentDateDay = calendar.get(Calendar.DAY_OF_MONTH);
                int dayInTablist;

                try {

                    // Select the tab whose day matches today
                    for (int i = 0; i < endTablist; i++) {
                        dayInTablist = Integer.parseInt(dateValueList2.get(i).split(" ")[1]);

                        if (currentDateDay == dayInTablist) {
                            mViewPager.setCurrentItem(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the adapter is set, so the tab strip shows the new titles. If
                // anything earlier in this block throws, this is skipped and a toast shows
                // instead.
                recyclerTabLayout.setUpWithViewPager(mViewPager);

            } catch (Exception e) {
                Toast.makeText(getApplication(), "-__-", Toast.LENGTH_LONG).show();
                e.printStackTrace();

            }
            // Outside the try, so the tab strip is shown even when pager setup failed.
            recyclerTabLayout.setVisibility(View.VISIBLE);


        }
    }
}
