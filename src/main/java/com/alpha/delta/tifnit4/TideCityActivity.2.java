/*
 * Builds the tide screen for one coastal city: it applies the stored language to the resources,
 * inflates the layout, fills localized label tables and picks the city from the intent extras. The
 * city index in the extras selects a row in three parallel per-country arrays, whose link slug
 * names a cached HTML page in the app's files directory. A cached page is parsed at once so data
 * shows without waiting. A delayed task then starts the background fetch and optional extra
 * loaders, and a later one triggers ads and in-app messaging. The label lists, link slugs and
 * parsed documents are fields that the parsing and info methods use later.
 */
package com.alpha.delta.tifnit4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import com.facebook.ads.AdSize;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

// The screen that shows tide times and coefficients for a chosen city. This section covers
// the activity setup in onCreate: loading preferences, choosing language-specific labels and
// city lists, wiring click and touch listeners, and loading cached tide pages.
// Members used here that are declared elsewhere in the class:
//   public static void inAppMessagingInitialization(Context context, boolean z, String s)
//   public void dosWebview()
//   public void dosWebview3()
//   private void parseDates()
//   private void parseHtml()
//   public void onBackPressed()
//   void readGmtFile()
//   public boolean Dif()
//   public void info()
//   public void info2()
//   public void info3()
//   public boolean langArabic()
//   public boolean langFrench()
//   public void adsInterstitialIronSource()
//   private void adsNative()
//   private class TestAsync extends AsyncTask<Void, Integer, Boolean>
//   private class TestAsyncdos extends AsyncTask<Void, Integer, Boolean>
public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * link is the slug taken from linksList for the chosen city and forms the cache name link +
     * "-tide.html"; link2 does the same for the coefficient page.
     */
    String link,link2,jazrSplit, madSplit,CountryToLoad,countryCodeSim;
    TextView cityNameTitle,timZone,coef1Tx,coef2Tx;
    SharedPreferences storedCountry, storedLanguage, meteoSP,prefPb,pref;
    SharedPreferences.Editor editor;
    /**
     * parzHtmlRun becomes true only after parseHtml on the cached page returns without throwing;
     * slt and semi mirror the "sbs" and "CheckSemiAct" flags of the "switch" preferences.
     */
    boolean parzHtmlRun,semi,slt;
    /**
     * Each English list and its same-numbered arabicValueList partner are parallel, with the same
     * length and order, so index i pairs a fixed English name with the label for the current
     * language. In French or English mode the arabicValueList lists hold French or English labels.
     */
    ArrayList<String>
            numbeRowsList, numbeRowsList2,
            dateValueList,dateValueList2,dateValueList3,
            classNameList0, classNameList1, classNameList2, classNameList3,
            timeZomeList,coefValueList,
            arabicValueList, englishValueList,
            arabicValueList1, englishValueList1,
            arabicValueList2, englishValueList2;

    String showadsPlacmnt1;
    private ViewPager mViewPager;
    protected RecyclerTabLayout recyclerTabLayout;
    ProgressBar mProgressBar;
    ScrollView scrl;
    Vibrator v;
    private TestAsync mTask;

    MediaPlayer mp;
    private com.facebook.ads.AdView adViewFace;
    /**
     * Delay in milliseconds before the fetch task starts. It is set to 4000 only when a cached
     * page exists, and otherwise stays at its default 0.
     */
    int hadlerTime;
    String showadsMeteo;
    boolean check;
    Typeface face;
    LineChart chart;
    RelativeLayout chartRl;
    File fill, fill2;
    /**
     * Holds the five fish image views, filled in order from imagefish1 to imagefish5 at the end of
     * onCreate.
     */
    ImageView[] fsh;
    /**
     * Stays null until the first delayed runnable sets it to true.
     */
    Boolean canExit;
    /**
     * doc is the parsed cached city page and doc2 the parsed coefficient page; either stays null
     * when its file is missing or fails to parse.
     */
    Document doc, doc2;
    /**
     * For the "mor" country, resultGMT comes from the "GMTMor" preference and is reset to 0
     * whenever it is 5 or more.
     */
    int run, resultGMT, nmrShowDlg;
    /**
     * The three arrays are parallel per country: index i gives the Arabic name, the Latin-script
     * name and the link slug of the same city, so all three must keep the same length and order.
     */
    String[] citiesListAr, citiesListFr, linksList;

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
                arabicValueList2.add("lever soleil");
                arabicValueList2.add("coucher soleil");
                arabicValueList2.add("lever lune");
                arabicValueList2.add("coucher lune");
                arabicValueList2.add("nouvelle lune");
                arabicValueList2.add("premier quartier");
                arabicValueList2.add("pleine lune");
                arabicValueList2.add("dernier quartier");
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
                    // TestAsync started here is active at a time.
                    if (mTask != null) {
                        mTask.cancel(true);
                    }
                    mTask = new TestAsync();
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
                    new TestAsyncdos().execute();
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
}
