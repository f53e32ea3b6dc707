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
    private TestAsync mTask;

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


}
