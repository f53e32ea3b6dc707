/*
 * An Android activity built on AppCompatActivity that also listens to ViewPager page changes. Its
 * fields hold the screen's shared state: SharedPreferences handles, interstitial and banner ad
 * objects from three ad libraries, parsed jsoup Documents, and parallel string lists. It also
 * keeps MPAndroidChart line-chart pieces, an Umm al-Qura calendar, and many TextView and ImageView
 * references and arrays. Every field sits on the one instance, so any method of the activity can
 * read or overwrite it, and the initial values below are what such code sees before anything is
 * assigned.
 */
package com.alpha.delta.tifnit4;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.facebook.ads.AdView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Document;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implementing ViewPager.OnPageChangeListener means a ViewPager registered with this activity
 * calls back into it when a page is scrolled, when one is selected, and when the scroll state
 * changes.
 */
public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    SharedPreferences pref;
    /**
     * A SharedPreferences.Editor writes nothing until apply() or commit() is called on it.
     */
    SharedPreferences.Editor editor;

    SharedPreferences meteoSP;

    SharedPreferences storedLanguage;
    SharedPreferences storedCountry;

    ProgressBar mProgressBar;
    SharedPreferences prefPb;


    InterstitialAd interstitialAd;
    private LevelPlayInterstitialListener mInterstitialListener;

    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    private AdView adViewFace;


    int storedHijriMonthNumAlg;
    int storedHijriMonthNumMar;

    /**
     * These are boxed Booleans with no initializer, so they start as null, and unboxing them in a
     * condition before assignment throws NullPointerException.
     */
    Boolean substractOneAlg;
    Boolean substractOneMar;

    String codeMar;
    String codeAlg;

    protected RecyclerTabLayout recyclerTabLayout;
    DemoYearsPagerAdapter adapter;

    String numbeRowsValue;

    int nmrShowDlg = 0;

    String CountryToLoad;

    int finaloffset;

    String webUrl2;
    String webUrl3;

    AlertDialog alertadd;

    String cDate;
    String cDay = "-";
    String cMonth = "-";
    String cYear = "-";
    int vl;

    String dateValue;
    String utcOffsetStr;
    String url;
    String urls;
    String link;
    String link2;
    String updated;
    LineChart chart;
    /**
     * In MPAndroidChart, a LineDataSet is built from a List of Entry points and a LineData wraps
     * one or more data sets before it is handed to a LineChart.
     */
    List<Entry> entries;
    LineData lineData;
    LineDataSet dataSet;
    /**
     * UmmalquraCalendar from the msarhan library handles Hijri dates by the Umm al-Qura calendar.
     */
    UmmalquraCalendar cal;
    File fill, fill2, filldos, filldos3;
    List<String> items;

    ArrayList<String> coefValueList;
    ArrayList<String> numbeRowsList;
    ArrayList<String> numbeRowsList2;
    ArrayList<String> arabicValueList;
    ArrayList<String> arabicValueList1;
    ArrayList<String> arabicValueList2;
    ArrayList<String> englishValueList;
    ArrayList<String> englishValueList1;
    ArrayList<String> englishValueList2;
    ArrayList<String> classNameList0;
    ArrayList<String> classNameList1;
    ArrayList<String> classNameList2;
    ArrayList<String> classNameList3;
    ArrayList<String> dateValueList;
    ArrayList<String> dateValueList2;
    ArrayList<String> dateValueList3;
    ArrayList<String> timeZomeList;
    Vibrator v;
    Typeface face;
    String all;
    int cmptr, day;
    TextView cityNameTitle, timZone;
    int year;
    int monthNum;
    int dayM;
    Document doc = null;
    Document docdos, docdos3;
    /**
     * Only taskdoc and taskdoc2 are explicitly null; the other Document fields here get null as
     * the default for object fields.
     */
    Document taskdoc = null, taskdoc2 = null, taskdocdos, taskdocdos3;
    Document doc2 = null;
    String str;
    TextView hour1T, hour2T, hour3T, hour4T;
    TextView[] heads, levl, tim, typ, dat;
    ImageView[] fsh;
    final int hScroll = 530;
    boolean semi, slt;
    /**
     * Unlike substractOneAlg and substractOneMar, these Booleans start as false, so they can be
     * unboxed safely from the start.
     */
    Boolean moroccan = false;
    Boolean algerian = false;
    Boolean canExit = false;
    LimitLine ll;
    YAxis yAxisL;
    XAxis xAxis;
    ArrayList<Float> listLevls;
    ValueFormatter formatter, formatter2, formatter3;
    RelativeLayout chartRl, topRl;
    int counter = 0, durat = 150, coefValue1, coefValue2;
    String coefValue;
    String hm, sm, valueText0, valueText1, valueText2, valueText3, madSplit, jazrSplit;
    TextView tit, coef1Tx, coef2Tx;
    MediaPlayer mp;
    String hijriMonth;
    ScrollView scrl;
    boolean check = false, showCoef = false;
    int gmtOffset;
    int webOffset;
    String showadsMeteo, showadsPlacmnt1;
    boolean sunMoonData = true;

    String[] words;
    /**
     * Each of these arrays starts with one element rather than none, so reading index 0 works
     * before real data replaces the array.
     */
    String[] citiesListAr = {""};
    String[] citiesListFr = {""};
    String[] linksList = {""};
    String refPls;

    private DemoYearsPagerAdapter mAdapter;
    private ViewPager mViewPager;

    //Variable used to keep track of the current ViewPager dragging state.
    private int mScrollState;
    private TideDownload mTask;

    private ArrayList<String> mItems;
    String noConnex;
    WebSettings webSettings2, webSettings3;
    WebView webView2, webView3;
    boolean doResult;
    String countryCodeSim = "";
    int numTables = 90;
    int numdates = 10;
    int numHeads = 3;

    int hadlerTime = 0;
    int initialposition = 0;
    int firstInt = 0;
    int secondInt = 0;
    int startTablist = 0;
    int endTablist = 19;
    /**
     * These strings start as "!!" instead of null, so calling String methods on them cannot throw
     * before real values are stored.
     */
    String firstString = "!!";
    String secondString = "!!";
    String thirdString = "!!";
    boolean chartFirst = true;
    boolean parzHtmlRun = false;
    boolean admobInit = false;

    int run = 0;
    int resultGMT = 0;
    /**
     * resultGMT starts at 0 while resultGMTinit keeps its own separate starting value.
     */
    int resultGMTinit = -3;

    int limitlineCount = 0;

    float lvd1 = 0;
    float lvd2 = 0;
    float lvd3 = 0;
    float lvd4 = 0;

    float hd1 = 0;
    float hd2 = 0;
    float hd3 = 0;
    float hd4 = 0;

    /**
     * The TAG string is final but not static, so each instance carries its own copy of the same
     * constant.
     */
    private final String TAG = "TideCityActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be read and applied before setContentView, so the inflated layout
        // resolves strings for the stored locale.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty stored value gives a Locale with an empty language, so the configuration then
        // carries no specific language.
        String checkedLng = storedLanguage.getString("selectedlang", "");
        showadsMeteo = storedLanguage.getString("showadsMeteo", "yes");
        showadsPlacmnt1 = storedLanguage.getString("showadsPlacmnt1", "yes");
        Locale locale = new Locale(checkedLng);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(locale);
        // Whatever this branch does, the unconditional updateConfiguration call below applies the
        // locale to this activity's resources on every SDK level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(config);
        } else {
            resources.updateConfiguration(config, dm);
        }
        resources.updateConfiguration(config, dm);
        // Inflating here, after the configuration update, is what makes the layout pick up the
        // chosen language's resources.
        setContentView(R.layout.tidecity_layout);

        // The "switch" file is separate from the default preferences that storedLanguage reads, so
        // the subscription flags live apart from the language and country keys.
        prefPb = getSharedPreferences("switch", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tapping anywhere on the toolbar acts as the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TideCityActivity.this.onBackPressed();
            }
        });
        // Returning true consumes the long press, so a long press never falls through to the
        // back-navigation click above.
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;

            }
        });

        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is appended to the analytics screen name. For example, a version name
        // of 2.1 is sent as "TideCity2.1".
        String g = pInfo.versionName;
        // The asset font is created once here and reused for every TextView styled in this method.
        face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        cityNameTitle = (TextView) findViewById(R.id.cityTitle);
        coef1Tx = (TextView) findViewById(R.id.coef1Tx);
        coef2Tx = (TextView) findViewById(R.id.coef2Tx);
        // The coefficient labels start hidden and are animated 100 pixels down from their layout
        // position, so they are not visible until other code changes them.
        coef1Tx.setVisibility(View.INVISIBLE);
        coef2Tx.setVisibility(View.INVISIBLE);
        coef1Tx.animate().translationY(100);
        coef2Tx.animate().translationY(100);

        langArabic();

        cityNameTitle.setTypeface(face);
        coef1Tx.setTypeface(face);
        coef2Tx.setTypeface(face);
        // The catch is empty, so any failure to get the tracker or send the screen hit never stops
        // the screen from opening.
        try {
            Tracker t = ((MyApp) getApplication()).getTracker(
                    MyApp.TrackerName.APP_TRACKER);
            t.setScreenName("TideCity" + g);
            t.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception e) {
        }

        // The banner ad view is created in code and added to banner_container. Nothing in this
        // method asks it to load.
        adViewFace = new com.facebook.ads.AdView(TideCityActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adViewFace);
        // slt chooses the ad path. When "sbs" is false, native ads load now and the interstitial
        // may show after 7 seconds; when it is true, both are skipped.
        slt = prefPb.getBoolean("sbs", false);
        semi = prefPb.getBoolean("CheckSemiAct", false);
        if (!slt) {
            adsNative();

        }
        if(showadsMeteo.equals("yes")){
        }

        recyclerTabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setVisibility(View.VISIBLE);
        chart = (LineChart) findViewById(R.id.chart);
        // The chart is cleared before any data is parsed, so the no-data text set in the
        // parse-failure branch is what shows if parsing fails.
        chart.clear();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        chartRl = (RelativeLayout) findViewById(R.id.chartRl);
        scrl = (ScrollView) findViewById(R.id.scrolV);
        mProgressBar = (ProgressBar) findViewById(R.id.pBAsync2);

        LinearLayout dateLinLay = (LinearLayout) findViewById(R.id.lnDT);
        LinearLayout dataLN1 = (LinearLayout) findViewById(R.id.dataLN1);
        LinearLayout dataLN2 = (LinearLayout) findViewById(R.id.dataLN2);
        // In Arabic the tab strip and progress bar are laid out right-to-left. In other languages
        // only the date row is forced right-to-left.
        if (langArabic()) {
            ViewCompat.setLayoutDirection(recyclerTabLayout,
                    ViewCompat.LAYOUT_DIRECTION_RTL);
            ViewCompat.setLayoutDirection(mProgressBar,
                    ViewCompat.LAYOUT_DIRECTION_RTL);

        } else {
            ViewCompat.setLayoutDirection(dateLinLay,
                    ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        // All three fields point at the same default preferences file, so the keys read through
        // them share one store.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        meteoSP = PreferenceManager.getDefaultSharedPreferences(this);
        storedCountry = PreferenceManager.getDefaultSharedPreferences(this);
        // CountryToLoad picks both the Morocco GMT handling and the city table further down; an
        // empty default matches none of the country branches.
        CountryToLoad = storedCountry.getString("checkedCountry", "");
        countryCodeSim = storedLanguage.getString("countryCodeShared", "");
        nmrShowDlg = storedLanguage.getInt("ShowGmtDialogTide", 0);


        // readGmtFile runs on its own thread with no join, so it runs alongside the rest of
        // onCreate and its results are not guaranteed to be ready when the cached page is parsed
        // below.
        Thread threadGmt = new Thread(new Runnable() {
            public void run() {

                readGmtFile();

            }
        });
        threadGmt.start();
        // Only for Morocco is the stored offset read. For example, a stored 3 is kept and a stored
        // 7 becomes 0. With no stored value the default 1 is used.
        if ((CountryToLoad.equals("mor"))) {

            resultGMT = storedLanguage.getInt("GMTMor", 1);
            if (resultGMT >= 5) {

                resultGMT = 0;
            }
        }

        SharedPreferences timeSP = getSharedPreferences("Str", MODE_PRIVATE);
        timeSP.edit();

        Date date = new Date();

        String[] date2 = {"yyyy-MM-dd"};

        SimpleDateFormat formatter = new SimpleDateFormat(date2[0]);
        formatter.format(date);


        SharedPreferences timeSP2 = getSharedPreferences("Mar", MODE_PRIVATE);
        // This one short sound is restarted on every info tap below; each listener calls
        // mp.start() before opening its info view.
        mp = MediaPlayer.create(this, R.raw.a2);

        // The vibrator is fetched here and kept in the field v, which the click listeners' own
        // parameter named v shadows.
        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        timZone = (TextView) findViewById(R.id.hw);

        timZone.setTypeface(face);

        // Each data row opens its own info view: dataLN1 calls info, dataLN2 calls info2, and both
        // coefficient labels call info3.
        dataLN1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();


                info();
            }
        });

        dataLN2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                info2();
            }
        });
        coef1Tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                info3();
            }
        });
        coef2Tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                info3();
            }
        });
        LinearLayout fishLN = (LinearLayout) findViewById(R.id.fishLN);

        // The fish row opens the same info2 view as dataLN2.
        fishLN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();


                info2();
            }
        });
        // The row dims to half opacity while pressed and is restored on release or cancel.
        // Returning false leaves the event unconsumed, so the click listener above still fires.
        fishLN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(.5f);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        v.setAlpha(1f);
                        break;
                    }
                }
                return false;
            }
        });
        // Pressing either coefficient label dims both to 0.3 together and restores both on release
        // or cancel, so the pair reacts as one control. Returning false keeps the click working.
        coef1Tx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(.3f);
                        coef2Tx.setAlpha(.3f);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        v.setAlpha(1f);
                        coef2Tx.setAlpha(1f);
                        break;
                    }
                }
                return false;
            }
        });
        coef2Tx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(.3f);
                        coef1Tx.setAlpha(.3f);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        v.setAlpha(1f);
                        coef1Tx.setAlpha(1f);
                        break;
                    }
                }
                return false;
            }
        });
        // All lists are created before the cached page is parsed further down in this method, so
        // the parse steps start from empty lists on every onCreate.
        numbeRowsList = new ArrayList<>();
        numbeRowsList2 = new ArrayList<>();

        dateValueList = new ArrayList();
        dateValueList2 = new ArrayList();
        dateValueList3 = new ArrayList();

        classNameList0 = new ArrayList();
        classNameList1 = new ArrayList();
        classNameList2 = new ArrayList();
        classNameList3 = new ArrayList();

        englishValueList = new ArrayList<>();
        arabicValueList = new ArrayList<>();

        englishValueList1 = new ArrayList<>();
        arabicValueList1 = new ArrayList<>();

        englishValueList2 = new ArrayList<>();
        arabicValueList2 = new ArrayList<>();

        timeZomeList = new ArrayList<>();
        coefValueList = new ArrayList<>();


        // The English weekday list is filled the same way for every language. Its order, Monday
        // first, must match the localized weekday list built next.
        englishValueList.add("Monday");
        englishValueList.add("Tuesday");
        englishValueList.add("Wednesday");
        englishValueList.add("Thursday");
        englishValueList.add("Friday");
        englishValueList.add("Saturday");
        englishValueList.add("Sunday");

        // The localized lists are filled in the same order as the English ones: seven weekdays,
        // twelve months, then ten event names (two tide states, sun and moon rise and set, four
        // moon phases).
        if (langArabic()) {
            arabicValueList.add("الاثنين");
            arabicValueList.add("الثلاثاء");
            arabicValueList.add("الاربعاء");
            arabicValueList.add("الخميس");
            arabicValueList.add("الجمعة");
            arabicValueList.add("السبت");
            arabicValueList.add("الاحد");

            arabicValueList1.add("يناير");
            arabicValueList1.add("فبراير");
            arabicValueList1.add("مارس");
            arabicValueList1.add("أبريل");
            arabicValueList1.add("ماي");
            arabicValueList1.add("يونيو");
            arabicValueList1.add("يوليوز");
            arabicValueList1.add("غشت");
            arabicValueList1.add("سبتمبر");
            arabicValueList1.add("أكتوبر");
            arabicValueList1.add("نوفمبر");
            arabicValueList1.add("ديسمبر");

            arabicValueList2.add("المد");
            arabicValueList2.add("الجزر");
            arabicValueList2.add("شروق الشمس");
            arabicValueList2.add("غروب الشمس");
            arabicValueList2.add("طلوع القمر");
            arabicValueList2.add("غروب القمر");
            arabicValueList2.add("المحاق");
            arabicValueList2.add("التربيع الأول");
            arabicValueList2.add("البدر");
            arabicValueList2.add("التربيع الاخير");

            // madSplit and jazrSplit hold the high-tide and low-tide words for the current
            // language, matching the first two entries of arabicValueList2.
            madSplit = "المد";
            jazrSplit = "الجزر";

        } else {
            // French is checked only when the language is not Arabic; anything else falls back to
            // the English labels.
            if (langFrench()) {
                madSplit = "maree haute";
                jazrSplit = "maree basse";


                arabicValueList.add("Lun");
                arabicValueList.add("Mar");
                arabicValueList.add("Mer");
                arabicValueList.add("Jeu");
                arabicValueList.add("Ven");
                arabicValueList.add("Sam");
                arabicValueList.add("Dim");

                arabicValueList1.add("Janv");
                arabicValueList1.add("Fevr");
                arabicValueList1.add("Mars");
                arabicValueList1.add("Avr");
                arabicValueList1.add("Mai");
                arabicValueList1.add("Juin");
                arabicValueList1.add("Juill");
                arabicValueList1.add("Aout");
                arabicValueList1.add("Sept");
                arabicValueList1.add("Oct");
                arabicValueList1.add("Nov");
                arabicValueList1.add("Dec");

                arabicValueList2.add("maree haute");
                arabicValueList2.add("maree basse");
                arabicValueList2.add("lever soleil");
                arabicValueList2.add("coucher soleil");
                arabicValueList2.add("lever lune");
                arabicValueList2.add("coucher lune");
                arabicValueList2.add("nouvelle lune");
                arabicValueList2.add("premier quartier");
                arabicValueList2.add("pleine lune");
                arabicValueList2.add("dernier quartier");
            } else {
                madSplit = "high tide";
                jazrSplit = "low tide";

                arabicValueList.add("Mon");
                arabicValueList.add("Tue");
                arabicValueList.add("Wed");
                arabicValueList.add("Thu");
                arabicValueList.add("Fri");
                arabicValueList.add("Sat");
                arabicValueList.add("Sun");

                arabicValueList1.add("Jan");
                arabicValueList1.add("Feb");
                arabicValueList1.add("Mar");
                arabicValueList1.add("Apr");
                arabicValueList1.add("May");
                arabicValueList1.add("Jun");
                arabicValueList1.add("Jul");
                arabicValueList1.add("Aug");
                arabicValueList1.add("Sept");
                arabicValueList1.add("Oct");
                arabicValueList1.add("Nov");
                arabicValueList1.add("Dec");


                arabicValueList2.add("high tide");
                arabicValueList2.add("low tide");
                arabicValueList2.add("sunrise");
                arabicValueList2.add("sunset");
                arabicValueList2.add("moonrise");
                arabicValueList2.add("moonset");
                arabicValueList2.add("new moon");
                arabicValueList2.add("first quarter");
                arabicValueList2.add("full moon");
                arabicValueList2.add("last quarter");
            }
        }
        // The English month and event lists are likewise the same for every language and line up
        // index for index with arabicValueList1 and arabicValueList2.
        englishValueList1.add("January");
        englishValueList1.add("February");
        englishValueList1.add("March");
        englishValueList1.add("April");
        englishValueList1.add("May");
        englishValueList1.add("June");
        englishValueList1.add("July");
        englishValueList1.add("August");
        englishValueList1.add("September");
        englishValueList1.add("October");
        englishValueList1.add("November");
        englishValueList1.add("December");
        englishValueList2.add("High Tide");
        englishValueList2.add("Low Tide");
        englishValueList2.add("Sunrise");
        englishValueList2.add("Sunset");
        englishValueList2.add("Moonrise");
        englishValueList2.add("Moonset");
        englishValueList2.add("New Moon");
        englishValueList2.add("First Quarter");
        englishValueList2.add("Full Moon");
        englishValueList2.add("Last Quarter");

        String mad;
        String jazr;
        // The four column headers use shorter tide labels than madSplit and jazrSplit, for example
        // "H T" and "L T" in English.
        if (langArabic()) {

            mad = "المد";
            jazr = "الجزر";

        } else if (langFrench()) {
            mad = "M H";
            jazr = "M B";

        } else {
            mad = "H T";
            jazr = "L T";

        }
        // The same pair of labels goes on both high/low columns, for the first and second tide
        // pair of the day.
        TextView high1 = (TextView) findViewById(R.id.tim1TxTT);
        TextView low1 = (TextView) findViewById(R.id.tim2TxTT);
        TextView high2 = (TextView) findViewById(R.id.tim3TxTT);
        TextView low2 = (TextView) findViewById(R.id.tim4TxTT);
        high1.setText(mad);
        low1.setText(jazr);
        high2.setText(mad);
        low2.setText(jazr);

        high1.setTypeface(face);
        low1.setTypeface(face);
        high2.setTypeface(face);
        low2.setTypeface(face);


        Dif();

        // pref and editor point at the "MyPref" file, which is also where the "check" flag is read
        // below.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        if (!langArabic()) {
            langFrench();
        }

        // The extras carry the chosen city as a key equal to its index as a string, for example
        // key "5" for the sixth city; the values are not read.
        Bundle extras = getIntent().getExtras();

        // For each country code the three arrays are built in the same order. Several cities share
        // one slug and so load the same cached page. For example, Martil, Mediq and Fnideq all map
        // to "Ceuta-Spain", stored as "Ceuta-Spain-tide.html".
        if (CountryToLoad.equals("mor")) {

            citiesListAr = new String[]{"الناضور", "الحسيمة", "مرتيل", "المضيق", "الفنيدق", "طنجة", "أصيلة", "العرائش", "بوسلهام"
                    , "القنيطرة", "الرباط سلا", "تمارة", "الصخيرات", "بوزنيقة", "المحمدية", "الدار البيضاء", "دار بوعزة", "أزمور", "الجديدة", "الوالدية", "البدوزة", "آسفي", "الصويرة", "إمسوان", "كاب غير", "تغازوت", "اكادير","تيفنيت","ماسة", "أكلو", "ميرلفت", "إيفني", "الشاطئ الابيض", "طانطان", "أخفنير", "طرفاية", "العيون", "بوجدور", "الداخلة", "العركوب", "بئر كندوز", "الكويرة", "موريتانيا", "*نواذيبو*", "*نواكشوط*"};
            citiesListFr = new String[]{"Nador", "El houceima", "Martil", "Mediq", "Fnideq", "Tanger", "Asilah", "Larache", "Bouselham"
                    , "Kenitra", "Rabat Sala", "Temara", "Skhirat", "Bouznika", "Mohammedia", "Casablanca", "Dar Bouazza", "Azemmour", "El jadida", "Oualidia", "El Beddouza", "Safi", "Essaouira","Imsouane", "Cap Ghir", "Taghazout","Agadir","Tifnit", "Massa", "Aglou", "Mirleft", "Ifni", "Plage Blanche", "Tantan", "Akhfennir", "Tarfaya", "Laayoune", "Boujdour", "Dakhla", "Argoub", "Gandouz", "El Gouira","Mauritania","*Nouadhibou*", "*Nouakchott*"};
            // The lookup below indexes linksList with i up to the name list's length, so this
            // array must have at least as many entries as the name lists.
            linksList = new String[]{"Nador", "Tirhanimine", "Ceuta-Spain", "Ceuta-Spain", "Ceuta-Spain", "Tanger-Morocco"
                    , "Larache", "Larache", "Kenitra", "Kenitra", "Rabat-Morocco", "Rabat-Morocco", "Skhirat", "Skhirat", "Casablanca-Morocco"
                    , "Casablanca-Morocco", "Azemmour", "Azemmour", "El-Jadida", "El-Jadida", "Safi", "Safi", "Essaouira", "Essaouira","Agadir-Morocco","Agadir-Morocco","Agadir-Morocco", "Agadir-Morocco", "Agadir-Morocco", "Tamajarush-Ifni-Morocco", "Tamajarush-Ifni-Morocco","Sidi-Ifni", "Sidi-Ifni", "Sidi-Ifni", "Sidi-Ifni", "Sidi-Ifni", "Cap-Boujdour-Western-Sahara","Cap-Boujdour-Western-Sahara", "Dakhla", "Dakhla", "Villa-Cisneros-Western-Sahara","Nouadhibou-Mauritania","***", "Nouadhibou-Mauritania", "Nouakchott"};

        } else if (CountryToLoad.equals("alg")) {

            citiesListAr = new String[]{"شراقة", "عين الترك", "القالة", "عين طاية", "ارزيو", "الجزائر العاصمة", "عنابة", "برج الكيفان"
                    , "بني صاف", "وهران", "تيبازة", "بومرداس", "دلس", "جيجل", "القليعة", "مستغانم", "سكيكدة", "زرالدة", "بجاية", "تنس"};
            citiesListFr = new String[]{"Cheraga", "Ain el turk", "Kala", "Ait taya", "Arzew", "Alger", "Annaba", "Borj kifan"
                    , "Beni saf", "Oran", "Tipaza", "Boumerdas", "Dellys", "Jijel", "Kolea", "Mostaganem", "Skikda", "Zeralda", "Bejaia", "Tenes"};
            // In this table too some cities reuse another city's slug, for example Annaba for both
            // the Kala entry and the Annaba entry.
            linksList = new String[]{"Ain-Benian", "Ain-el-Turk", "Annaba", "Ain-Taya", "Ain-el-Bya", "Algiers", "Annaba", "Bab-Ezzouar"
                    , "Beni-Saf", "Bir-el-Djir", "Bou-Ismail", "Boumerdas", "Dellys", "Skikda", "Kolea", "Mostaganem", "Skikda", "Zeralda"
                    , "Dellys", "Bou-Ismail"};


        } else if (CountryToLoad.equals("tun")) {

            citiesListAr = new String[]{"المنستير", "بقالطة", "الحمامات", "المرسى", "ماتلين", "صيادة", "بنزرت", "الشابة", "الهوارية", "قابس", "حمام الانف", "هرقلة", "جربة", "قربة", "الصخيرة", "المهدية", "رادس", "رفراف", "صفاقس", "سوسة", "طبرقة", "تونس العاصمة", "جرجيس"};
            citiesListFr = new String[]{"Monastir", "Bekalta", "Hammamat", "Al marsa", "Matlin", "Sayada", "Bizert", "Chebba", "El houaria", "Gabes", "Hammam lif", "Hergla", "Djerba", "Korba", "Skhira", "Mahdia", "Rades", "Rafraf", "Sfax", "Soussa", "Tabarka", "Tunis", "Zarzis"};
            linksList = new String[]{"Akouda", "Al-Baqalitah", "Al-Hammamat", "Al-Marsa", "Al-Matlin", "As-Sayyadah", "Bizerte", "Chebba", "El-Haouaria", "Gabes", "Hammam-Lif", "Harqalah", "Houmt-Souk", "Korba-1", "La-Skhirra", "Mahdia", "Rades", "Rafraf", "Sfax-Tunisia", "Sousse", "Tabarka", "Tunis", "Zarzis"};

        } else if (CountryToLoad.equals("lib")) {

            citiesListAr = new String[]{"الخمس", "بنغازي", "درنة", "الزاوية", "البريقة", "مصراتة", "سرت", "طبرق", "طرابلس", "زوارت"};
            citiesListFr = new String[]{"Khoms", "Benghazi", "Derna", "Zawya", "El briga", "Misrata", "Sirt", "Tobruk", "Tripoli", "Zuwara"};
            linksList = new String[]{"Al-Khums", "Benghazi", "Derna", "Harat-az-Zawiyah", "Marsa-Brega", "Misurata", "Sirte", "Tobruk", "Tripoli-1", "Zuwarah"};

        } else if (CountryToLoad.equals("egy")) {

            citiesListAr = new String[]{"دمياط", "العين السخنة", "المطرية", "الاسكندرية", "دهب", "عزبة البرج", "الجونة", "الغردقة", "بلطيم", "مرسى مطروح", "بور سعيد", "راس غريب", "شدوان", "السويس", "الزعفرانة", "العريش", "مرسى علم"};
            citiesListFr = new String[]{"Damiett", "Ain sukhna", "Al matarya", "Alexandria", "Dahab", "Izbat alburj", "El gouna", "Hurghada", "Baltim", "Marsa matruh", "Port said", "Ras ghareb", "Shadwan", "Suez", "Zafarana", "Arich", "Alam"};
            linksList = new String[]{"Damietta", "Ain-Sukhna", "Al-Matariyah", "Alexandria", "Dahab", "Izbat-al-Burj", "El-Gouna", "Hurghada", "Idku", "Mersa-Matruh", "Port-Said-Egypt", "Ras-Gharib-Egypt", "Shadwan-Egypt", "Suez-Egypt", "Zafarana-Egypt", "Port-Said-Egypt", "Safaga"};

        } else if (CountryToLoad.equals("pal")) {

            citiesListAr = new String[]{"عكا", "أشدود", "عسقلان", "حيفا", "نتانيا", "يافا", "قيساريه", "نهاريا"};
            citiesListFr = new String[]{"Akka", "Ashdod", "Ashkelon", "Haifa", "Netanya", "Yafa", "kesarya", "Nahariya"};
            linksList = new String[]{"Akko", "Ashdod", "Ashkelon", "Haifa", "Netanya", "Yafo", "Hadera", "Shelomi"};

        } else if (CountryToLoad.equals("leba")) {

            citiesListAr = new String[]{"بيروت", "البترون", "جبيل", "صيدا", "الحمرا"};
            citiesListFr = new String[]{"Beirut", "Batroun", "Jebeil", "Sidon", "Hamra"};
            linksList = new String[]{"Beirut", "Batroun", "Jbail", "Sidon", "Ra-s-Bayrut"};

        } else if (CountryToLoad.equals("syr")) {

            citiesListAr = new String[]{"طرطوس", "اللاذقية", "بنياس", "جبلة"};
            citiesListFr = new String[]{"Tartous", "Lattaquia", "Banias", "Jableh"};
            linksList = new String[]{"Tartous", "Latakia", "Baniyas", "Jablah"};

        } else if (CountryToLoad.equals("ksa")) {

            citiesListAr = new String[]{"القطيف", "الدمام", "جازان", "جدة", "راس الخفجي", "راس المشعاب", "غزلان", "راس تنورة", "الخبر", "الجبيل", "ينبع"};
            citiesListFr = new String[]{"Al qatif", "Dammam", "Jazan", "Jeddah", "Ras al khafji", "Ras Al Mishab", "Ghizlan", "Ras tanura", "Khobar", "Jbail", "Ynbu"};
            linksList = new String[]{"Al-Qatif", "Dammam", "Gizan", "Jeddah", "Ras-al-Khafji-Saudi-Arabia", "Ras-al-Mishab-Saudi-Arabia", "Rahimah", "Ras-al-Qulayah-Saudi-Arabia", "Sayhat", "Safwa", "Jeddah"};


        } else if (CountryToLoad.equals("yem")) {

            citiesListAr = new String[]{"عدن", "باب المندب", "سقطرى", "الحديدة", "المكلا"};
            citiesListFr = new String[]{"Adan", "Bab al mandab", "Socotra", "Hudaydah", "Mukalla"};
            linksList = new String[]{"Aden-Yemen", "Assab-Eritrea", "Hadiboh", "Hodeidah", "Mukalla"};


        } else if (CountryToLoad.equals("oma")) {

            citiesListAr = new String[]{"الخابورة", "صحار", "السيب", "بركاء", "خصب", "مسقط", "شناص", "صور"};
            citiesListFr = new String[]{"Khaburah", "Sohar", "Sib", "Baraka", "Khasab", "Muscat", "Shinas", "Sur"};
            linksList = new String[]{"Al-Khaburah", "Al-Liwa", "As-Sib", "Barka", "Khasab", "Muscat-Oman", "Shinas", "Sur"};


        } else if (CountryToLoad.equals("uae")) {

            citiesListAr = new String[]{"ابو ظبي", "الفجيرة", "دبا الحصن", "دبي", "جزيرة داس", "خور فكان", "ميناء زايد", "راس الخيمة", "الشارقة", "الحمرا"};
            citiesListFr = new String[]{"Abu Dabi", "Fujairah", "Dibba Al Hisn", "Dubai", "Das", "Khor Fakkan", "Zayed Port", "Ras Al Khaymah", "Sharjah", "Hamra"};
            linksList = new String[]{"Abu-Dhabi", "Al-Fujayrah", "Diba", "Dubayy", "Jazirat-Das", "Khor-Al-Fakkan", "Mina-Zayed", "Ras-Al-Khaimah", "Sharjah-Ash-Shariqah", "Umm-al-Hatab"};

        } else if (CountryToLoad.equals("qat")) {

            citiesListAr = new String[]{"الدوحة", "الخور", "الوكرة", "دخان", "جزيرة هلول", "مسيعيد"};
            citiesListFr = new String[]{"Doha", "Khawr", "Wakrah", "Dukhan", "Halul", "Mesayid"};
            linksList = new String[]{"Ad-Dawhah-Qatar", "Al-Khawr", "Al-Wakrah", "Dukhan", "Jazirat-Halul-Qatar", "Musayid-Qatar"};

        } else if (CountryToLoad.equals("bah")) {

            citiesListAr = new String[]{"الحد", "الهملة", "الصافرية", "الزلاق", "مدينة عيسى", "كرزكان", "المنامة", "سترة", "قلالي", "الجسرة", "عسكر", "جو"};
            citiesListFr = new String[]{"Hidd", "Hamala", "Safriyah", "Zallaq", "Isa Town", "Karzakan", "Manama", "Sitra", "Galali", "Al Jasra", "Askar", "Jaw"};
            linksList = new String[]{"Al-Hadd", "Ar-Rifa", "Dar-Kulayb", "Jidd-Hafs", "Madinat-Isa", "Madinat-Hamad", "Mina-Salman-Bahrain", "Sitra", "Al-Hadd", "Madinat-Hamad", "Sitra", "Sitra"};


        } else if (CountryToLoad.equals("kuw")) {

            citiesListAr = new String[]{"الدسمة", "المنقف", "الفحيحل", "العدان", "كيفان", "الزور", "الكويت العاصمة", "الخيران", "السالمية", "سلوى"};
            citiesListFr = new String[]{"Dasma", "Mangaf", "Fahahil", "Adan", "Kifan", "Zawr", "Kuwait city", "Khiran", "Salmiya", "Salwa"};
            linksList = new String[]{"Ad-Dasmah", "Al-Manqaf", "Al-Fahahil", "Ar-Riqqah", "Ash-Shamiyah-1", "Az-Zawr", "Kuwait-City", "Mina-Suud-Kuwait", "Salmiya", "Salwa"};

        } else if (CountryToLoad.equals("tur")) {

            citiesListAr = new String[]{"Akcakoca", "Alanya", "Alapli", "Aliaga", "Amasra", "Anamur", "Antalya", "Arhavi", "Arsin", "Avsallar", "Ayancik", "Ayvalik", "Bandırma", "Belek", "Besikduzu", "Bodrum", "Bulancak", "Burhaniye", "Canakkale", "Cayeli", "Cesme", "Ciftlikkoy", "Cinarcik", "Dalyan", "Datca", "Demre", "Denizciler", "Didim", "Dikili", "Eceabat", "Erdemli", "Eregli", "Espiye", "Fatsa", "Fethiye", "Finike", "Foca", "Gaziosmanpaşa", "Gazipasa", "Gebze", "Gerze", "Giresun", "Gokceada", "Gurpinar", "Hopa", "Icel", "Ihsaniye", "Inebolu", "Istanbul", "İzmir", "Kale", "Karasu", "Karatas", "Kavakli", "Kemer", "Kesap", "Kocaali", "Kumburgaz", "Kusadasi", "Lapseki", "Manavgat", "Marmaraereglisi", "Marmaris", "Mimarsinan", "Mudanya", "Ordu", "Persembe", "Piraziz", "Rize", "Samsun", "Sarigerme", "Seferihisar", "Selimpasa", "Sile", "Silivri", "Surmene", "Tekirdağ", "Tekirova", "Tekkekoy", "Tepecik", "Terme", "Tirebolu", "Trabzon", "Urla", "Vakfikebir", "Yalova", "Yumurtalik", "Yuvacik", "Zonguldak"};
            citiesListFr = new String[]{"Akcakoca", "Alanya", "Alapli", "Aliaga", "Amasra", "Anamur", "Antalya", "Arhavi", "Arsin", "Avsallar", "Ayancik", "Ayvalik", "Bandırma", "Belek", "Besikduzu", "Bodrum", "Bulancak", "Burhaniye", "Canakkale", "Cayeli", "Cesme", "Ciftlikkoy", "Cinarcik", "Dalyan", "Datca", "Demre", "Denizciler", "Didim", "Dikili", "Eceabat", "Erdemli", "Eregli", "Espiye", "Fatsa", "Fethiye", "Finike", "Foca", "Gaziosmanpaşa", "Gazipasa", "Gebze", "Gerze", "Giresun", "Gokceada", "Gurpinar", "Hopa", "Icel", "Ihsaniye", "Inebolu", "Istanbul", "İzmir", "Kale", "Karasu", "Karatas", "Kavakli", "Kemer", "Kesap", "Kocaali", "Kumburgaz", "Kusadasi", "Lapseki", "Manavgat", "Marmaraereglisi", "Marmaris", "Mimarsinan", "Mudanya", "Ordu", "Persembe", "Piraziz", "Rize", "Samsun", "Sarigerme", "Seferihisar", "Selimpasa", "Sile", "Silivri", "Surmene", "Tekirdağ", "Tekirova", "Tekkekoy", "Tepecik", "Terme", "Tirebolu", "Trabzon", "Urla", "Vakfikebir", "Yalova", "Yumurtalik", "Yuvacik", "Zonguldak"};
            linksList = new String[]{"Akcakoca", "Alanya", "Alapli", "Aliaga-1", "Amasra", "Anamur", "Antalya", "Arhavi", "Arsin", "Avsallar", "Ayancik", "Ayvalik", "Bandirma", "Belek", "Besikduzu", "Bodrum", "Bulancak", "Burhaniye", "Canakkale", "Cayeli", "Cesme", "Ciftlikkoy", "Cinarcik", "Dalyan", "Datca", "Demre", "Denizciler", "Didim", "Dikili", "Eceabat", "Erdemli", "Eregli-1", "Espiye", "Fatsa", "Fethiye", "Finike", "Foca", "Gaziosmanpasa", "Gazipasa", "Gebze", "Gerze", "Giresun", "Gokceada", "Gurpinar", "Hopa", "Mersin", "Ihsaniye-1", "Inebolu", "Istanbul", "Urla", "Kale", "Karasu", "Karatas", "Kavakli-1", "Kemer", "Kesap", "Kocaali", "Kumburgaz", "Kusadasi", "Lapseki", "Manavgat", "Marmaraereglisi", "Marmaris", "Mimarsinan", "Mudanya", "Ordu", "Persembe", "Piraziz", "Rize", "Samsun", "Sarigerme", "Seferihisar", "Selimpasa", "Sile", "Silivri", "Surmene", "Tekirdag", "Tekirova", "Tekkekoy", "Tepecik", "Terme", "Tirebolu", "Trabzon", "Urla", "Vakfikebir", "Yalova", "Yumurtalik", "Yuvacik", "Zonguldak"};

        }

        // The stored value falls back to the field's current value, which is false on a new
        // activity.
        check = getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("check", check);
        // Arabic shows the Arabic name; every other language shows the Latin-script name. Both
        // branches take the slug from the same linksList index.
        if (langArabic()) {
            for (int i = 0; i < citiesListAr.length; i++) {
                if (extras != null) {
                    // The loop checks every index in ascending order and overwrites on each match,
                    // so if the extras hold several index keys the highest one wins. For example,
                    // keys "2" and "7" leave index 7 selected.
                    if (extras.containsKey(String.valueOf(i))) {
                        cityNameTitle.setText(citiesListAr[i]);
                        link = linksList[i];
                    }
                }
            }

        } else {
            for (int i = 0; i < citiesListFr.length; i++) {

                if (extras != null) {
                    if (extras.containsKey(String.valueOf(i))) {
                        cityNameTitle.setText(citiesListFr[i]);
                        link = linksList[i];
                    }
                }
            }

        }
        // The coefficient page uses one fixed slug for every city, so it is cached once as
        // "tidal-coefficient-tide.html" and shared by all cities.
        link2 = "tidal-coefficient";
        // The second banner stays hidden until an ad actually loads and is hidden again on a
        // failed load, so the layout never reserves space for an empty banner.
        final com.google.android.gms.ads.AdView ad1 = (com.google.android.gms.ads.AdView) findViewById(R.id.banner2);
        ad1.setVisibility(View.GONE);
        ad1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                ad1.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        // Once 40 or more cached pages pile up, clear all of them
        int c = 0;
        // Any file whose name contains ".html" is counted, not only tide pages. With 39 such files
        // nothing is removed; with 40 every one is removed, including the current city's page, so
        // fill.exists() below is then false.
        try {


            // listFiles can return null, and the resulting exception is caught by the catch below,
            // so the pruning is skipped and onCreate goes on.
            File[] list = getFilesDir().listFiles();
            for (File f : list) {
                if (f.getName().contains(".html")) {
                    c++;
                }
            }
            if(c>=40){
                for (File ff : list) {
                    if (ff.getName().contains(".html")) {
                        // The file is rebuilt from its name in the same files directory, so it
                        // points at the same path as ff.
                        File edff = new File(getFilesDir(), ff.getName());
                        edff.delete();

                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // The scroll content stays hidden here; nothing in this method shows it again.
        scrl.setVisibility(View.INVISIBLE);
        // The cache names come from the slugs, for example link "Safi" gives "Safi-tide.html" in
        // the app's files directory.
        fill = new File(getFilesDir(), link + "-tide.html");
        fill2 = new File(getFilesDir(), link2 + "-tide.html");
        // The coefficient page is parsed only if cached. A file that fails to parse is deleted, so
        // the same bad copy is not parsed again on the next open.
        try {
            if (fill2.exists()) {
                doc2 = Jsoup.parse(fill2, "UTF-8", link2 + "-tide.html");
            }
        }catch (Exception e){
            fill2.delete();
        }
        // With a cached city page, its data is parsed and shown at once and the background fetch
        // is delayed by 4000 ms. Without one, hadlerTime stays 0 and the fetch is posted with no
        // delay.
        if (fill.exists()) {
            hadlerTime = 4000;
            try {

                // The base URI passed to Jsoup is only the file name, so relative links in the
                // cached page resolve against that name and not a web address.
                doc = Jsoup.parse(fill, "UTF-8", link + "-tide.html");

                // parseHtml must run before parseDates, and parzHtmlRun is set between them, so
                // the flag is true only when parseHtml finished without throwing.
                parseHtml();
                parzHtmlRun = true;
                Log.d("parzexe", "prz1");
                parseDates();

            } catch (Exception e) {
                // Any exception while parsing or reading the cached page deletes that file, hides
                // the first progress view and puts a localized "data unavailable" message on the
                // chart.
                fill.delete();
                Toast.makeText(getApplication(),"~_~",Toast.LENGTH_SHORT).show();
                View v = (View) findViewById(R.id.progress1);
                v.setVisibility(View.GONE);
                String noData;
                if (langArabic()) {
                    noData = "البيانات غير متوفرة!";
                } else if (langFrench()) {
                    noData = "Donnees indisponible!";
                } else {
                    noData = "Data unavailable!";
                }
                chart.setNoDataText(noData);
                // The chart's info text size is given as 22 dp and converted to pixels for the
                // current screen density.
                chart.getPaint(Chart.PAINT_INFO).setTextSize(Utils.convertDpToPixel(22f));
                e.printStackTrace();
            }
        }
        // This runnable runs on the main thread after hadlerTime ms. It marks the screen as ready
        // to exit, replaces any running fetch task with a new one and may start the extra loaders.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canExit = true;
                try {
                    // Any earlier task is cancelled before a new one is created, so only one
                    // TideDownload started here is active at a time.
                    if (mTask != null) {
                        mTask.cancel(true);
                    }
                    mTask = new TideDownload();
                    mTask.execute();
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "X_X", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                String countryCodeShared = storedLanguage.getString("countryCodeShared","");
                String checkedCountry = storedLanguage.getString("checkedCountry","");
                // The country checks use both the chosen country and the shared country code, so
                // either one can match. For example, chosen country "mor" with code "sa" still
                // counts as matching.
                boolean isPal =  checkedCountry.equals("pal") || countryCodeShared.equals("il") || countryCodeShared.equals("ps");
                boolean isKsa = checkedCountry.equals("ksa") || countryCodeShared.equals("sa");
                boolean isFriend = isPal || isKsa;
                String hidBtnFoo = storedLanguage.getString("hidBttmButtnFrcst", "yes");
                // The extra webviews and the second task start only when the stored value is
                // exactly "no" and neither country check matched. The default "yes" keeps them
                // off.
                if (hidBtnFoo.equals("no") && !isFriend){
                    TideCityActivity.this.dosWebview();
                    TideCityActivity.this.dosWebview3();
                    new WebPagesDownload().execute();
                }
            }
        }, hadlerTime);


        // The array must have exactly five slots, one for each fish image view looked up below.
        fsh = new ImageView[5];

        fsh[0] = (ImageView) findViewById(R.id.imagefish1);
        fsh[1] = (ImageView) findViewById(R.id.imagefish2);
        fsh[2] = (ImageView) findViewById(R.id.imagefish3);
        fsh[3] = (ImageView) findViewById(R.id.imagefish4);
        fsh[4] = (ImageView) findViewById(R.id.imagefish5);
        // Seven seconds after onCreate the interstitial and in-app messaging are triggered,
        // separately from the fetch timer above.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The interstitial is shown only when "sbs" is false and "startAdsShowed" has not
                // been set to true in the default preferences.
                if (!slt && !storedLanguage.getBoolean("startAdsShowed", false)) {

                    adsInterstitialIronSource();
                }
                // The tag passed to in-app messaging tells the two groups apart: "TideCitySubs"
                // when "sbs" is true and "TideCityNotSubs" otherwise.
                if (slt) {
                    inAppMessagingInitialization(TideCityActivity.this, false,"TideCitySubs");
                } else {
                    inAppMessagingInitialization(TideCityActivity.this, false,"TideCityNotSubs");
                }
            }
        }, 7000);
    }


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
        webSettings2.setAllowUniversalAccessFromFileURLs(false);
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
        webSettings3.setAllowUniversalAccessFromFileURLs(false);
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

    /**
     * Clears the lists, rebuilds them from doc, then picks the day at initialposition. Several
     * lookups outside any try block (the last header selector, the twenty counts, the sun and moon
     * hours) throw out of the method when the page does not match, leaving the views half updated.
     */
    private void parseHtml() {
        // With no document nothing is parsed; the only action left is hiding the progress bar when
        // fill exists.
        if (doc != null) {
            scrl.setVisibility(View.VISIBLE);
            clearLists();
            // Changes the process-wide default locale, which later SimpleDateFormat instances pick
            // up because they are created without an explicit locale; the change stays in effect
            // after this method returns.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            // each lookup throws when the page layout does not match, so the next selector is tried
            try {
                Elements OK12 = doc.select(".tide-header__today");
                dateValue = OK12.select("h3").first().text();
                // Keeps the text after the first ": ", so a heading with no ": " makes index 1
                // throw and the next layout is tried; today's date always lands at index 0.
                dateValueList.add(dateValue.split(": ")[1]);
                String first = dateValueList.get(0);
            } catch (Exception dfdf) {
                try {
                    Elements roola = doc.select(".tide-header-today");
                    dateValue = roola.select("h3").first().text();
                    dateValueList.add(dateValue.split(": ")[1]);
                    String first = dateValueList.get(0);
                } catch (Exception fdg) {
                    try {
                        Elements fz = doc.select(".tide-header__card");
                        dateValue = fz.select("h3").first().text();
                        dateValueList.add(dateValue.split(": ")[1]);
                        String first = dateValueList.get(0);
                    } catch (Exception fgrt) {
                        // The last header layout has no catch, so when none of the four matches,
                        // the exception leaves parseHtml before anything is shown.
                        Elements fz = doc.select(".new-tide-header__card");
                        dateValue = fz.select("h3").first().text();
                        dateValueList.add(dateValue.split(": ")[1]);
                    }
                }
            }
            try {
                // Dates of the following days are appended after today's, so dateValueList index n
                // is the nth day; if no second date was added, get(1) throws and the next table
                // class is tried.
                Elements modif = doc.select(".tide-table__date");
                for (Element e : modif) {
                    dateValue = e.text();
                    dateValueList.add(dateValue.split(": ")[1]);
                }
                String second = dateValueList.get(1);
            } catch (Exception tyuee) {
                try {
                    for (Element e : doc.select(".tide-times__date")) {
                        dateValue = e.text();
                        dateValueList.add(dateValue.split(": ")[1]);
                    }
                    String second = dateValueList.get(1);
                } catch (Exception tyuer) {
                    for (Element esw : doc.select(".tide-day__date")) {
                        dateValue = esw.text();
                        dateValueList.add(dateValue.split(": ")[1]);
                    }
                }
            }
            // Every failure inside this block, from a missing table to a non-numeric coefficient,
            // ends in the catch that hides both coefficient labels.
            if (doc2 != null) {
                try {
                    // After 3000 ms, one fsh image every 200 ms gets alpha 0.25 and the fishm1
                    // background, for indexes 0 to 4; the Runnable stops rescheduling after the
                    // fifth.
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        int j = 0;

                        @Override
                        public void run() {
                            fsh[j].setAlpha(0.25f);
                            fsh[j].setBackgroundResource(R.drawable.fishm1);
                            j++;
                            if (j > 4) return;
                            handler2.postDelayed(this, 200);
                        }
                    }, (long) (3000));
                    // The day number is the second word of the selected date text.
                    cDay = dateValueList.get(initialposition).split(" ")[1];
                    // Drops a leading zero by taking the text after the first "0": "05" gives "5".
                    // For "10", "20" or "30" split("0") returns a single element, index 1 throws,
                    // and the catch restores the original text.
                    try {
                        if (cDay.contains("0"))
                            cDay = cDay.split("0")[1];
                    } catch (Exception myeu) {
                        cDay = dateValueList.get(initialposition).split(" ")[1];
                    }
                    // The third and fourth words are the English month name and the year; a name
                    // not in the switch stays text and makes parseInt below throw into the catch.
                    cMonth = dateValueList.get(initialposition).split(" ")[2];
                    cYear = dateValueList.get(initialposition).split(" ")[3];
                    switch (cMonth) {
                        case "January":
                            cMonth = "1";
                            break;
                        case "February":
                            cMonth = "2";
                            break;
                        case "March":
                            cMonth = "3";
                            break;
                        case "April":
                            cMonth = "4";
                            break;
                        case "May":
                            cMonth = "5";
                            break;
                        case "June":
                            cMonth = "6";
                            break;
                        case "July":
                            cMonth = "7";
                            break;
                        case "August":
                            cMonth = "8";
                            break;
                        case "September":
                            cMonth = "9";
                            break;
                        case "October":
                            cMonth = "10";
                            break;
                        case "November":
                            cMonth = "11";
                            break;
                        case "December":
                            cMonth = "12";
                            break;
                    }
                    // Takes the first word of each coefficient cell from the table with id
                    // tabla_mareas. The list is read at day minus one, so it must hold one value
                    // per day of the month, starting at day 1.
                    Elements tid = doc2.select("table[id=tabla_mareas]").select("div[class=tabla_mareas_coeficiente_numero]");
                    coefValueList.clear();
                    for (Element tide : tid) {
                        coefValueList.add(tide.text().split(" ")[0]);
                    }
                    coefValue = coefValueList.get(Integer.parseInt(cDay) - 1);
                    // Only year, month and day are set; the time of day stays at the current time.
                    // The Gregorian date is then converted to an Umm al-Qura calendar to get its
                    // day of month.
                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(cYear), Integer.parseInt(cMonth) - 1, Integer.parseInt(cDay));
                    Date d = c.getTime();
                    UmmalquraCalendar uc = new UmmalquraCalendar();
                    uc.setTime(d);
                    int islamicDay = uc.get(Calendar.DAY_OF_MONTH);
                    // coefValue1 is always the page value; coefValue2 adds an offset chosen by the
                    // Umm al-Qura day: 1-4 minus 5, 5-7 plus 1, 8-10 plus 3, 11-14 plus 1, 15-18
                    // minus 2, 19-21 minus 1, 22-25 plus 3, 26-28 plus 2, 29-30 minus 2. A value
                    // of 80 on day 3 gives 80 and 75. A day outside 1 to 30 matches no branch and
                    // both fields keep their previous values.
                    if (islamicDay > 0 && islamicDay <= 4) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) - 5;
                    } else if (islamicDay >= 26 && islamicDay <= 28) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) + 2;
                    } else if (islamicDay >= 29 && islamicDay <= 30) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) - 2;
                    } else if (islamicDay >= 11 && islamicDay <= 14) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) + 1;
                    } else if (islamicDay >= 15 && islamicDay <= 18) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) - 2;
                    } else if (islamicDay >= 5 && islamicDay <= 7) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) + 1;
                    } else if (islamicDay >= 8 && islamicDay <= 10) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) + 3;
                    } else if (islamicDay >= 19 && islamicDay <= 21) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) - 1;
                    } else if (islamicDay >= 22 && islamicDay <= 25) {
                        coefValue1 = Integer.parseInt(coefValue);
                        coefValue2 = Integer.parseInt(coefValue) + 3;
                    }
                    coef1Tx.setText("" + coefValue1);
                    coef2Tx.setText("" + coefValue2);
                    // The labels slide in only when the selected date falls in the current month
                    // and year. cMonth now holds a number, so a selected March gives "3", compared
                    // with now_month + 1 formatted the same way.
                    Calendar cnow = Calendar.getInstance();
                    int now_year = cnow.get(Calendar.YEAR);
                    int now_month = cnow.get(Calendar.MONTH) + 1;
                    Log.d("spotic16", "= " + cYear + "=" + cMonth + "=" + now_month);
                    if (!(cYear.equals(String.valueOf(now_year)) && cMonth.equals(String.valueOf(now_month)))) {
                        coef1Tx.animate().translationY(100).setDuration(durat);
                        coef2Tx.animate().translationY(100).setDuration(durat);
                        showCoef = false;
                    } else if (coefValue.length() != 0) {
                        coef1Tx.animate().translationY(0).setDuration(durat);
                        coef2Tx.animate().translationY(0).setDuration(durat);
                        showCoef = true;
                    }
                } catch (Exception dfs) {
                    // Any exception above pushes both labels down 100 pixels and clears showCoef,
                    // so the startup animation will not bring them back.
                    coef1Tx.animate().translationY(100).setDuration(durat);
                    coef2Tx.animate().translationY(100).setDuration(durat);
                    showCoef = false;
                }
            }
            // header keeps the selection that worked; its td cells are walked below, so it must
            // not be left unassigned.
            Elements header;
            try {
                // The zone label is the text between the first "(" and the next ")" in the second
                // th cell, so a cell reading "X (+01)" gives "+01". A missing parenthesis makes
                // substring throw and the next layout is tried.
                header = doc.select(".tide-header__today");
                Element row = header.select("th").get(1);
                String time = row.text().substring(row.text().indexOf("(") + 1, row.text().indexOf(")"));
                timeZomeList.add(time);
                final String tim = timeZomeList.get(0);
            } catch (Exception fd) {
                try {
                    header = doc.select(".tide-header-today");
                    Element row = header.select("th").get(1);
                    String time = row.text().substring(row.text().indexOf("(") + 1, row.text().indexOf(")"));
                    timeZomeList.add(time);
                    final String tim = timeZomeList.get(0);
                } catch (Exception dfg) {
                    try {
                        header = doc.select(".tide-header__card");
                        Element row = header.select("th").get(1);
                        String time = row.text().substring(row.text().indexOf("(") + 1, row.text().indexOf(")"));
                        timeZomeList.add(time);
                        final String tim = timeZomeList.get(0);
                    } catch (Exception frg) {
                        // Last layout again has no catch; a failure here ends parseHtml.
                        header = doc.select(".new-tide-header__card");
                        Element row = header.select("th").get(1);
                        String time = row.text().substring(row.text().indexOf("(") + 1, row.text().indexOf(")"));
                        timeZomeList.add(time);
                    }
                }
            }
            // Walks today's cells; one cell can feed several lists because each test below is
            // separate. townCounter counts cells containing "Tide", which becomes today's tide row
            // count.
            int townCounter = 0;
            for (Element row : header.select("td")) {
                dateValue = row.text();
                if (dateValue.contains("Tide")) {
                    classNameList2.add(dateValue);
                }
                // Times are cells with "AM"/"am" that are not rise or set cells; the
                // non-short-circuit & still evaluates every contains call.
                if ((dateValue.contains("AM") || dateValue.contains("am")) & (!dateValue.contains("rise") & !dateValue.contains("set"))) {
                    try {
                        // Keeps the text before the first lowercase "a": "4:12am" becomes "4:12
                        // AM". "4:12 AM" has no lowercase "a" and becomes "4:12 AM AM", which
                        // later parsing reads the same because it takes only the part before the
                        // first space and only checks contains("AM").
                        classNameList0.add(dateValue.split("a")[0] + " AM");
                    } catch (Exception ror) {
                        classNameList0.add(dateValue.split(" ")[0] + " AM");
                    }
                }
                if ((dateValue.contains("PM") || dateValue.contains("pm")) & (!dateValue.contains("rise") & !dateValue.contains("set"))) {
                    try {
                        // Same as the AM case but split at the first lowercase "p": "7:45pm"
                        // becomes "7:45 PM".
                        classNameList0.add(dateValue.split("p")[0] + " PM");
                    } catch (Exception ror) {
                        classNameList0.add(dateValue.split(" ")[0] + " PM");
                    }
                }
                if (dateValue.contains(" m")) {
                    // Keeps the text before the first "m": "1.23 m" becomes "1.23  m", and later
                    // code reads only the part before the first space, giving 1.23.
                    classNameList1.add( dateValue.split("m")[0] + " m");
                }
                numbeRowsValue = row.text();
                if (numbeRowsValue.contains("Tide")) {
                    townCounter++;
                }
            }
            // Index 0 of both count lists belongs to today; today always counts as four rise/set
            // entries, matching the four entries prepended to classNameList3 after the loop.
            numbeRowsList.add(String.valueOf(townCounter));
            numbeRowsList2.add("4");
            // a table that cannot be read lets the loop look one table further, up to 200
            int tableCount = endTablist;
            int townCounter2 = 0;
            int i = 0;
            // jsoup's :eq(n) matches by sibling index among all children of the parent, so indexes
            // occupied by other elements match nothing and fall into the noTable catch. A skipped
            // n adds no count, so the count lists stay aligned with the days actually read.
            for (int n = 0; n < tableCount; n++) {
                String htmlClassTag;
                try {
                    try {
                        // Tries the three table layouts in turn; each records the table's zone
                        // label in timeZomeList, so that list is indexed by day like
                        // dateValueList.
                        String tableTag = "div.tide-table:eq(" + n + ")";
                        Elements tag = doc.select(tableTag);
                        tag.select("td");
                        Element tet = tag.select("th").get(1);
                        String time = tet.text().substring(tet.text().indexOf("(") + 1, tet.text().indexOf(")"));
                        timeZomeList.add(time);
                        final String tim = timeZomeList.get(1);
                        htmlClassTag = tableTag;
                    } catch (Exception fdr) {
                        try {
                            String timesTag = "div.tide-times:eq(" + n + ")";
                            Elements rows = doc.select(timesTag).select("th");
                            Log.d("spotic12", String.valueOf(rows));
                            Element tet = rows.get(1);
                            String time = tet.text().substring(tet.text().indexOf("(") + 1, tet.text().indexOf(")"));
                            timeZomeList.add(time);
                            htmlClassTag = timesTag;
                        } catch (Exception dfsz) {
                            String dayTag = "div.tide-day:eq(" + n + ")";
                            Elements rows = doc.select(dayTag).select("th");
                            Log.d("spotic12", String.valueOf(rows));
                            Element tet = rows.get(1);
                            String time = tet.text().substring(tet.text().indexOf("(") + 1, tet.text().indexOf(")"));
                            timeZomeList.add(time);
                            htmlClassTag = dayTag;
                        }
                    }
                } catch (Exception noTable) {
                    // Widens the scan by one table, capped at 200, so a non-matching sibling index
                    // does not reduce the number of days read.
                    if (tableCount < 200) tableCount = tableCount + 1;
                    continue;
                }
                try {
                    // Rows of the table that matched; same tests as today's header, plus rise/set
                    // cells, which today's header loop never records.
                    for (Element row1 : doc.select(htmlClassTag).select("td")) {
                        dateValue = row1.text();
                        Log.d("spotic02", dateValue);
                        if (dateValue.contains("Tide")) {
                            classNameList2.add(dateValue);
                        }
                        if ((dateValue.contains("AM") || dateValue.contains("am")) & (!dateValue.contains("rise") & !dateValue.contains("set"))) {
                            // Here the time is the text before the first space, so "4:12 AM"
                            // becomes "4:12 AM" and "4:12am" becomes "4:12am AM".
                            classNameList0.add(dateValue.split(" ")[0] + " AM");
                        }
                        if ((dateValue.contains("PM") || dateValue.contains("pm")) & (!dateValue.contains("rise") & !dateValue.contains("set"))) {
                            classNameList0.add(dateValue.split(" ")[0] + " PM");
                        }
                        if (dateValue.contains(" m")) {
                            classNameList1.add( dateValue.split("m")[0] + " m");
                        }
                        // Rise/set cells go to classNameList3 split at the first uppercase "A" or
                        // "P": "Sunrise: 6:40 AM" becomes "Sunrise: 6:40  AM". Seeing one sets
                        // sunMoonData.
                        if (dateValue.contains("rise") || dateValue.contains("set")) {
                            if (dateValue.contains("AM") || dateValue.contains("am"))
                                classNameList3.add(dateValue.split("A")[0] + " AM");
                            if (dateValue.contains("PM") || dateValue.contains("pm"))
                                classNameList3.add(dateValue.split("P")[0] + " PM");
                            sunMoonData = true;
                        }
                        numbeRowsValue = row1.text();
                        if (numbeRowsValue.contains("Tide")) {
                            townCounter2++;
                        }
                        // i counts this table's rise/set cells and becomes its entry in
                        // numbeRowsList2.
                        if (numbeRowsValue.contains("rise") || numbeRowsValue.contains("set"))
                            i++;
                    }
                    // When the first read table has no rise/set cells, fills classNameList3 with
                    // zero-time entries: with endTablist 7, s runs 4 to 27, adding 96 entries and
                    // 24 counts of 4 to numbeRowsList2. Once filled the list is no longer empty,
                    // so this runs at most once per call.
                    if (classNameList3.isEmpty()) {
                        for (int s = 4; s < endTablist * 4; s++) {
                            classNameList3.add("Moonrise: 0:00 AM");
                            classNameList3.add("Moonset: 0:00 AM");
                            classNameList3.add("Sunrise: 0:00 AM");
                            classNameList3.add("Sunset: 0:00 PM");
                            sunMoonData = false;
                            numbeRowsList2.add("4");
                        }
                    }
                    // One count pair per table actually read, then both counters reset for the
                    // next table.
                    numbeRowsList.add(String.valueOf(townCounter2));
                    numbeRowsList2.add(String.valueOf(i));
                    townCounter2 = 0;
                    i = 0;
                } catch (Exception rowError) {
                    // A failure while reading rows also widens the scan, just as a table that
                    // matched no layout does.
                    if (tableCount < 200) tableCount = tableCount + 1;
                }
            }
            classNameList3.get(2);
            classNameList3.get(3);
            // Prepends a copy of the first four rise/set entries. Starting from [a,b,c,d,...],
            // inserting get(2) and then get(4) gives [c,d,a,b,c,d,...]; inserting a and b at the
            // front then gives [a,b,c,d,a,b,c,d,...], which fills the four slots counted for
            // today.
            classNameList3.add(0, classNameList3.get(2));
            classNameList3.add(1, classNameList3.get(4));
            String ds = classNameList3.get(2);
            String df = classNameList3.get(3);
            classNameList3.add(0, ds);
            classNameList3.add(1, df);
            // Maps the selected day's zone label to a whole-hour offset from 1 to 5; every other
            // label, including negative offsets and "+00", becomes 0.
            String tzone = timeZomeList.get(initialposition);
            switch (tzone) {
                case "+1":
                case "+01":
                case "WEST":
                case "CET":
                case "WAT":
                case "WST":
                    tzone = "1";
                    break;
                case "+2":
                case "+02":
                case "WAST":
                case "CAT":
                case "IST":
                case "EET":
                    tzone = "2";
                    break;
                case "+3":
                case "+03":
                case "EEDT":
                case "EAT":
                case "AST":
                case "EEST":
                    tzone = "3";
                    break;
                case "+4":
                case "+04":
                case "ADT":
                    tzone = "4";
                    break;
                case "+5":
                case "+05":
                    tzone = "5";
                    break;
                default:
                    tzone = "0";
                    break;
             }
            webOffset = Integer.parseInt(tzone);
            // The offset is stored under "webOffset"; a failure to store is ignored and the offset
            // is still used below.
            try {
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putInt("webOffset", webOffset);
                editor.commit();
            } catch (Exception wer) {
            }
            // finaloffset is the page offset minus the device offset from getUtcOffset, e.g. 1 - 0
            // = 1; only the field is set here.
            gmtOffset = (int) getUtcOffset();
            finaloffset = webOffset - gmtOffset;
            langArabic();
            // For "mor" with resultGMT below 5, the label shows webOffset when the city title
            // contains "*", otherwise the stored GMTMor value (default 1).
            if (CountryToLoad.equals("mor")) {
                if (resultGMT < 5) {
                    int rGMT = storedLanguage.getInt("GMTMor", 1);
                    int eta = cityNameTitle.getText().toString().contains("*") ? webOffset : rGMT;
                    utcOffsetStr = "GMT + [" + eta + "]";
                    try {
                        Spannable mySpannable = new SpannableString(utcOffsetStr);
                        ForegroundColorSpan myColor = new ForegroundColorSpan(Color.WHITE);
                        // "GMT".length() + 4 is 7, the index just after "GMT + [", so only the
                        // first character of the number is white: in "GMT + [1]" that is the "1".
                        mySpannable.setSpan(myColor, "GMT".length() + 4, "GMT".length() + 5
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timZone.setText(mySpannable, TextView.BufferType.SPANNABLE);
                    } catch (Exception ds1) {
                        timZone.setText(utcOffsetStr);
                    }
                } else {
                    // resultGMT of 5 or more shows the page offset with the same white first
                    // digit.
                    utcOffsetStr = "GMT + [" + webOffset + "]";
                    try {
                        Spannable mySpannable = new SpannableString(utcOffsetStr);
                        ForegroundColorSpan myColor = new ForegroundColorSpan(Color.WHITE);
                        mySpannable.setSpan(myColor, "GMT".length() + 4, "GMT".length() + 5
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timZone.setText(mySpannable, TextView.BufferType.SPANNABLE);
                    } catch (Exception ds1) {
                        timZone.setText(utcOffsetStr);
                    }
                }
            } else {
                // Other countries show the page offset dimmed and with no click handling.
                timZone.setText("GMT + [" + webOffset + "]");
                timZone.setAlpha(0.6f);
            }
            if (CountryToLoad.equals("mor")) {
                final int rGMT = storedLanguage.getInt("GMTMor", 1);
                // rGMT is read once here; changes to GMTMor affect the click only after parseHtml
                // runs again.
                timZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mp.start();
                        if (rGMT < 5)
                            aboutGmt();
                    }
                });
                timZone.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                v.setAlpha(0.2f);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                v.setAlpha(0.7f);
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener still
                        // receives the tap after the alpha change.
                        return false;
                    }
                });
            }
            // Views are looked up again on every call and given the typeface currently held in
            // face.
            hour1T = findViewById(R.id.tim1Tx);
            hour2T = findViewById(R.id.tim2Tx);
            hour3T = findViewById(R.id.tim3Tx);
            hour4T = findViewById(R.id.tim4Tx);
            TextView tim1TxTT;
            TextView tim2TxTT;
            TextView tim3TxTT;
            TextView tim4TxTT;
            TextView moonUp = findViewById(R.id.moonUpTx);
            TextView moonDown = findViewById(R.id.moonDownTx);
            TextView sunUp = findViewById(R.id.sunUpTx);
            TextView sunDown = findViewById(R.id.sunDownTx);
            tim1TxTT = findViewById(R.id.tim1TxTT);
            tim2TxTT = findViewById(R.id.tim2TxTT);
            tim3TxTT = findViewById(R.id.tim3TxTT);
            tim4TxTT = findViewById(R.id.tim4TxTT);
            ImageView ar1 = findViewById(R.id.arrow1);
            ImageView ar2 = findViewById(R.id.arrow2);
            ImageView ar3 = findViewById(R.id.arrow3);
            ImageView ar4 = findViewById(R.id.arrow4);
            hour1T.setTypeface(face);
            hour2T.setTypeface(face);
            hour3T.setTypeface(face);
            hour4T.setTypeface(face);
            moonUp.setTypeface(face);
            moonDown.setTypeface(face);
            sunUp.setTypeface(face);
            sunDown.setTypeface(face);
            tim1TxTT.setTypeface(face);
            tim2TxTT.setTypeface(face);
            tim3TxTT.setTypeface(face);
            tim4TxTT.setTypeface(face);

            // Short labels for high and low tide rows, replaced by the Arabic or French pair when
            // langArabic or langFrench is true.
            String hl = "H T";
            String lt = "L T";
            if (langArabic()) {
                hl = "المد ";
                lt = "الجزر";
            } else if (langFrench()) {
                hl = "M H";
                lt = "M B";
            }
            try {
                findViewById(R.id.progress1).setVisibility(View.GONE);
            } catch (Exception exg) {
            }
            // Needs at least twenty per-day counts; fewer makes get throw out of parseHtml, since
            // this is outside any try.
            int[] first = new int[20];
            first[0] = Integer.parseInt(numbeRowsList.get(0));
            first[1] = Integer.parseInt(numbeRowsList.get(1));
            first[2] = Integer.parseInt(numbeRowsList.get(2));
            first[3] = Integer.parseInt(numbeRowsList.get(3));
            first[4] = Integer.parseInt(numbeRowsList.get(4));
            first[5] = Integer.parseInt(numbeRowsList.get(5));
            first[6] = Integer.parseInt(numbeRowsList.get(6));
            first[7] = Integer.parseInt(numbeRowsList.get(7));
            first[8] = Integer.parseInt(numbeRowsList.get(8));
            first[9] = Integer.parseInt(numbeRowsList.get(9));
            first[10] = Integer.parseInt(numbeRowsList.get(10));
            first[11] = Integer.parseInt(numbeRowsList.get(11));
            first[12] = Integer.parseInt(numbeRowsList.get(12));
            first[13] = Integer.parseInt(numbeRowsList.get(13));
            first[14] = Integer.parseInt(numbeRowsList.get(14));
            first[15] = Integer.parseInt(numbeRowsList.get(15));
            first[16] = Integer.parseInt(numbeRowsList.get(16));
            first[17] = Integer.parseInt(numbeRowsList.get(17));
            first[18] = Integer.parseInt(numbeRowsList.get(18));
            first[19] = Integer.parseInt(numbeRowsList.get(19));
            // firstInt is the sum of the counts of the days before initialposition and secondInt
            // adds that day's own count. With counts 4, 3, 4 and initialposition 2, the day's rows
            // are indexes 7 to 10 (firstInt 7, secondInt 11). A position outside 0 to 19 matches
            // no case and keeps the previous bounds.
            switch (initialposition) {
                case 0:
                    firstInt = 0;
                    secondInt = first[0];
                    break;
                case 1:
                    firstInt = first[0];
                    secondInt = first[1] + firstInt;
                    break;
                case 2:
                    firstInt = first[1] + first[0];
                    secondInt = first[2] + first[1] + first[0];
                    break;
                case 3:
                    firstInt = first[2] + first[1] + first[0];
                    secondInt = first[3] + first[2] + first[1] + first[0];
                    break;
                case 4:
                    firstInt = first[3] + first[2] + first[1] + first[0];
                    secondInt = first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 5:
                    firstInt = first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 6:
                    firstInt = first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 7:
                    firstInt = first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 8:
                    firstInt = first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 9:
                    firstInt = first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 10:
                    firstInt = first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 11:
                    firstInt = first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 12:
                    firstInt = first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 13:
                    firstInt = first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 14:
                    firstInt = first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 15:
                    firstInt = first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 16:
                    firstInt = first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 17:
                    firstInt = first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[17] + first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 18:
                    firstInt = first[17] + first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[18] + first[17] + first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
                case 19:
                    firstInt = first[18] + first[17] + first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    secondInt = first[19] + first[18] + first[17] + first[16] + first[15] + first[14] + first[13] + first[12] + first[11] + first[10] + first[9] + first[8] + first[7] + first[6] + first[5] + first[4] + first[3] + first[2] + first[1] + first[0];
                    break;
            }
            // The "TT" strings keep the first low and high tide of the day and the plain ones the
            // last; a day with one tide of a kind has both set to the same text. They stay "0"
            // when none is found, which makes the hour parsing in the chart block throw into its
            // catch.
            String lowtide = "0", lowtideMet = "0", hightide = "0", hightideMet = "0";
            String lowtideTT = "0", lowtideMetTT = "0", hightideTT = "0", hightideMetTT = "0";
            boolean lTFound = false, hTFound = false;
            for (int tideIndex = firstInt; tideIndex < secondInt; tideIndex++) {
                // matches requires the whole label to equal "Low Tide" or "High Tide", so labels
                // with any extra text are ignored.
                if (classNameList2.get(tideIndex).matches("Low Tide")) {
                    if (!lTFound) {
                        lowtideTT = classNameList0.get(tideIndex);
                        lowtideMetTT = classNameList1.get(tideIndex);
                        lTFound = true;
                    }
                    lowtide = classNameList0.get(tideIndex);
                    lowtideMet = classNameList1.get(tideIndex);
                }
                if (classNameList2.get(tideIndex).matches("High Tide")) {
                    if (!hTFound) {
                        hightideTT = classNameList0.get(tideIndex);
                        hightideMetTT = classNameList1.get(tideIndex);
                        hTFound = true;
                    }
                    hightide = classNameList0.get(tideIndex);
                    hightideMet = classNameList1.get(tideIndex);
                }
            }

            // Same running sums over rise/set counts, where index 0 is the fixed 4 for today and
            // the rest come from the table scan.
            int[] first2 = new int[20];
            first2[0] = Integer.parseInt(numbeRowsList2.get(0));
            first2[1] = Integer.parseInt(numbeRowsList2.get(1));
            first2[2] = Integer.parseInt(numbeRowsList2.get(2));
            first2[3] = Integer.parseInt(numbeRowsList2.get(3));
            first2[4] = Integer.parseInt(numbeRowsList2.get(4));
            first2[5] = Integer.parseInt(numbeRowsList2.get(5));
            first2[6] = Integer.parseInt(numbeRowsList2.get(6));
            first2[7] = Integer.parseInt(numbeRowsList2.get(7));
            first2[8] = Integer.parseInt(numbeRowsList2.get(8));
            first2[9] = Integer.parseInt(numbeRowsList2.get(9));
            first2[10] = Integer.parseInt(numbeRowsList2.get(10));
            first2[11] = Integer.parseInt(numbeRowsList2.get(11));
            first2[12] = Integer.parseInt(numbeRowsList2.get(12));
            first2[13] = Integer.parseInt(numbeRowsList2.get(13));
            first2[14] = Integer.parseInt(numbeRowsList2.get(14));
            first2[15] = Integer.parseInt(numbeRowsList2.get(15));
            first2[16] = Integer.parseInt(numbeRowsList2.get(16));
            first2[17] = Integer.parseInt(numbeRowsList2.get(17));
            first2[18] = Integer.parseInt(numbeRowsList2.get(18));
            first2[19] = Integer.parseInt(numbeRowsList2.get(19));
            switch (initialposition) {
                case 0:
                    firstInt = 0;
                    secondInt = first2[0];
                    break;
                case 1:
                    firstInt = first2[0];
                    secondInt = first2[1] + firstInt;
                    break;
                case 2:
                    firstInt = first2[1] + first2[0];
                    secondInt = first2[2] + first2[1] + first2[0];
                    break;
                case 3:
                    firstInt = first2[2] + first2[1] + first2[0];
                    secondInt = first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 4:
                    firstInt = first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 5:
                    firstInt = first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 6:
                    firstInt = first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 7:
                    firstInt = first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 8:
                    firstInt = first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 9:
                    firstInt = first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 10:
                    firstInt = first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 11:
                    firstInt = first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 12:
                    firstInt = first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 13:
                    firstInt = first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 14:
                    firstInt = first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 15:
                    firstInt = first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 16:
                    firstInt = first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 17:
                    firstInt = first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[17] + first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 18:
                    firstInt = first2[17] + first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[18] + first2[17] + first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
                case 19:
                    firstInt = first2[18] + first2[17] + first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    secondInt = first2[19] + first2[18] + first2[17] + first2[16] + first2[15] + first2[14] + first2[13] + first2[12] + first2[11] + first2[10] + first2[9] + first2[8] + first2[7] + first2[6] + first2[5] + first2[4] + first2[3] + first2[2] + first2[1] + first2[0];
                    break;
            }
            String sunrise = "0", sunset = "0", moonrise = "0", moonset = "0";
            // The last matching entry of each kind in the day's slice wins; values stay "0" when
            // none is found.
            for (int sunIndex = firstInt; sunIndex < secondInt; sunIndex++) {
                if (classNameList3.get(sunIndex).contains("Sunrise"))
                    try {
                        // "Sunrise: 6:40 AM" gives "6:40 AM". Without ": " index 1 throws, and the
                        // catch rebuilds the time from colon parts: "Sunrise:6:40 AM" gives "6" +
                        // ":" + "40 AM".
                        sunrise = classNameList3.get(sunIndex).split(": ")[1];
                    } catch (Exception eree) {
                        sunrise = classNameList3.get(sunIndex).split(":")[1] + ":" + classNameList3.get(sunIndex).split(":")[2];
                    }
                if (classNameList3.get(sunIndex).contains("Sunset"))
                    try {
                        sunset = classNameList3.get(sunIndex).split(": ")[1];
                    } catch (Exception ee) {
                        sunset = classNameList3.get(sunIndex).split(":")[1] + ":" + classNameList3.get(sunIndex).split(":")[2];
                    }
                if (classNameList3.get(sunIndex).contains("Moonrise"))
                    try {
                        moonrise = classNameList3.get(sunIndex).split(": ")[1];
                    } catch (Exception fd) {
                        moonrise = classNameList3.get(sunIndex).split(":")[1] + ":" + classNameList3.get(sunIndex).split(":")[2];
                    }
                if (classNameList3.get(sunIndex).contains("Moonset"))
                    try {
                        moonset = classNameList3.get(sunIndex).split(": ")[1];
                    } catch (Exception eree) {
                        moonset = classNameList3.get(sunIndex).split(":")[1] + ":" + classNameList3.get(sunIndex).split(":")[2];
                    }
            }
            // The x axis is hours 0 to 24 of the displayed day; its minimum may be raised below
            // once the first tide hour is known.
            try {
                xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisMaximum(24);
                xAxis.setAxisMinimum(0f);
                xAxis.setTextColor(Color.WHITE);
                yAxisL = chart.getAxisLeft();
                YAxis rAxis = chart.getAxisRight();
                yAxisL.setLabelCount(4);
                yAxisL.setTextColor(Color.WHITE);
                // On the first run the y grid is hidden; the startup Runnable turns it on after
                // its animation.
                if (run < 1)
                    yAxisL.setDrawGridLines(false);
                rAxis.setDrawLabels(false);
                xAxis.setDrawGridLines(false);
                rAxis.setDrawGridLines(false);
                String months[] = new String[]{"00", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                        "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
                // A whole-hour value prints as its integer part plus "h" (8.0 gives "8h"). In
                // 12-hour mode, chosen when timforcast is "12" or neither preference is "24", the
                // suffix is "am", with 12, 16, 20 and 24 replaced by fixed labels. A value of 0
                // gives an empty label in either mode.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        String suffix = "h";
                        String s = String.valueOf(value).split("\\.")[0] + "h";
                        if (meteoSP.getString("timforcast", "").equals("12") ||
                                (!meteoSP.getString("timeFormatCountry", "").equals("24") && !meteoSP.getString("timforcast", "").equals("24"))) {
                            suffix = "am";
                            s = String.valueOf(value).split("\\.")[0] + "am";
                            if ((int) value == 12) s = "12pm";
                            if ((int) value == 16) s = "4pm";
                            if ((int) value == 20) s = "8pm";
                            if ((int) value == 24) s = "12am";
                        }
                        if (s.equals("0" + suffix)) s = "";
                        if (s.equals("24:00")) s = "0h";
                        return s;
                    }
                });

                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());
                // Current local time as a decimal hour: 14:45 gives 14.75.
                float time = now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 60f);
                float gmtIndex;
                String s1, s2, s3, s4, s5;
                // s1/s2 are high and low tide, s3 the slack period around a turn, s4 and s5 the
                // first two hours after a low or a high.
                if (langArabic()) {
                    s1 = "المد";
                    s2 = "الجزر";
                    s3 = "دوران الماء";
                    s4 = "بداية المد";
                    s5 = "بداية الجزر";
                } else if (langFrench()) {
                    s1 = "Maree haute";
                    s2 = "Maree basse";
                    s3 = "Etale";
                    s4 = "Debut Maree H";
                    s5 = "Debut Maree B";
                } else {
                    s1 = "High Tide";
                    s2 = "Low Tide";
                    s3 = "Stall";
                    s4 = "High Tide";
                    s5 = "Low Tide";
                }
                // a, ap, ap2 and ap3 turn the four strings into 24-hour values: +12 for a PM hour
                // below 12 ("3:10 PM" gives 15.17) and -12 for an AM hour of 12 ("12:20 AM" gives
                // 0.33).
                int a = 0, ap = 0, ap2 = 0, ap3 = 0;
                if (lowtideTT.contains("PM"))
                    if (Float.parseFloat(lowtideTT.split("\\:")[0]) < 12)
                        a = 12;
                if (lowtide.contains("PM"))
                    if (Float.parseFloat(lowtide.split("\\:")[0]) < 12)
                        ap = 12;
                if (hightideTT.contains("PM"))
                    if (Float.parseFloat(hightideTT.split("\\:")[0]) < 12)
                        ap2 = 12;
                if (hightide.contains("PM"))
                    if (Float.parseFloat(hightide.split("\\:")[0]) < 12)
                        ap3 = 12;
                if (lowtideTT.contains("AM"))
                    if (Float.parseFloat(lowtideTT.split("\\:")[0]) >= 12)
                        a = -12;
                if (lowtide.contains("AM"))
                    if (Float.parseFloat(lowtide.split("\\:")[0]) >= 12)
                        ap = -12;
                if (hightideTT.contains("AM"))
                    if (Float.parseFloat(hightideTT.split("\\:")[0]) >= 12)
                        ap2 = -12;
                if (hightide.contains("AM"))
                    if (Float.parseFloat(hightide.split("\\:")[0]) >= 12)
                        ap3 = -12;
                int amCount = lowtideTT.contains("AM") ? 1 : 0;
                if (lowtide.contains("AM")) amCount++;
                if (hightideTT.contains("AM")) amCount++;
                if (hightide.contains("AM")) amCount++;
                // When exactly three of the four strings are AM, an AM last low or last high gets
                // +12 instead, so in the comparison below it counts as later than the first tides.
                if (lowtide.contains("AM") && amCount == 3) ap = 12;
                if (hightide.contains("AM") && amCount == 3) ap3 = 12;
                // hours of the four tides, used to find which one comes first
                ArrayList<Float> tideHours = new ArrayList<>();
                tideHours.clear();
                tideHours.add(Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[0]) + a
                        + Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[1]) / 60);
                tideHours.add(Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[0]) + ap
                        + Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[1]) / 60);
                tideHours.add(Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[0]) + ap2
                        + Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[1]) / 60);
                tideHours.add(Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[0]) + ap3
                        + Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[1]) / 60);
                int earliest = tideHours.indexOf(Collections.min(tideHours));
                tideHours.indexOf(Collections.max(tideHours));
                LinearLayout tideLN4 = findViewById(R.id.tideLN4);
                LinearLayout tideLN3 = findViewById(R.id.tideLN3);
                tideLN3.setVisibility(View.VISIBLE);
                // Values of -2 or more are stored as "GMThalyan" before being read back just
                // below.
                if (resultGMTinit >= -2) {
                    SharedPreferences.Editor editor = storedLanguage.edit();
                    editor.putInt("GMThalyan", resultGMTinit);
                    editor.commit();
                }
                // For "mor" with resultGMT below 5, resultGMT becomes GMTMor - webOffset +
                // GMThalyan (each default 1 when unset); with 1, 0 and 0 that is 1. A title with
                // "*" uses webOffset instead.
                if (CountryToLoad.equals("mor") && resultGMT < 5) {
                    resultGMTinit = storedLanguage.getInt("GMThalyan", 1);
                    resultGMT = storedLanguage.getInt("GMTMor", 1) - webOffset + resultGMTinit;
                    if (cityNameTitle.getText().toString().contains("*"))
                        resultGMT = webOffset;
                    // gmtIndex is where the "now" line is drawn. With automatic zone and time it
                    // is GMTMor + time - webOffset (or - gmtOffset when webOffset is 0); GMTMor 1,
                    // time 14.75, webOffset 0 and gmtOffset 1 give 14.75. With a manual zone it is
                    // time - gmtOffset + GMTMor, otherwise the plain local time.
                    if (isTimeZoneAutomatic(this) && isTimeAutomatic(this)) {
                        gmtIndex = storedLanguage.getInt("GMTMor", 1) + time - webOffset;
                        if (webOffset == 0) gmtIndex = storedLanguage.getInt("GMTMor", 1) + time - gmtOffset;
                    } else if (!isTimeZoneAutomatic(this) && isTimeAutomatic(this)) {
                        gmtIndex = time - gmtOffset + storedLanguage.getInt("GMTMor", 1);
                    } else
                        gmtIndex = time;
                } else
                    gmtIndex = time;
                String state;
                // Low-first day: the chart order is first low, first high, last low, last high.
                if (earliest == 0 || earliest == 1) {
                    lvd1 = Float.parseFloat(lowtideMetTT.split("\\ ")[0]);
                    lvd2 = Float.parseFloat(hightideMetTT.split("\\ ")[0]);
                    lvd3 = Float.parseFloat(lowtideMet.split("\\ ")[0]);
                    lvd4 = Float.parseFloat(hightideMet.split("\\ ")[0]);
                    hd1 = Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd2 = Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd3 = Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd4 = Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[1]) / 60;
                    // Same 12-hour correction as above, without the three-AM case; afterwards
                    // resultGMT shifts every hour. Math.abs turns a negative result into its size,
                    // so 0.5 with resultGMT -1 becomes 0.5 rather than 23.5.
                    if (lowtideTT.contains("PM")) if (hd1 < 12) hd1 = hd1 + 12;
                    if (hightideTT.contains("PM")) if (hd2 < 12) hd2 = hd2 + 12;
                    if (lowtide.contains("PM")) if (hd3 < 12) hd3 = hd3 + 12;
                    if (hightide.contains("PM")) if (hd4 < 12) hd4 = hd4 + 12;
                    if (lowtideTT.contains("AM")) if (hd1 >= 12) hd1 = hd1 - 12;
                    if (hightideTT.contains("AM")) if (hd2 >= 12) hd2 = hd2 - 12;
                    if (lowtide.contains("AM")) if (hd3 >= 12) hd3 = hd3 - 12;
                    if (hightide.contains("AM")) if (hd4 >= 12) hd4 = hd4 - 12;
                    hd1 = hd1 + resultGMT;
                    hd2 = hd2 + resultGMT;
                    hd3 = hd3 + resultGMT;
                    hd4 = hd4 + resultGMT;
                    hd1 = Math.abs(hd1);
                    hd2 = Math.abs(hd2);
                    hd3 = Math.abs(hd3);
                    hd4 = Math.abs(hd4);
                    // With a single high, the fourth point is placed past midnight at 24.5, or 29
                    // when the last low is after 22, and its row is hidden below; when the low is
                    // single too, hd3 becomes 29.
                    if (hightide.equals(hightideTT)) {
                        hd4 = hd4 + 12;
                        if (hd3 > 22) hd4 = 29;
                        else hd4 = (float) 24.5;
                        if (lowtide.equals(lowtideTT)) hd3 = 29;
                    }
                    // With a single low, hd3 is moved 12 hours on (3.5 becomes 15.5), and the
                    // third row is hidden when that reaches 24 or more.
                    if (lowtide.equals(lowtideTT)) {
                        hd3 = hd3 + 12;
                        if (hd3 >= 24) tideLN3.setVisibility(View.GONE);
                        else tideLN3.setVisibility(View.VISIBLE);
                    }
                    // Equal heights are nudged by 0.01 (1.2 and 1.2 become 1.2 and 1.21) because
                    // the chart value formatters find a point's label with indexOf on its height,
                    // which would otherwise return the first point for both.
                    if (lvd1 == lvd3) lvd3 = lvd3 + 0.01f;
                    if (lvd2 == lvd4) lvd4 = lvd4 + 0.01f;
                    // Each row shows the whole-hour part of the shifted value plus the minutes
                    // copied from the source text: hd1 15.17 from "3:10 PM" shows "15:10".
                    hour1T.setText(Float.toString(hd1).split("\\.")[0] + ":" + lowtideTT.split("\\ ")[0].split("\\:")[1]);
                    hour2T.setText(Float.toString(hd2).split("\\.")[0] + ":" + hightideTT.split("\\ ")[0].split("\\:")[1]);
                    hour3T.setText(Float.toString(hd3).split("\\.")[0] + ":" + lowtide.split("\\ ")[0].split("\\:")[1]);
                    hour4T.setText(Float.toString(hd4).split("\\.")[0] + ":" + hightide.split("\\ ")[0].split("\\:")[1]);
                    if (!hightide.equals(hightideTT)) tideLN4.setVisibility(View.VISIBLE);
                    else tideLN4.setVisibility(View.GONE);
                    tim1TxTT.setText(lt);
                    tim2TxTT.setText(hl);
                    tim3TxTT.setText(lt);
                    tim4TxTT.setText(hl);
                    ar1.setBackgroundResource(R.drawable.down);
                    ar2.setBackgroundResource(R.drawable.up);
                    ar3.setBackgroundResource(R.drawable.down);
                    ar4.setBackgroundResource(R.drawable.up);
                    // Windows are checked in chart order: within 0.35 h (21 minutes) of a tide is
                    // slack (s3), up to 2 h after a low is s4 and after a high s5, and before a
                    // tide its own label. With hd1 6 and gmtIndex 7, 7 is past 6.35 and not past
                    // 8, so the state is s4.
                    if (gmtIndex < hd1 - 0.35) state = s2;
                    else if (gmtIndex >= hd1 - 0.35 && gmtIndex <= hd1 + 0.35) state = s3;
                    else if (gmtIndex > hd1 + 0.35 && gmtIndex <= hd1 + 2.0f) state = s4;
                    else if (gmtIndex < hd2 - 0.35) state = s1;
                    else if (gmtIndex >= hd2 - 0.35 && gmtIndex <= hd2 + 0.35) state = s3;
                    else if (gmtIndex > hd2 + 0.35 && gmtIndex <= hd2 + 2.0f) state = s5;
                    else if (gmtIndex < hd3 - 0.35) state = s2;
                    else if (gmtIndex >= hd3 - 0.35 && gmtIndex <= hd3 + 0.35) state = s3;
                    else if (gmtIndex > hd3 + 0.35 && gmtIndex <= hd3 + 2.0f) state = s4;
                    else if (gmtIndex < hd4 - 0.35) state = s1;
                    else if (gmtIndex >= hd4 - 0.35 && gmtIndex <= hd4 + 0.35) state = s3;
                    else if (gmtIndex > hd4 + 0.35 && gmtIndex <= 2.0f + hd4) state = s5;
                    else if (gmtIndex > hd4 + 0.35) state = s2;
                    else state = "!";
                } else if (earliest == 2 || earliest == 3) {
                    // High-first day: the same steps with the roles of high and low swapped, so
                    // the chart order is first high, first low, last high, last low.
                    lvd1 = Float.parseFloat(hightideMetTT.split("\\ ")[0]);
                    lvd2 = Float.parseFloat(lowtideMetTT.split("\\ ")[0]);
                    lvd3 = Float.parseFloat(hightideMet.split("\\ ")[0]);
                    lvd4 = Float.parseFloat(lowtideMet.split("\\ ")[0]);
                    hd1 = Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(hightideTT.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd2 = Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(lowtideTT.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd3 = Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(hightide.split("\\ ")[0].split("\\:")[1]) / 60;
                    hd4 = Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[0]) + Float.parseFloat(lowtide.split("\\ ")[0].split("\\:")[1]) / 60;
                    if (hightideTT.contains("PM")) if (hd1 < 12) hd1 = hd1 + 12;
                    if (lowtideTT.contains("PM")) if (hd2 < 12) hd2 = hd2 + 12;
                    if (hightide.contains("PM")) if (hd3 < 12) hd3 = hd3 + 12;
                    if (lowtide.contains("PM")) if (hd4 < 12) hd4 = hd4 + 12;
                    if (hightideTT.contains("AM")) if (hd1 >= 12) hd1 = hd1 - 12;
                    if (lowtideTT.contains("AM")) if (hd2 >= 12) hd2 = hd2 - 12;
                    if (hightide.contains("AM")) if (hd3 >= 12) hd3 = hd3 - 12;
                    if (lowtide.contains("AM")) if (hd4 >= 12) hd4 = hd4 - 12;
                    hd1 = hd1 + resultGMT;
                    hd2 = hd2 + resultGMT;
                    hd3 = hd3 + resultGMT;
                    hd4 = hd4 + resultGMT;
                    hd1 = Math.abs(hd1);
                    hd2 = Math.abs(hd2);
                    hd3 = Math.abs(hd3);
                    hd4 = Math.abs(hd4);
                    // With a single low, the fourth point moves to 24.5 or 29 in the same way as
                    // the single high in the other branch; a single high moves hd3 12 hours on.
                    if (lowtide.equals(lowtideTT)) {
                        hd4 = hd4 + 12;
                        if (hd3 > 22) hd4 = 29;
                        else hd4 = (float) 24.5;
                        if (hightide.equals(hightideTT)) hd3 = 29;
                    }
                    if (hightide.equals(hightideTT)) {
                        hd3 = hd3 + 12;
                        if (hd3 >= 24) tideLN3.setVisibility(View.GONE);
                        else tideLN3.setVisibility(View.VISIBLE);
                    }
                    if (lvd1 == lvd3) lvd3 = lvd3 + 0.01f;
                    if (lvd2 == lvd4) lvd4 = lvd4 + 0.01f;
                    hour1T.setText(Float.toString(hd1).split("\\.")[0] + ":" + hightideTT.split("\\ ")[0].split("\\:")[1]);
                    hour2T.setText(Float.toString(hd2).split("\\.")[0] + ":" + lowtideTT.split("\\ ")[0].split("\\:")[1]);
                    hour3T.setText(Float.toString(hd3).split("\\.")[0] + ":" + hightide.split("\\ ")[0].split("\\:")[1]);
                    hour4T.setText(Float.toString(hd4).split("\\.")[0] + ":" + lowtide.split("\\ ")[0].split("\\:")[1]);
                    if (lowtide.equals(lowtideTT)) tideLN4.setVisibility(View.GONE);
                    else tideLN4.setVisibility(View.VISIBLE);
                    tim1TxTT.setText(hl);
                    tim2TxTT.setText(lt);
                    tim3TxTT.setText(hl);
                    tim4TxTT.setText(lt);
                    ar1.setBackgroundResource(R.drawable.up);
                    ar2.setBackgroundResource(R.drawable.down);
                    ar3.setBackgroundResource(R.drawable.up);
                    ar4.setBackgroundResource(R.drawable.down);
                    // Same windows as the low-first chain but starting from a high, so the 2-hour
                    // window after hd1 and hd3 is s5 and after hd2 and hd4 is s4.
                    if (gmtIndex < hd1 - 0.35) state = s1;
                    else if (gmtIndex >= hd1 - 0.35 && gmtIndex <= hd1 + 0.35) state = s3;
                    else if (gmtIndex > hd1 + 0.35 && gmtIndex <= hd1 + 2.0f) state = s5;
                    else if (gmtIndex < hd2 - 0.35) state = s2;
                    else if (gmtIndex >= hd2 - 0.35 && gmtIndex <= hd2 + 0.35) state = s3;
                    else if (gmtIndex > hd2 + 0.35 && gmtIndex <= hd2 + 2.0f) state = s4;
                    else if (gmtIndex < hd3 - 0.35) state = s1;
                    else if (gmtIndex >= hd3 - 0.35 && gmtIndex <= hd3 + 0.35) state = s3;
                    else if (gmtIndex > hd3 + 0.35 && gmtIndex <= hd3 + 2.0f) state = s5;
                    else if (gmtIndex < hd4 - 0.35) state = s2;
                    else if (gmtIndex >= hd4 - 0.35 && gmtIndex <= hd4 + 0.35) state = s3;
                    else if (gmtIndex > hd4 + 0.35 && gmtIndex <= 2.0f + hd4) state = s4;
                    else if (gmtIndex > hd4 + 0.35) state = s1;
                    else state = "!";
                } else
                    state = "";
                // Rewrites the four hours in 12-hour form: parsed as "H:mm" and printed as "K:mm"
                // (0 to 11), with 0 shown as 12. "15:10" gives "3:10" and "12:05" gives "12:05".
                // The default lenient parser rolls 24:30 over to 0:30, shown as "12:30". Any
                // failure leaves the 24-hour text.
                String time1 = meteoSP.getString("timforcast", "");
                if (time1.equals("12") || (!meteoSP.getString("timeFormatCountry", "").equals("24") &&
                        !meteoSP.getString("timforcast", "").equals("24"))) {
                    try {
                        String time2 = (String) hour1T.getText();
                        String time3 = (String) hour2T.getText();
                        String time4 = (String) hour3T.getText();
                        String time5 = (String) hour4T.getText();
                        SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
                        Date date3 = inputFormat.parse(time2);
                        String outputTime3 = new SimpleDateFormat("K:mm").format(date3);
                        Date date6 = inputFormat.parse(time3);
                        String outputTime6 = new SimpleDateFormat("K:mm").format(date6);
                        Date date9 = inputFormat.parse(time4);
                        String outputTime9 = new SimpleDateFormat("K:mm").format(date9);
                        Date date10 = inputFormat.parse(time5);
                        String outputTime10 = new SimpleDateFormat("K:mm").format(date10);
                        hour1T.setText(outputTime3);
                        hour2T.setText(outputTime6);
                        hour3T.setText(outputTime9);
                        hour4T.setText(outputTime10);
                        if (outputTime3.split(":")[0].equals("0"))
                            hour1T.setText("12" + ":" + outputTime3.split(":")[1]);
                        if (outputTime6.split(":")[0].equals("0"))
                            hour2T.setText("12" + ":" + outputTime6.split(":")[1]);
                        if (outputTime9.split(":")[0].equals("0"))
                            hour3T.setText("12" + ":" + outputTime9.split(":")[1]);
                        if (outputTime10.split(":")[0].equals("0"))
                            hour4T.setText("12" + ":" + outputTime10.split(":")[1]);
                    } catch (Exception e) {
                    }
                }

                float nowSurf;
                String nowText;
                // The label text size is 13, or 20 with the Arabic prefix.
                if (!langArabic()) {
                    nowSurf = 13;
                    nowText = " ";
                } else {
                    nowText = "حاليا ";
                    nowSurf = 20;
                }
                // The label sits right of the line before hour 13 and left of it from 13 on. The
                // arrow character is on the side next to the line, swapped for Arabic, which is
                // written right to left.
                ll = new LimitLine(gmtIndex, nowText + state);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                if (gmtIndex < 13 && langArabic()) {
                    ll = new LimitLine(gmtIndex, nowText + state + '\u21CC');
                    ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                } else if ((gmtIndex < 13 && !langArabic())) {
                    ll = new LimitLine(gmtIndex, '\u21CC' + nowText + state);
                    ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                } else if (gmtIndex >= 13 && langArabic()) {
                    ll = new LimitLine(gmtIndex, '\u21CC' + nowText + state);
                    ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                } else if (gmtIndex >= 13 && !langArabic()) {
                    ll = new LimitLine(gmtIndex, nowText + state + '\u21CC');
                    ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                }
                ll.setLineColor(Color.parseColor("#cee3f6"));
                ll.setLineWidth(2f);
                ll.setTextColor(Color.parseColor("#cee3f6"));
                ll.setTextSize(nowSurf);
                ll.enableDashedLine(5f, 5f, 0f);
                // Loads the font into the shared face field, which the limit line, the value text
                // and the no-data text use from here on.
                face = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
                ll.setTypeface(face);
                xAxis.removeAllLimitLines();
                Calendar cnowd = Calendar.getInstance();
                dayM = cnowd.get(Calendar.DAY_OF_MONTH); // Current day of the month
                // The line is added at once only after the first call, when the chart is not in
                // its first load and the selected date is today's day of month; otherwise the
                // startup Runnable adds it later.
                if (limitlineCount > 0 && !chartFirst && dayM == Integer.parseInt(dateValueList.get(initialposition).split("\\ ")[1]))
                    xAxis.addLimitLine(ll);
                limitlineCount++;
                float[] LVS = {lvd1, lvd2, lvd3, lvd4};
                float[] HVS = {hd1, hd2, hd3, hd4};
                // Six points are charted: a padding point 6 hours before the first tide, the four
                // tides, and a padding point 6 hours after the last. If the first tide is at 7.0,
                // d1 is 1.0 and the axis starts at 1.5; a first tide at 3 gives d1 -3, so the axis
                // keeps its minimum of 0.
                float d1 = HVS[0] - 6;
                float dE = HVS[3] + 6;
                if (d1 >= -0.5)
                    xAxis.setAxisMinimum(d1 + 0.5f);
                entries = new ArrayList<>();
                entries.add(new Entry(d1, LVS[1]));
                entries.add(new Entry(HVS[0], LVS[0]));
                entries.add(new Entry(HVS[1], LVS[1]));
                entries.add(new Entry(HVS[2], LVS[2]));
                entries.add(new Entry(HVS[3], LVS[3]));
                entries.add(new Entry(dE, LVS[2]));
                float yMax, yMin;
                listLevls = new ArrayList<Float>();
                listLevls.clear();
                listLevls.add(lvd1);listLevls.add(lvd2);listLevls.add(lvd3);listLevls.add(lvd4);
                int mi = listLevls.indexOf(Collections.min(listLevls)),
                        ma = listLevls.indexOf(Collections.max(listLevls));
                // The axis top is 35% above the highest level: 4.0 gives 5.4.
                yMax = listLevls.get(ma) + listLevls.get(ma)/100 * 35;
                yAxisL.setAxisMaximum(yMax);
                // a negative lowest level goes 50% further down, otherwise the axis starts at 0
                if (!(listLevls.get(mi) >= 0))
                    yAxisL.setAxisMinimum(listLevls.get(mi) + listLevls.get(mi)/100 * 50);
                else
                    yAxisL.setAxisMinimum(0);
                // Read back after being set so the daylight band spans the whole visible height.
                yMin = yAxisL.getAxisMinimum();
                dataSet = new LineDataSet(entries, "tide");
                dataSet.setColor(Color.parseColor("#73ffff"));
                dataSet.setValueTextColor(Color.parseColor("#ffff00"));
                dataSet.setLineWidth(1f);
                //to enable the cross lines
                dataSet.setDrawVerticalHighlightIndicator(true);
                dataSet.setFillColor(Color.parseColor("#2195f3"));
                dataSet.setFillAlpha(145);
                //to make the line smooth
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet.setDrawFilled(true);
                dataSet.setDrawCircleHole(false);
                dataSet.setDrawValues(true);
                dataSet.setCircleRadius(4f);
                dataSet.setCircleColor(Color.parseColor("#ff0000"));

                // valx and valy are label tables in point order; valy holds the heights whose
                // index picks the time label in valx. The tide points' heights are unique after
                // the 0.01 nudge. Extra spaces pad the first label when hd1 is at most 1.3 and the
                // last when hd4 is at least 23.4, keeping them off the chart edges.
                final ArrayList<String> valx = new ArrayList<String>();
                valx.add(String.valueOf(d1));
                if(!(hd1 <= 1.3))valx.add(hour1T.getText().toString());
                else valx.add("  "+hour1T.getText().toString());
                valx.add(hour2T.getText().toString());
                valx.add(hour3T.getText().toString());
                if(!(hd4 >= 23.4))valx.add(hour4T.getText().toString());
                else valx.add(hour4T.getText().toString()+"  ");
                valx.add(String.valueOf(dE));
                final ArrayList<Float> valy = new ArrayList<Float>();
                valy.add(LVS[1]-1);
                valy.add(LVS[0]);
                valy.add(LVS[1]);
                valy.add(LVS[2]);
                valy.add(LVS[3]);
                valy.add(LVS[2]+1);
                String text;
                if(langArabic()){
                    dataSet.setValueTextSize(20);
                    text = "البيانات غير متوفرة!";
                }else if(langFrench()) {
                    dataSet.setValueTextSize(20);
                    text = "Donnees indisponible!";
                }
                else{
                    dataSet.setValueTextSize(20);
                    text = "Data unavailable!";
                }
                vl = 0;
                // Returns the time label at the index of the drawn height in valy; a height not in
                // valy gives -1 and get throws.
                formatter = new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int indx = valy.indexOf(value);
                        return valx.get(indx);
                    }
                };
                // Same lookup but shows the height with "m", padded for the same edge cases; it is
                // swapped in while the pager is pressed.
                formatter2 = new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int indx = valy.indexOf(value);
                        String str = valy.get(indx) + "m";
                        if (hd1 <= 1.3)
                            str = "   " + valy.get(indx) + "m";
                        if (hd4 >= 23.4)
                            str = valy.get(indx) + "m" + "  ";
                        return str;
                    }
                };
                // A thin grey line marks the top of the y range.
                LimitLine ll4 = new LimitLine(yMax, "");
                yAxisL.removeAllLimitLines();
                ll4.setLineColor(Color.parseColor("#b2b2b2"));
                ll4.setLineWidth(0.5f);
                yAxisL.addLimitLine(ll4);

                List<ILineDataSet> dataSets;
                List<Entry> entriesD;
                // The daylight band runs from sunrise to sunset plus resultGMT, always adding 12
                // to the sunset hour: "6:40 AM" and "7:15 PM" with resultGMT 1 give 7.67 and
                // 20.25. A "0" default has no ":" and throws into the catch below.
                float stRise = Float.parseFloat(sunrise.split(":")[0]) + Float.parseFloat(sunrise.split(":")[1].split(" ")[0]) / 60 + resultGMT;
                float enRise = Float.parseFloat(sunset.split(":")[0]) + 12 + Float.parseFloat(sunset.split(":")[1].split(" ")[0]) / 60 + resultGMT;
                entriesD = new ArrayList<>();
                entriesD.add(new Entry(stRise, yMin));
                entriesD.add(new Entry(stRise, yMax));
                entriesD.add(new Entry(enRise, yMax));
                entriesD.add(new Entry(enRise, yMin));
                LineDataSet dataSetD = new LineDataSet(entriesD, "day");
                dataSetD.setColor(Color.parseColor("#00000000"));
                dataSetD.setFillColor(Color.parseColor("#ccffcc"));
                dataSetD.setFillAlpha(100);
                dataSetD.setMode(LineDataSet.Mode.LINEAR);
                dataSetD.setDrawFilled(true);
                dataSetD.setDrawValues(false);
                dataSetD.setDrawCircles(false);
                dataSetD.setDrawCircleHole(false);
                dataSet.setValueTypeface(face);
                dataSets = new ArrayList<>();
                // The band is only added when a rise/set cell was read, and it comes first so the
                // tide curve is drawn over it.
                if (sunMoonData) dataSets.add(dataSetD);
                dataSets.add(dataSet);
                lineData = new LineData(dataSets);
                dataSet.setValueFormatter(formatter);
                try {
                    mViewPager = (ViewPager) findViewById(R.id.view_pager);
                    // Pressing the pager shows heights in green with grid lines, and releasing
                    // restores times in yellow; returning false lets the pager still handle the
                    // swipe.
                    mViewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    dataSet.setValueTextColor(Color.parseColor("#ADFF2F"));
                                    dataSet.setValueFormatter(formatter2);
                                    xAxis.setDrawGridLines(true);
                                    chart.invalidate();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    dataSet.setValueFormatter(formatter);
                                    dataSet.setValueTextColor(Color.parseColor("#ffff00"));
                                    xAxis.setDrawGridLines(false);
                                    chart.invalidate();
                                    break;
                            }
                            return false;
                        }
                    });
                } catch (Exception pagerError) {
                }
                chart.setNoDataText(text);
                chart.getPaint(Chart.PAINT_INFO).setTextSize(Utils.convertDpToPixel(22f));
                chart.setNoDataTextTypeface(face);
                chart.setScaleEnabled(false);
                //to disable description label
                chart.getDescription().setEnabled(false);
                //to disable the legend
                chart.getLegend().setEnabled(false);
                chart.setDrawGridBackground(false);
                chart.setDrawMarkers(true);
                chart.setHighlightPerTapEnabled(false);
                // The first build shows addEmptyData, then after one second animates the real data
                // in and clears chartFirst, unless parzHtmlRun is set.
                if (chartFirst) {
                    addEmptyData();
                    if (!parzHtmlRun) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chart.animateY(900);
                                chart.setData(lineData);
                                chart.invalidate();
                                chartFirst = false;
                            }
                        }, 1000);
                    }
                } else {
                    chart.setData(lineData);
                    chart.invalidate();
                }
                try {
                    RelativeLayout rlx = (RelativeLayout) findViewById(R.id.chartRl);
                    // Adds left padding only when the longest y label is a single character.
                    if (yAxisL.getLongestLabel().length() == 1) rlx.setPadding(6, 0, 6, 0);
                    else rlx.setPadding(0, 0, 6, 0);
                } catch (Exception paddingError) {
                }
                // Only while run is 0: after 500 ms the Runnable ticks every 80 ms, keeping the
                // coefficient labels pushed down. On the 15th tick (about 1.6 s after the post) it
                // adds the "now" line if the date is today, turns on the y grid, slides the labels
                // in when showCoef is set, and increments run so later calls do not schedule it
                // again.
                if (run < 1) {
                    final Handler handler5 = new Handler();
                    handler5.postDelayed(new Runnable() {
                        int i = 0;

                        @Override
                        public void run() {
                            i++;
                            if (i > 14) {
                                i = 0;
                                try {
                                    Calendar cno = Calendar.getInstance();
                                    dayM = cno.get(Calendar.DAY_OF_MONTH); // Current day of the month
                                    if (dayM == Integer.parseInt(dateValueList.get(initialposition).split("\\ ")[1]))
                                        xAxis.addLimitLine(ll);
                                } catch (Exception ignored) {
                                }
                                yAxisL.setTextColor(Color.WHITE);
                                yAxisL.setDrawGridLines(true);
                                chart.invalidate();//for set grid lines
                                coef1Tx.setVisibility(View.VISIBLE);
                                coef2Tx.setVisibility(View.VISIBLE);
                                if(showCoef){
                                    coef1Tx.animate().translationY(0).setDuration(durat);
                                    coef2Tx.animate().translationY(0).setDuration(durat);
                                }
                                run++;
                                return;
                            }
                            coef1Tx.animate().translationY(100).setDuration(durat);
                            coef2Tx.animate().translationY(100).setDuration(durat);
                            handler5.postDelayed(this, 80);
                        }
                    }, 500);

                    // For "mor" with GMTMor below 5, the dialog opens 5 s later when the counter
                    // is 10, 30 or 70. The counter is stored as its value plus one under
                    // "ShowGmtDialogTide" whenever it is at least 1.
                    int gmtMor = storedLanguage.getInt("GMTMor", 1);
                    if (CountryToLoad.equals("mor") && (gmtMor < 5)) {
                        int nmrShowDlg = this.nmrShowDlg;
                        if (nmrShowDlg == 10 || nmrShowDlg == 30 || nmrShowDlg == 70) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        GmtDialog();
                                    } catch (Exception er) {
                                        // VibrationEffect needs API 26; older devices use the
                                        // deprecated millisecond overload.
                                        if (Build.VERSION.SDK_INT >= 26)
                                            v.vibrate(VibrationEffect.createOneShot(50, 10));
                                        else v.vibrate(50);
                                    }
                                }
                            }, 5000);
                        }
                        if (this.nmrShowDlg >= 1) {
                            SharedPreferences.Editor editor = storedLanguage.edit();
                            editor.putInt("ShowGmtDialogTide", this.nmrShowDlg + 1);
                            editor.commit();
                        }
                    }
                }
            } catch (Exception ded) {
                yAxisL.setTextColor(Color.WHITE);
                try {
                    chart.clear();
                } catch (Exception clearError) {
                    clearError.printStackTrace();
                }
                hour1T.setText("--:--");
                hour2T.setText("--:--");
                hour3T.setText("--:--");
                hour4T.setText("--:--");
                clearLists();
                String noData = langArabic() ? "بيانات هذا اليوم غير متوفرة !!" : langFrench() ? "Donnees indisponible !!"
                        : "Data unavailable !!";
                chart.setNoDataText(noData);
                chart.getPaint(Chart.PAINT_INFO).setTextSize(Utils.convertDpToPixel(22f));
                chart.setNoDataTextTypeface(face);
                chart.invalidate();
                ded.printStackTrace();
            }
            // Each time is first shown without its AM/PM word; the branches below replace it when
            // an AM or PM word is present.
            moonUp.setText(moonrise.split(" ")[0]);
            moonDown.setText(moonset.split(" ")[0]);
            sunUp.setText(sunrise.split(" ")[0]);
            sunDown.setText(sunset.split(" ")[0]);
            // The +12 shift is applied only to PM times: "3:10 PM" with resultGMT 1 shows "16:10",
            // and "5:20 AM" shows "6:20"; a moon time of "12:30 AM" counts as hour 0 and shows
            // "1:30". A "0" string has neither word and stays "0".
            int moonriseShift = Float.parseFloat(moonrise.split("\\:")[0]) < 12 ? 12 : 0;
            int moonsetShift = Float.parseFloat(moonset.split("\\:")[0]) < 12 ? 12 : 0;
            int sunriseShift = Float.parseFloat(sunrise.split("\\:")[0]) < 12 ? 12 : 0;
            int sunsetShift = Float.parseFloat(sunset.split("\\:")[0]) < 12 ? 12 : 0;
            if (moonrise.split("\\:")[0].equals("12"))
                moonUp.setText("00:" + moonrise.split("\\:")[1].split("\\ ")[0]);
            if (moonset.split("\\:")[0].equals("12"))
                moonDown.setText("00:" + moonset.split("\\:")[1].split("\\ ")[0]);
            if (moonrise.contains("PM")) {
                moonUp.setText("" + (Integer.parseInt(moonrise.split("\\:")[0]) + moonriseShift + resultGMT) + ":" +
                        moonrise.split("\\:")[1].split("\\ ")[0]);
            } else if (moonrise.contains("AM")) {
                moonUp.setText("" + (Integer.parseInt(moonrise.split("\\:")[0]) % 12 + resultGMT) + ":" +
                        moonrise.split("\\:")[1].split("\\ ")[0]);
            }
            if (moonset.contains("PM")) {
                moonDown.setText("" + (Integer.parseInt(moonset.split("\\:")[0]) + moonsetShift + resultGMT) + ":" +
                        moonset.split("\\:")[1].split("\\ ")[0]);
            } else if (moonset.contains("AM")) {
                moonDown.setText("" + (Integer.parseInt(moonset.split("\\:")[0]) % 12 + resultGMT) + ":" +
                        moonset.split("\\:")[1].split("\\ ")[0]);
            }
            if (sunrise.contains("PM")) {
                sunUp.setText("" + (Integer.parseInt(sunrise.split("\\:")[0]) + sunriseShift + resultGMT) + ":" +
                        sunrise.split("\\:")[1].split("\\ ")[0]);
            } else if (sunrise.contains("AM")) {
                sunUp.setText("" + (Integer.parseInt(sunrise.split("\\:")[0]) + resultGMT) + ":" +
                        sunrise.split("\\:")[1].split("\\ ")[0]);
            }
            if (sunset.contains("PM")) {
                sunDown.setText("" + (Integer.parseInt(sunset.split("\\:")[0]) + sunsetShift + resultGMT) + ":" +
                        sunset.split("\\:")[1].split("\\ ")[0]);
            } else if (sunset.contains("AM")) {
                sunDown.setText("" + (Integer.parseInt(sunset.split("\\:")[0]) + resultGMT) + ":" +
                        sunset.split("\\:")[1].split("\\ ")[0]);
            }

            // A moon time still "0" means no event was found that day; the set is shown as
            // tomorrow, or else the rise as yesterday.
            String s7 = langArabic() ? "أمس" : langFrench() ? "Hier" : "Yesterday";
            String s8 = langArabic() ? "غدا" : langFrench() ? "Demain" : "Tomorrow";
            if (moonDown.getText().equals("0")) moonDown.setText(s8);
            else if (moonUp.getText().equals("0")) moonUp.setText(s7);
            // The first day never shows moon times.
            if (initialposition == 0) {
                moonDown.setText(" --:--");
                moonUp.setText(" --:--");
            }
            // Sun times are rewritten from "H:mm" to "K:mm" like the tide hours; each moon time
            // has its own try so "Tomorrow" or dashes stay unchanged. If a sun time fails to
            // parse, the moon times are skipped too.
            if (meteoSP.getString("timforcast", "").equals("12") ||
                    (!meteoSP.getString("timeFormatCountry", "").equals("24") && !meteoSP.getString("timforcast", "").equals("24"))) {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
                    String time13 = (String) sunUp.getText();
                    String time14 = (String) sunDown.getText();
                    Date date13 = inputFormat.parse(time13);
                    String outputTime13 = new SimpleDateFormat("K:mm").format(date13);
                    Date date14 = inputFormat.parse(time14);
                    String outputTime14 = new SimpleDateFormat("K:mm").format(date14);
                    sunUp.setText(outputTime13);
                    sunDown.setText(outputTime14);
                    try {
                        Date date1 = inputFormat.parse((String) moonUp.getText());
                        String outputTime1 = new SimpleDateFormat("K:mm").format(date1);
                        moonUp.setText(outputTime1);
                        if (outputTime1.split(":")[0].equals("0"))
                            moonUp.setText("12" + ":" + outputTime1.split(":")[1]);
                    } catch (Exception e) {
                    }
                    try {
                        Date date2 = inputFormat.parse((String) moonDown.getText());
                        String outputTime2 = new SimpleDateFormat("K:mm").format(date2);
                        moonDown.setText(outputTime2);
                        if (outputTime2.split(":")[0].equals("0"))
                            moonDown.setText("12" + ":" + outputTime2.split(":")[1]);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
            try {
                TextView moonUpArrow = findViewById(R.id.moonUpArrow);
                TextView moonDownArrow = findViewById(R.id.moonDownArrow);
                // By default the up arrow (blue) marks rise and the down arrow (coral) marks set.
                moonUpArrow.setText(" " + '\u21d1' + " ");
                moonDownArrow.setText(" " + '\u21d3' + " ");
                moonUpArrow.setTextColor(Color.parseColor("#008ae6"));
                moonDownArrow.setTextColor(Color.parseColor("#FF7F50"));
                String tod1 = moonUp.getText().toString();
                String tod2 = moonDown.getText().toString();

                if (!moonDown.getText().equals("0") && !moonUp.getText().equals("0")) {
                    // When the rise hour is later than the set hour, the two texts and arrows swap
                    // so the earlier event is on top: rise 22:10 and set 9:05 show 9:05 with the
                    // down arrow first. Text that is not a number throws and the catch skips this.
                    if (Integer.parseInt(tod1.split("\\:")[0]) > Integer.parseInt(tod2.split("\\:")[0])) {
                        moonUp.setText(tod2);
                        moonDown.setText(tod1);
                        moonUpArrow.setText(" " + '\u21d3' + " ");
                        moonDownArrow.setText(" " + '\u21d1' + " ");
                        moonUpArrow.setTextColor(Color.parseColor("#FF7F50"));
                        moonDownArrow.setTextColor(Color.parseColor("#008ae6"));
                    }
                }

                // A negative offset can produce hour -1, which is shown as 23.
                if (moonUp.getText().toString().split(":")[0].equals("-1"))
                    moonUp.setText("23:" + moonUp.getText().toString().split(":")[1]);
                if (moonDown.getText().toString().split(":")[0].equals("-1"))
                    moonDown.setText("23:" + moonDown.getText().toString().split(":")[1]);
            } catch (Exception arrowError) {
            }
            try {
                TextView moonUpArrow = findViewById(R.id.moonUpArrow);
                TextView moonDownArrow = findViewById(R.id.moonDownArrow);
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);//Current year
                int month = now.get(Calendar.MONTH); // Current month
                int day = now.get(Calendar.DAY_OF_MONTH); // Current day of the month
                String tomorrow = storedLanguage.getString("tomorrow", "0");
                String todayDate = dateValueList.get(initialposition).split(" ")[1];
                String cityttl = (String) cityNameTitle.getText();
                // When the tab at index 1 shows a day other than today, its sun, moon and arrow
                // texts are stored under the "today" keys, and its day number as "tomorrow". If
                // the stored "tomorrow" day is today, the previous set is first copied to the "F"
                // keys so it is not overwritten.
                if (initialposition == 1 && day != Integer.parseInt(todayDate)) {
                    String text1 = (String) moonUp.getText();
                    String text2 = (String) moonDown.getText();
                    String text3 = (String) sunUp.getText();
                    String text4 = (String) sunDown.getText();
                    String text5 = (String) moonUpArrow.getText();
                    String text6 = (String) moonDownArrow.getText();
                    SharedPreferences.Editor editor = storedLanguage.edit();
                    if (day == Integer.parseInt(tomorrow)) {
                        editor.putString("todayMoonUpF", storedLanguage.getString("todayMoonUp", " --:--"));
                        editor.putString("todayMoonDownF", storedLanguage.getString("todayMoonDown", " --:--"));
                        editor.putString("todaySunUpF", storedLanguage.getString("todaySunUp", " --:--"));
                        editor.putString("todaySunDownF", storedLanguage.getString("todaySunDown", " --:--"));
                        editor.putString("arrowS1F", storedLanguage.getString("arrowS1", " " + '\u21d1' + " "));
                        editor.putString("arrowS2F", storedLanguage.getString("arrowS2", " " + '\u21d3' + " "));
                        editor.putString("tomorrowF", storedLanguage.getString("tomorrow", "0"));
                        editor.putString("cityttlF", storedLanguage.getString("cityttl", "*"));
                    }
                    editor.putString("tomorrow", todayDate);
                    editor.putString("cityttl", cityttl);
                    editor.putString("todayMoonUp", text1);
                    editor.putString("todayMoonDown", text2);
                    editor.putString("todaySunUp", text3);
                    editor.putString("todaySunDown", text4);
                    editor.putString("arrowS1", text5);
                    editor.putString("arrowS2", text6);
                    editor.commit();
                }
                // On the first tab showing today, values cached on an earlier call when today was
                // the day at index 1 are restored if "tomorrowF" matches today. Sun times are
                // restored only for the same city title, while moon times and arrows are restored
                // either way. Arrow colors follow whichever arrow is on top.
                if (initialposition == 0 && day == Integer.parseInt(todayDate)) {
                    String text0 = storedLanguage.getString("cityttlF", "*");
                    if (day == Integer.parseInt(storedLanguage.getString("tomorrowF", "0"))) {
                        if (text0.equals(cityttl)) {
                            String text3 = storedLanguage.getString("todaySunUpF", " --:--");
                            sunUp.setText(text3);
                            String text4 = storedLanguage.getString("todaySunDownF", " --:--");
                            sunDown.setText(text4);
                        }
                        String text5 = storedLanguage.getString("todayMoonUpF", " --:--");
                        moonUp.setText(text5);
                        String text6 = storedLanguage.getString("todayMoonDownF", " --:--");
                        moonDown.setText(text6);
                        String text7 = storedLanguage.getString("arrowS1F", " " + '\u21d1' + " ");
                        moonUpArrow.setText(text7);
                        String text8 = storedLanguage.getString("arrowS2F", " " + '\u21d3' + " ");
                        moonDownArrow.setText(text8);
                        if (String.valueOf(moonUpArrow.getText()).contains("\u21d3")) {
                            moonUpArrow.setTextColor(Color.parseColor("#FF7F50"));
                            moonDownArrow.setTextColor(Color.parseColor("#008ae6"));
                        } else {
                            moonDownArrow.setTextColor(Color.parseColor("#FF7F50"));
                            moonUpArrow.setTextColor(Color.parseColor("#008ae6"));
                        }
                    }
                }
                // Hour 24 from the offset shift is shown as 00 for the moon set and the last tide
                // row.
                if (moonDown.getText().toString().split(":")[0].equals("24"))
                    moonDown.setText("00:" + moonDown.getText().toString().split(":")[1]);
                if (hour4T.getText().toString().split(":")[0].equals("24"))
                    hour4T.setText("00:" + hour4T.getText().toString().split(":")[1]);
                // Without any rise/set data every sun and moon time is dashed, overriding all
                // values set above.
                if (!sunMoonData) {
                    moonDown.setText("--:--");
                    moonUp.setText("--:--");
                    sunDown.setText("--:--");
                    sunUp.setText("--:--");
                }
            } catch (Exception x) {
            }
        } else if (fill.exists())
            try {
                // Hides the progress bar when doc is null but fill exists.
                findViewById(R.id.progress1).setVisibility(View.GONE);
            } catch (Exception exg) {
            }
    }

    /**
     * Returns the default zone's offset in hours for tomorrow's date, so a daylight-saving change
     * due tomorrow is already counted. The offset is taken at midnight, with era 1 (AD) and day of
     * week 1. For example, a zone at UTC+1 with no DST gives 3,600,000 ms, and 3,600,000 / 1000 /
     * 3600 = 1.0.
     */
    float getUtcOffset() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, 1);


        int year = mCalendar.get(Calendar.YEAR);
        // Made 1-based here and turned back to 0-based in the getOffset call, so the two cancel
        // out.
        int monthOfYear = mCalendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = mCalendar.get(Calendar.DATE);


        return (long) TimeZone.getDefault()
                .getOffset(1, year, monthOfYear - 1, dayOfMonth, 1, 0) / 1000f / 3600f;
    }

    /**
     * True only when an active network exists and reports connected. A null active network, as in
     * airplane mode, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the global auto-time setting. The default 0 makes a missing setting count as manual.
     */
    public static boolean isTimeAutomatic(Context c) {
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isTimeZoneAutomatic(Context c) {
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

    /**
     * Shows the GMT warning dialog. Its OK button leaves this screen for MoonActivity.
     */
    public void aboutGmt() {
        final Dialog alertadd = new Dialog(TideCityActivity.this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.wrngmtall);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) alertadd.findViewById(R.id.textView);
        Button okk = (Button) alertadd.findViewById(R.id.okk);
        textView.setTypeface(face);
        okk.setTypeface(face);
        alertadd.show();


        okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VibrationEffect exists only from API 26, so older devices use the deprecated
                // millisecond overload for the same 50 ms buzz.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TideCityActivity.this.v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    TideCityActivity.this.v.vibrate(50);
                }
                Intent i = new Intent(getApplicationContext(), MoonActivity.class);
                startActivity(i);
                // The dialog is dismissed before finish() so its window is not left attached to a
                // finishing activity.
                alertadd.dismiss();
                TideCityActivity.this.finish();


            }
        });
    }
    @Override
    protected void onDestroy() {
        // The ad view may never have been created, so it is destroyed only when present, before
        // super.onDestroy().
        if (adViewFace != null) {
            adViewFace.destroy();
        }
        super.onDestroy();
    }
    /**
     * Shows the forecast GMT offset dialog. langArabic is called first, which assigns
     * storedLanguage before the dialog reads it.
     */
    public void GmtDialog() {
        final Dialog alertadd = new Dialog(TideCityActivity.this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.gmtforcast);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(false);
        TextView akltx = (TextView) alertadd.findViewById(R.id.akltx);
        TextView hw = (TextView) alertadd.findViewById(R.id.hw);
        TextView hw2 = (TextView) alertadd.findViewById(R.id.hw2);
        TextView hw3 = (TextView) alertadd.findViewById(R.id.hw3);
        Button okk = (Button) alertadd.findViewById(R.id.okk);
        String daa;
        if (langArabic()){
            daa = "غرينتش";
        }else {
            daa = "GMT";
        }

        // For "mor", a resultGMT below 5 takes the offset from the stored "GMTMor" preference
        // (default 1), otherwise from the device zone. For example, resultGMT 3 with GMTMor 1
        // shows "GMT + [1]". Other countries always use the device zone, cast to int, so an offset
        // of 5.5 shows as 5.
        if (CountryToLoad.equals("mor")) {
            hw3.setVisibility(View.VISIBLE);

            if (resultGMT < 5) {
                hw2.setText(daa+" + [" + storedLanguage.getInt("GMTMor", 1) + "]");
            } else {
                hw2.setText(daa+" + [" + (int) getUtcOffset() + "]");
            }

        } else {
            hw2.setText(daa+" + [" + (int) getUtcOffset() + "]");
            hw3.setVisibility(View.GONE);
        }
        akltx.setTypeface(face);
        hw.setTypeface(face);
        hw2.setTypeface(face);
        hw3.setTypeface(face);
        okk.setTypeface(face);
        okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = storedLanguage.edit();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TideCityActivity.this.v.vibrate(VibrationEffect.createOneShot(50, 10));
                } else {
                    TideCityActivity.this.v.vibrate(50);
                }

                // commit() writes synchronously, so the new count is on disk before the activity
                // finishes.
                int cv =  nmrShowDlg + 1;
                editor.putInt("ShowGmtDialogTide", cv);
                editor.commit();

                finish();


                Intent i = new Intent(getApplicationContext(), MoonActivity.class);
                startActivity(i);
                alertadd.dismiss();



            }
        });


        alertadd.show();
    }

    /**
     * Hides the progress view if the layout has one, and cancels any running refresh. Exit only
     * happens when canExit is true, otherwise the press is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            findViewById(R.id.progress1).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (canExit) {

            prefPb = getSharedPreferences("switch", 0);
            Integer ca = prefPb.getInt("firstrun", 0);
            Boolean b = prefPb.getBoolean("sbs", false);
            Boolean pb = prefPb.getBoolean("pb", false);
            int timeAdsShow =  prefPb.getInt("xTimeadshowed", 0);
            SharedPreferences.Editor editor = prefPb.edit();
            // The stored ad counter wraps to 0 once it reaches 3.
            if (timeAdsShow>=3){
                timeAdsShow = 0;
            }

            // An ad is tried only when the "sbs" switch is off and no start ad was recorded in
            // storedLanguage. storedLanguage must already be assigned, which langArabic does. A
            // loaded IronSource interstitial is preferred, otherwise displayInterstitial is used.
            if (!b && !storedLanguage.getBoolean("startAdsShowed", false)) {
                if (IronSource.isInterstitialReady()) {

                    displayInterstitialIronSource();
                } else {
                    displayInterstitial();
                }

            }
            int cv = timeAdsShow + 0;
            editor.putInt("xTimeadshowed",cv);
            editor.commit();


            super.onBackPressed();
        }


    }

    /**
     * Fetches a remote text file, joins its lines with no separator and parses the result as an
     * int into resultGMTinit. Any failure, such as no network, an HTTP error or non-numeric text,
     * leaves -3 instead. It blocks on network I/O, so Android requires it to run off the main
     * thread.
     */
    void readGmtFile() {
        try {
            URL oracle = new URL("https://www.tides.example/fishing/checkGMThalyan.txt");

            BufferedReader in = new BufferedReader(new InputStreamReader(oracle.openStream()));

            all = "";
            while ((str = in.readLine()) != null) {
                all = all + str;
            }

            in.close();
            resultGMTinit = Integer.parseInt(all);
        } catch (Exception e) {
            resultGMTinit = -3;
        }
    }

    private void clearLists() {
        numbeRowsList.clear();
        numbeRowsList2.clear();
        classNameList0.clear();
        classNameList1.clear();
        classNameList2.clear();
        classNameList3.clear();
        dateValueList.clear();
        timeZomeList.clear();

    }

    /**
     * The menu item views exist only after the menu is laid out, so attaching the long-click
     * listener is posted to run after this call returns. If the view is still missing then, no
     * listener is attached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meteo, menu);
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.item3);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                // The pattern is a wait of 0, a 500 ms buzz, a 100 ms pause and
                                // another 500 ms buzz. The repeat index -1 plays it once.
                                long pattern[] = {0, 500, 100, 500};
                                Vibrator vibrator = (Vibrator) TideCityActivity.this.getSystemService(TideCityActivity.this.VIBRATOR_SERVICE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                                } else {
                                    vibrator.vibrate(pattern, -1);
                                }

                                // Every internal file whose name contains ".html" is deleted, and
                                // then the activity is recreated to rebuild without them. If
                                // listFiles returns null, the loop's exception is caught and
                                // nothing is recreated.
                                File[] f3 = getFilesDir().listFiles();
                                for (File ex : f3) {
                                    if (ex.getName().contains(".html")) {
                                        File fold2 = new File(getFilesDir(), ex.getName());
                                        fold2.delete();
                                    }
                                }
                                TideCityActivity.this.recreate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                }
            }
        });

        return true;
    }

    /**
     * Plays the click sound and picks the no-connection message by language. It then either starts
     * a fresh refresh or shows that message. The item is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mp.start();
        if (langArabic()) {
            noConnex = "يتعذر الاتصال بالانترنت";
        } else {
            if (langFrench()) {
                noConnex = "Pas de connexion internet";
            } else {
                noConnex = "No internet";
            }
        }
        if (isNetworkAvailable()) {
            try {
                // For example, presses one and two leave counter at 1 and 2, and press three
                // resets it to 0.
                counter++;
                if (counter == 3) {
                    counter = 0;
                    // search cached files
                    File[] f3 = getFilesDir().listFiles();
                    for (File ex : f3) {
                        if (ex.getName().contains(".html")) {
                            File fold2 = new File(getFilesDir(), ex.getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                findViewById(R.id.progress1).setVisibility(View.VISIBLE);
                // The previous task is cancelled before its reference is replaced, so only one
                // refresh runs at a time. Any failure here shows a short toast instead of
                // crashing.
                if (mTask != null) {
                    mTask.cancel(true);
                }

                mTask = new TideDownload();
                mTask.execute();

            } catch (Exception e) {
                Toast.makeText(getApplication(), "X_X", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplication(), noConnex, Toast.LENGTH_LONG).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the tide info dialog at the full screen width in pixels, with its height wrapped to
     * content.
     */
    public void info() {
        final Dialog alertadd = new Dialog(TideCityActivity.this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.infotide);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        alertadd.show();


        TextView h111w = (TextView) alertadd.findViewById(R.id.hw);
        h111w.setTypeface(face);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = displayMetrics.widthPixels * 1.0;
        alertadd.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void info2() {
        final Dialog alertadd = new Dialog(TideCityActivity.this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.infotfish);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        alertadd.show();


        TextView fishTx = (TextView) alertadd.findViewById(R.id.fishTx);
        TextView h111w = (TextView) alertadd.findViewById(R.id.fishTxTT);
        TextView warnFishTx = (TextView) alertadd.findViewById(R.id.warnFishTx);
        TextView warnFishTx2 = (TextView) alertadd.findViewById(R.id.warnFishTx2);

        // The two extra fish texts are shown only when langArabic is true, which is when no
        // language is stored.
        if (langArabic()) {
            warnFishTx.setVisibility(View.VISIBLE);
            fishTx.setVisibility(View.VISIBLE);
        } else {
            warnFishTx.setVisibility(View.GONE);
            fishTx.setVisibility(View.GONE);
        }
        fishTx.setTypeface(face);
        h111w.setTypeface(face);
        warnFishTx.setTypeface(face);
        warnFishTx2.setTypeface(face);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = displayMetrics.widthPixels * 1.0;
        alertadd.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void info3() {
        final Dialog alertadd = new Dialog(TideCityActivity.this);
        alertadd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertadd.setContentView(R.layout.infocoef);
        alertadd.setCancelable(true);
        alertadd.setCanceledOnTouchOutside(true);
        alertadd.show();


        TextView h111w = (TextView) alertadd.findViewById(R.id.hw);
        h111w.setTypeface(face);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = displayMetrics.widthPixels * 1.0;
        alertadd.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the dialog from layout hb and stores it in the field alertadd, unlike the other
     * dialogs, which use locals. An outside touch does not close it, but the back key does.
     */
    public void enableGpss() {
        AlertDialog.Builder adb = new AlertDialog.Builder(TideCityActivity.this);
        alertadd = adb.create();


        alertadd.setCanceledOnTouchOutside(false);
        LayoutInflater factory = LayoutInflater.from(TideCityActivity.this);
        final View rateview = factory.inflate(R.layout.hb, null);

        alertadd.setCancelable(true);

        alertadd.setView(rateview);


        alertadd.show();
    }

    /**
     * True when "selectedlang" is missing or empty. It also assigns storedLanguage, which
     * GmtDialog, onBackPressed and the ad callbacks later rely on.
     */
    public boolean langArabic() {

        storedLanguage = PreferenceManager.getDefaultSharedPreferences(TideCityActivity.this);
        return storedLanguage.getString("selectedlang", "").equals("");
    }

    public boolean langFrench() {


        return PreferenceManager.getDefaultSharedPreferences(TideCityActivity.this).getString("selectedlang", "").equals("fr");
    }

    // true when the date saved under "Str" is missing, unparsable or at least 5 days old
    public boolean Dif() {
        Date cDate = new Date();
        String saved = getSharedPreferences("Str", MODE_PRIVATE).getString("Str", "");
        // The saved value must match yyyy-MM-dd. It parses to local midnight of that day, while
        // the other side of the difference is the current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fDate = dateFormat.format(cDate);
        Calendar Calendar2 = Calendar.getInstance();
        Boolean stringEmpty = false;
        try {
            Calendar2.setTime(dateFormat.parse(saved));
        } catch (Exception e) {
            e.printStackTrace();

            stringEmpty = true;
        }
        Calendar Calendar1 = Calendar.getInstance();
        long millis1 = Calendar1.getTimeInMillis();
        long millis2 = Calendar2.getTimeInMillis();
        long diff = millis1 - millis2;
        // toDays truncates. For example, a date saved 4 days ago checked at 10:00 gives 4 days 10
        // h, which is 4 and returns false. One saved 5 days ago gives 5 and returns true.
        long numDaysBwDates = TimeUnit.MILLISECONDS.toDays(diff);

        if (!stringEmpty) {

            if (numDaysBwDates >= 5) {
                stringEmpty = true;
            }
        } else {
            stringEmpty = true;
        }


        return stringEmpty;
    }


    /**
     * Shows the "Startup1" placement. onBackPressed calls this only after isInterstitialReady
     * reports true.
     */
    public void displayInterstitialIronSource() {
        IronSource.showInterstitial("Startup1");
    }

    /**
     * Initializes IronSource for interstitials, starts a load, then installs the listener below.
     * That listener records in storedLanguage whether an end ad was shown.
     */
    public void adsInterstitialIronSource() {
        IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
        IronSource.init(TideCityActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        showadsPlacmnt1.equals("yes");

        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                try {
                    String deviceId = "";
                    final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


                    // Vibrates only when ANDROID_ID equals one of two fixed values, and only on
                    // API 26 and up. Any exception here is ignored.
                    if (deviceId.equals("0123456789abcdef") || deviceId.equals("fedcba9876543210")) {
                        long pattern[] = {0, 100, 200, 100, 200, 100, 0, 0, 0, 0};
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // The fallback ad path and the flag reset are posted to the UI thread. The load
                // failure is then recorded as "endAdsShowed" false.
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

                // "endAdsShowed" becomes true only on a successful show. A load failure or show
                // failure always writes false.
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
    private class WebPagesDownload extends AsyncTask<Void, Integer, Boolean> {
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
                // The first page is saved only when result is true. The second block below runs
                // when taskdocdos3 holds a parsed page.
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

            // Unlike the first block, this one is not gated on result, only on a second page
            // having arrived; otherwise the saved copy stays.
            if (taskdocdos3 != null) {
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
    }

    /**
     * Fetches the location's tide page and a second tide page, animates the progress bar, then
     * updates the UI according to the outcome and network state.
     */
    @SuppressLint("StaticFieldLeak")
    private class TideDownload extends AsyncTask<Void, Integer, Boolean> {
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
                            // A failed fetch of this page keeps the saved copy.
                            if (fill2.exists() && taskdoc2 != null) {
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
