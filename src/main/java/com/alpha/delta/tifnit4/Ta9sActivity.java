/*
 * Shows a list of coastal places for the country code stored in the default preferences, lets the
 * user pick one, and opens the forecast screen for it, with a banner ad, an interstitial ad and
 * in-app messaging around that flow. onCreate applies the stored language, fills the cities array
 * from the country code and binds it to the ListView. It then restores the last pick for that
 * country from the "cities" preferences into a slide-in panel, whose yes button opens that place
 * directly. A list tap and the yes button both build the shared intent field and then either start
 * it at once or show the interstitial, whose dismissal or failure callback starts that same
 * intent. The subscription flag in the "switch" preferences and the startAdsShowed flag in the
 * default preferences decide whether an interstitial is loaded, so two visits in a row never both
 * show one.
 */
package com.alpha.delta.tifnit4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The fields below are shared between onCreate, its many anonymous listeners and the ad callbacks,
 * which is why state such as the intent and the saved positions lives on the instance and not in
 * locals.
 */
public class Ta9sActivity extends AppCompatActivity {

    /**
     * Copy of cities given to the adapter. It is never changed afterwards, so a row position in
     * the list always equals an index into cities, which the click handler and the restore code
     * both rely on.
     */
    List<String> cityList;
    TextView tit, citieTxt;

    Typeface face, face2;

    ImageButton mapB, yes, no;


    /**
     * Text size for every list row, applied through setTextSize in getView, so it is read as
     * scaled pixels.
     */
    int txSize = 36;

    /**
     * sv is the last-pick panel with the yes and no buttons, and sv2 is the map panel. Both start
     * 4000 pixels off screen, sv to the left and sv2 to the right, and appear by sliding their
     * translation back to 0.
     */
    LinearLayout sv,sv2;

    /**
     * Placeholder only: every branch of the country chain in onCreate assigns a new array before
     * the adapter is built, so this value is never shown.
     */
    String[] cities = {" - "};

    /**
     * One saved 1-based position per country, in the order of the country chain: citiePoz for
     * "mor", citiePoz2 for "alg", and so on up to citiePoz16 for "tur". Only the restore block in
     * onCreate fills them, and only the yes button reads them, so a value of 0 means nothing was
     * restored for that country on this visit.
     */
    int citiePoz, citiePoz2, citiePoz3, citiePoz4, citiePoz5, citiePoz6, citiePoz7, citiePoz8, citiePoz9, citiePoz10, citiePoz11, citiePoz12, citiePoz13, citiePoz14, citiePoz15, citiePoz16;

    /**
     * sppAll (file "cities") holds the saved picks and prefPb (file "switch") holds the
     * subscription flag and firstRunMeteo. storedLanguage and storedCountry both come from the
     * default preferences, which hold the language, the country code and the two interstitial
     * flags.
     */
    SharedPreferences sppAll, storedLanguage, storedCountry, prefPb;

    /**
     * Rebuilt by every list tap or yes tap and kept as a field because the interstitial callbacks
     * start it later, after the ad closes or fails to show. A callback always starts the intent
     * built by the most recent tap.
     */
    Intent intent, intent2;

    /**
     * Subscription flag read from "sbs" in the "switch" preferences near the end of onCreate.
     * While it is true no interstitial is loaded and every tap goes straight to the forecast.
     */
    boolean slt;

    /**
     * Set only by the load callback in adsInterstitial, and cleared when the ad is shown or fails
     * to load. While it is null, the click handlers start the forecast themselves.
     */
    private InterstitialAd interstitialAd;

    /**
     * Working copy of the "startAdsShowed" preference. It is reread from storage right before each
     * decision, so the stored value, not this field, is what counts.
     */
    boolean startAdsShowed;
    boolean endAdsShowed;

    /**
     * Country code read once from "checkedCountry". It selects the city array, the preference key
     * for the saved pick, and the "countri" extra sent by the yes button.
     */
    String CountryToLoad;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same stored language drives both the resource locale set here and the hard-coded
        // title and label strings below, which are chosen through langArabic and langFrench.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(Ta9sActivity.this);
        String lang = storedLanguage.getString("selectedlang", "");
        Locale myLocale = new Locale(lang);
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(conf);
        } else {
            res.updateConfiguration(conf, dm);
        }
        // The locale is written into the activity's resources before setContentView, so the layout
        // inflated next resolves its resource strings in the chosen language.
        res.updateConfiguration(conf, dm);
        setContentView(R.layout.cities_layout);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String ver="";
        PackageInfo pInfo = null;
        // The analytics screen name below is "ListMeteo" followed by the installed versionName
        // read here.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        ver = "ListMeteo"+version;
        face = Typeface.createFromAsset(getAssets(),
                "fonts/Jomhuria-Regular55.ttf");
        face2 = Typeface.createFromAsset(getAssets(),
                "fonts/Mada-Medium.ttf");

        tit = findViewById(R.id.titlebutton);
        tit.setTypeface(face2);


        // Any exception from the tracker is swallowed, so an analytics failure cannot stop this
        // screen from opening. The tracker is obtained from the application object.
        try {
            // Get tracker.
            Tracker t = ((MyApp) this.getApplication()).getTracker(
                    MyApp.TrackerName.APP_TRACKER);
            // Set screen name.
            String title = ver;
            t.setScreenName(title);
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) {
        }

        TextView title = (TextView) findViewById(R.id.titlebutton);
        String ta9s, ta9s2;
        // Arabic is chosen when langArabic holds, French when the stored language is "fr", and
        // English otherwise. ta9s becomes the toolbar title and ta9s2 the separator row in the
        // Moroccan list.
        if (langArabic()) {
            ta9s = "الطقس";
            ta9s2 = "----- موريتانيا -----";
        } else if (langFrench()) {
            ta9s = "Meteo";
            ta9s2 = "----- Mauritanie -----";
        } else {
            ta9s = "Forecasts";
            ta9s2 = "----- Mauritania -----";
        }
        title.setText(ta9s);

        // This is the same default preferences file that storedLanguage uses, only kept under a
        // second field.
        storedCountry = PreferenceManager.getDefaultSharedPreferences(Ta9sActivity.this);
        CountryToLoad = storedCountry.getString("checkedCountry","");

        getSharedPreferences("Str", 0).edit();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date thedate = new Date();
        sdf.format(thedate);

        final ListView lv = (ListView) findViewById(R.id.lv);
        lv.setVerticalScrollbarPosition(1);
        // Each known country code gets its own fixed array, and the array order defines the
        // positions stored in "cities", so reordering or inserting entries would shift every saved
        // pick for that country. Except for "tur", entries use the form "Arabic - Latin" with a
        // hyphen, which the restore code splits on.
        if (CountryToLoad.equals("mor")) {
            // Besides Moroccan places, this list holds the translated Mauritania label ta9s2 as a
            // separator row, followed by two Mauritanian places. Its "-----" marks it as a heading
            // that is neither saved nor opened when tapped.
            cities = new String[]{
                    "السعيدية - Saidia",
                    "راس الماء - Ras Elma",
                    "الناضور - Nador",
                    "مليلية المحتلة - Melilla",
                    "تزاغين - Tazaghin",
                    "الحسيمة - El Houceima",
                    "الجبهة - El Jabha",
                    "واد لاو - Oued Laou",
                    "أزلا - Azla",
                    "مرتيل - Martil",
                    "المضيق - Mediq",
                    "مارينا سمير - Marina Smir",
                    "الفنيدق - Fnideq",
                    "سبتة المحتلة - \u0650Ceuta",
                    "بليونش - Belyounech",
                    "الدالية - Dalia",
                    "القصر الصغير-Ksar Seghir",
                    "واد أليان - Oued Alian",
                    "طنجة - Tanger Port",
                    "أشقار- Achakkar",
                    "سيد قاسم - Cd Kasem",
                    "تهدارت - Tahedart",
                    "أصيلة - Asilah",
                    "العرائش - Larache",
                    "بوسلهام - Bouselham",
                    "مهدية - Mehdya",
                    "شاطئ الأمم - Nations",
                    "الرباط سلا - Rabat Sala",
                    "تمارة - Temara",
                    "الصخيرات - Skhirat",
                    "بوزنيقة - Bouznika",
                    "المحمدية - Mohammedia",
                    "الدار البيضاء - Casablanca",
                    "دار بوعزة - Dar Bouazza",
                    "أزمور - Azemmour",
                    "الجديدة - El Jadida",
                    "الجرف الاصفر - Jorf Lasfar",
                    "الوالدية - Oualidia",
                    "شاطئ البدوزة - Beddouza",
                    "راس البدوزة - Cap Beddouza",
                    "آسفي - Safi",
                    "الصويرية - Essewirya",
                    "شاطئ بن بطاش - Ben Bettach",
                    "شاطئ بحيبح - Bhybah Beach",
                    "بوزرقطون - Bouzerktoun",
                    "الصويرة - Essaouira",
                    "كاوكي - Kaouki",
                    "شاطئ إفتان - Iftan Beach",
                    "تافضنا - Tafedna",
                    "إمسوان - Imsouane",
                    "التامري - Tamri",
                    "كاب غير - Cap Ghir",
                    "أغروض - Imiwaddar",
                    "تغازوت - Taghazout",
                    "أنزا - Anza",
                    "أكادير الميناء - Agadir Port",
                    "خليج أكادير - Agadir Bay",
                    "تيفنيت - Tifnit",
                    "ماسة - Massa",
                    "أكلو - Aglou",
                    "بولفضايل - Boulfdayl",
                    "ميرلفت - Mirleft",
                    "إيفني - Ifni",
                    "الشاطئ الابيض-Plage Blanche",
                    "طانطان - Tantan",
                    "واد شبيكة - Oued Chbika",
                    "أخفنير - Akhfennir",
                    "طرفاية - Tarfaya",
                    "أمكريو - Amgriou",
                    "العيون - Laayoune",
                    "بوجدور - Boujdour",
                    "الداخلة المحيط - Dakhla Ocean",
                    "لاساركا - Lasarga",
                    "الداخلة الخليج - Dakhla Bay",
                    "العركوب - Argoub",
                    "الكويرة - El Gouira",
                    ta9s2,
                    "نواذيبو - Nouadhibou",
                    "نواكشوط - Nouakchott"
            };
        }
        else if (CountryToLoad.equals("alg")) {
            // "El Marsa" appears twice here, stored as 5 and 29 once picked. Picks are told apart
            // by position only, so duplicate labels do no harm.
            cities = new String[]{
                    "القالة - Kala",
                    "الشط - Echatt",
                    "عنابة -  Annaba",
                    "شطايبي - Chetaibi",
                    "المرسى - El Marsa",
                    "سكيكدة - Skikda",
                    "القل - Collo",
                    "جيجل - Jijel",
                    "بجاية - Bejaia",
                    "أزفون - Azeffoun",
                    "تقزيرت - Tigzirt",
                    "دلس - Dellys",
                    "جنات - Cap Djinet",
                    "زموري - Zemmouri",
                    "بومرداس - Boumerdes",
                    "عين طاية - Ain Taya",
                    "بلدية المرسى - Laperouz",
                    "الجزائر العاصمة - Alger",
                    "لابوانت - Lapointe",
                    "عين بنيان - Ain Benian",
                    "فرج - Fredj",
                    "بوهارون - Bouharoun",
                    "تيبازة - Tipaza",
                    "شرشال - Cherchell",
                    "قوراية - Gouraya",
                    "بني حواء - Beni Haoua",
                    "تنس - Tenes",
                    "سيد عبدالرحمن-Abderrahman",
                    "المرسى - El Marsa",
                    "القلتة - Gelta",
                    "اولاد بوغالم - Boughalem",
                    "سيد الاخضر - Lakhdar",
                    "شاطئ الشعايبية - Chaabia",
                    "مستغانم - Mostaghanem",
                    "مرسى الحجاج - Mersa Hajaj",
                    "ارزيو - Arzew",
                    "كريستل - Kristel",
                    "وهران - Oran",
                    "جزيرة حبيبس - Habibas",
                    "بوزجار - Bouzejar",
                    "بني صاف -Beni Saf",
                    "هنين - Honaine",
                    "الغزوات - Ghazaouet",
                    "ابن مهيدي - Ben Mehidi"
            };
        }
        else if (CountryToLoad.equals("tun")) {
            cities = new String[]{
                    "طبرقة - Tabarka",
                    "راس الصراط - Cap Serrat",
                    "بنزرت -  Bizerte",
                    "رفراف - Rafraf",
                    "تونس العاصمة - Tunis",
                    "الهوارية - Al Haouaria",
                    "الحمامات -  Hammamet",
                    "سوسة - Sousse",
                    "المنستير - Monastir",
                    "المهدية - Mahdia",
                    "صفاقس - Sfax",
                    "القراطن - Kraten",
                    "العباسية - Al Abbasia",
                    "الرملة - Remla",
                    "ميناء سيد يوسف-Cd Youssef",
                    "المحرس - Mahres",
                    "الصخيرة - Sekhira",
                    "قابس - Gabes",
                    "الجرف - Al Jorf",
                    "جربة - Djerba",
                    "برج كاستيل - Borj Kastil",
                    "جرجيس - Zarzis",
                    "بن قردان - Ben Gardane",
                    "مليتة - Mellita"
            };
        }
        else if (CountryToLoad.equals("lib")) {
            cities = new String[]{
                    "زوارة - Zouara",
                    "الزاوية - Zawia",
                    "طرابلس - Tripoli",
                    "الخمس - Khoms",
                    "مصراتة - Misrata",
                    "سرت - Sirt",
                    "السدر - Sider",
                    "راس لانوف - Ras Lanuf",
                    "البريقة - El Brega",
                    "الزويتينة - Zwitina",
                    "بنغازي - Benghazi",
                    "درنة - Derna",
                    "طبرق - Tobrok",
                    "بردية - Bardia"
            };
        }
        else if (CountryToLoad.equals("egy")) {
            cities = new String[]{
                    "السلوم - Sollum",
                    "مرسى مطروح - Marsa Matruh",
                    "العلمين - Al Mlamein",
                    "الاسكندرية - Alexandria",
                    "المعدية - Al Miaaddiyah",
                    "بور سعيد -  Port Said",
                    "السويس - Suez",
                    "العين السخنة - Ain Sokhna",
                    "الزعفرانة - Zaafarana",
                    "الجونة - El Gouna",
                    "الجمشه - Jemsa",
                    "الغردقة -  Hurghada",
                    "مرسى علم - Marsa Alam",
                    "راس سدر - Ras Sudr",
                    "الطور - El Tor",
                    "الكونيسة - Al Kenisah",
                    "شرم الشيخ - Sharam El Sheikh",
                    "دهب - Dahab",
                    "طابا - Taba"
            };
        }
        else if (CountryToLoad.equals("pal")) {
            cities = new String[]{
                    "جباليا - Jabalya",
                    "عسقلان - Ashkelon",
                    "أشدود - Ashdod",
                    "يافا - Yafa",
                    "نتانيا - Netanya",
                    "قيساريه - kesarya",
                    "حيفا - Haifa",
                    "عكا - Akka",
                    "نهاريا - Nahariya"
            };
        }
        else if (CountryToLoad.equals("leba")) {
            cities = new String[]{
                    "المنصوري - Mansori",
                    "صور - Tyr",
                    "صيدا - Sidon",
                    "جية - Jiyeh",
                    "بيروت - Beirut",
                    "جونة - Jouneih",
                    "جبيل - Jebeil",
                    "البترون - Batroun",
                    "شكا - Chekka",
                    "طرابلس - Tripoli"
            };
        }
        else if (CountryToLoad.equals("syr")) {
            cities = new String[]{
                    "طرطوس - Tartous",
                    "بنياس - Banias",
                    "اللاذقية -Lattaquia",
                    "العيساوية - Issawiyah"
            };
        }
        else if (CountryToLoad.equals("ksa")) {
            cities = new String[]{
                    "حقل - Haql",
                    "راس كليب - Ras Kelyb",
                    "النباه - Al Nabah",
                    "الشرم - Al Sharm",
                    "ينبع - Yanbu",
                    "ذهبان - Dahaban",
                    "المرجان - Al Murjan",
                    "جدة - Jeddah",
                    "المجيرمة - Almojermah",
                    "الليث - Al Lith",
                    "جازان - Jazan",
                    "جزيرة فرسان - Farasan",
                    "راس ابوقميص-Ras Abu Gamys",
                    "الخبر - Khobar",
                    "الدمام - Dammam",
                    "الجبيل - Al Jubail",
                    "جزيرة جريد - Juraid"
            };
        }
        else if (CountryToLoad.equals("yem")) {
            cities = new String[]{
                    "الحديدة - Hudaydah",
                    "باب المندب - Bab Al Mandab",
                    "الغيضة - Al Ghaydah",
                    "قلنسية - Qalansiyah",
                    "غبة - Ghubbah",
                    "حولاف - Hulef",
                    "صقرة - Siqirah",
                    "راس مالك - Ras Malek",
                    "دائرة - Daira",
                    "شوعب - Shoab"
            };
        }
        else if (CountryToLoad.equals("oma")) {
            cities = new String[]{
                    "صلالة - Salalah",
                    "مرباط - Mirbat",
                    "مرصيص - Marsis",
                    "راسيا - Ras ya",
                    "عمق - Omek",
                    "الاشخرة - Ashekharah",
                    "قريات - Quriyat",
                    "يتي - Yiti",
                    "مسقط - Muscat",
                    "كمزار - Kumzar",
                    "ليمة - Leema"
            };
        }
        else if (CountryToLoad.equals("uae")) {
            cities = new String[]{
                    "الفجيرة - Fujairah",
                    "خور فكان - Khorfakkan",
                    "العقة - Al Aqah",
                    "دبا الحصن - Dibba Al Hisn",
                    "غليلة - Ghalilah",
                    "الشارقة - Sharjah",
                    "دبي - Dubai",
                    "ابو ظبي - Abu Dabi"
            };
        }
        else if (CountryToLoad.equals("qat")) {
            cities = new String[]{
                    "مسيعيد - Mesayid",
                    "الوكرة - Wakrah",
                    "الدوحة - Doha",
                    "الخور - Khawr",
                    "فويرط - Fuwayrit",
                    "المفجر - Mafjar",
                    "زكريت - Zekreet"
            };
        }
        else if (CountryToLoad.equals("bah")) {
            cities = new String[]{
                    "الحد - Hidd",
                    "المنامة - Manama",
                    "سترة - Sitra",
                    "قلالي - Galali",
                    "الزلاق - Zallaq",
                    "البسيتين - Busaiteen",
                    "عسكر - Askar",
                    "كرزكان - Karzakan"
            };
        }
        else if (CountryToLoad.equals("kuw")) {
            cities = new String[]{
                    "الزور - Zawr",
                    "المنقف - Mangaf",
                    "السالمية - Salmiya",
                    "الكويت العاصمة - Kuwait",
                    "الجهراء - Al Jahra"
            };
        }
        else if (CountryToLoad.equals("tur")) {
            // Turkish names carry no Arabic part and no hyphen. That is why the "tur" restore
            // branch shows the whole string: splitting on "-" and taking part 1 would have no
            // second part to return.
            cities = new String[]{
                    "Samandağ",
                    "İskenderun",
                    "Karataş",
                    "Mersin",
                    "Kumkuyu",
                    "Silifke",
                    "Alanya",
                    "Antalya",
                    "Kemer",
                    "Adrasan",
                    "Finike",
                    "Kaleüçağız",
                    "Kaş",
                    "Gelemiş",
                    "Uzunyurt",
                    "Ölüdeniz",
                    "Kayaköy",
                    "Fethiye",
                    "Göcek",
                    "Dalaman",
                    "Dalyan",
                    "Marmaris",
                    "Turunç",
                    "Selimiye",
                    "Turgutköy",
                    "Datça",
                    "Mesudiye",
                    "Akyaka",
                    "Çökertme",
                    "Bodrum",
                    "Milas",
                    "Didim",
                    "Kuşadası",
                    "Cumhuriyet",
                    "Alaçatı",
                    "Çeşme",
                    "Karaburun",
                    "Urla",
                    "İzmir",
                    "Foça",
                    "Ayvalık",
                    "Bozcaada",
                    "Gelibolu",
                    "Karabiga",
                    "Marmara",
                    "Saraylar",
                    "Erdek",
                    "Bandırma",
                    "Mudanya",
                    "Armutlu",
                    "Gebze",
                    "Pendik",
                    "Bostanci",
                    "İstanbul",
                    "Büyükçekmece",
                    "Silivri",
                    "Tekirdağ",
                    "Şarköy",
                    "Kavakköy",
                    "Yaylaköy",
                    "Kaleköy",
                    "Eşelek",
                    "ortakoy",
                    "Kumköy",
                    "Igneada",
                    "Kefken",
                    "Ereğli",
                    "Sinop",
                    "Samsun"
            };
        }
        else {
            // An unknown or missing country code yields a single empty row. Tapping it saves
            // nothing, because no branch of the country chain matches, but it still opens the
            // forecast screen.
            cities = new String[]{
                    ""
            };
        }
        Dif();
        cityList = new ArrayList<>(Arrays.asList(cities));
        ArrayAdapter<String> adapter = new
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityList) {
                    @NonNull
                    @Override
                    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
                        // The framework row layout is reused, and its text1 view is restyled on
                        // every bind, whether the row view is new or recycled, so colour,
                        // centring, font and size stay consistent.
                        View view = super.getView(position, convertView, parent);
                        final TextView text = (TextView) view.findViewById(android.R.id.text1);
                        text.setTextColor(Color.parseColor("#ff02d5ff"));
                        text.setGravity(Gravity.CENTER);
                        text.setTypeface(face);
                        text.setTextSize(txSize);
                        // Row 0 gets load_up_anim and every other row gets load_down_anim. The
                        // animation starts each time a row is bound, so rows animate again as they
                        // scroll back into view.
                        final Animation animation = AnimationUtils.loadAnimation(Ta9sActivity.this,
                                (position > 0) ? R.anim.load_down_anim : R.anim.load_up_anim);
                        view.startAnimation(animation);
                        return view;
                    }
                };
        // The ARGB value has alpha 0x80, giving a half-transparent grey divider two pixels high.
        ColorDrawable divider = new ColorDrawable(0x80808080);
        lv.setDivider(divider);
        lv.setDividerHeight(2);

        sv = (LinearLayout) findViewById(R.id.favL);
        // A duration of 0 moves both panels off screen at once, so they start hidden and can be
        // slid in by the delayed tasks further down.
        sv.animate().translationX(-4000).setDuration(0);
        sv2 = (LinearLayout) findViewById(R.id.mapL);
        sv2.animate().translationX(4000).setDuration(0);

        citieTxt = (TextView)findViewById(R.id.citiyTv);
        citieTxt.setTypeface(face2);
        citieTxt.setTextSize(22);
        yes = (ImageButton)findViewById(R.id.yesBtn);
        no = (ImageButton)findViewById(R.id.noBtn);

        mapB = (ImageButton) findViewById(R.id.mapBtn);

        // Any touch on the list, including the start of a scroll, slides both panels off screen
        // over 800 ms. Returning false leaves the touch to the list, so scrolling and item clicks
        // still work.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                    sv.animate().translationX(-4000).setDuration(800);
                    sv2.animate().translationX(4000).setDuration(800);

                return false;
            }
        });

        // Holds one saved position per country under the keys "citie", "citie2" up to "citie16".
        // It is written by the click handler and read by the restore block below.
        sppAll = getSharedPreferences("cities", Context.MODE_PRIVATE);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Resets "firstRunMeteo" to 0 in the "switch" preferences before opening the
                // forecast. commit writes synchronously, so the value is stored before
                // startActivity runs.
                prefPb=getSharedPreferences("switch", 0);
                SharedPreferences.Editor editor = prefPb.edit();
                editor.putInt("firstRunMeteo", 0);
                editor.commit();
                intent = new Intent(getApplicationContext(), MeteoActivity.class);
                // The extra's key is the row index as text and its value is the row label; for
                // example, tapping "مرتيل - Martil" at row 9 puts key "9" with that label.
                intent.putExtra(String.valueOf(position), cities[position]);
                SharedPreferences.Editor e = sppAll.edit();
                // The separator test runs before the country chain, so the Mauritania label row is
                // never saved as a pick and cannot be restored later.
                if (cities[position].contains("-----")) {
                    // A country label is not a place and is not kept as the last pick.
                } else if (CountryToLoad.equals("mor")) {
                    // Positions are stored 1-based so that 0, the default of getInt, can mean that
                    // no pick is saved. Tapping Martil at row 9 stores 10, which the restore block
                    // later maps back to cities[9]. The other branches do the same with their own
                    // key.
                    e.putInt("citie", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("alg")) {
                    e.putInt("citie2", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("tun")) {
                    e.putInt("citie3", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("lib")) {
                    e.putInt("citie4", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("egy")) {
                    e.putInt("citie5", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("pal")) {
                    e.putInt("citie6", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("leba")) {
                    e.putInt("citie7", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("syr")) {
                    e.putInt("citie8", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("ksa")) {
                    e.putInt("citie9", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("yem")) {
                    e.putInt("citie10", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("oma")) {
                    e.putInt("citie11", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("uae")) {
                    e.putInt("citie12", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("qat")) {
                    e.putInt("citie13", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("bah")) {
                    e.putInt("citie14", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("kuw")) {
                    e.putInt("citie15", position+1);
                    e.commit();
                }
                else if (CountryToLoad.equals("tur")) {
                    e.putInt("citie16", position+1);
                    e.commit();
                }

                // Both panels slide away on every tap, including a tap on the separator row, which
                // otherwise does nothing.
                sv.animate().translationX(-4000).setDuration(1000);
                sv2.animate().translationX(4000).setDuration(1000);


                // The Mauritania separator row contains "-----". Tapping it saves nothing and
                // never leaves the screen.
                if (!cities[position].contains("-----")) {
                    // A user who is not subscribed sees the interstitial only when one has loaded
                    // and startAdsShowed is still false. In that case the forecast is started
                    // later by the ad's dismissal or show-failure callback, using the intent built
                    // above. In every other case it starts here at once.
                    if (!slt) {
                        if (interstitialAd == null) {
                            startActivity(intent);
                        } else {
                            startAdsShowed = storedLanguage.getBoolean("startAdsShowed", false);
                            if (!startAdsShowed) {
                                displayInterstitial();
                            } else {
                                startActivity(intent);
                            }
                        }
                    } else {
                        startActivity(intent);
                    }
                    // The list screen finishes on every tap that leaves it, even while an
                    // interstitial is on screen, so back navigation from the forecast does not
                    // return here.
                    finish();
                }
            }
        });

        // The map panel slides in 200 ms after start. It is made visible only when a connected
        // network is reported, but the slide back to 0 runs either way.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {

                if (isNetworkAvailable()) {
                    sv2.setVisibility(View.VISIBLE);
                }
                sv2.animate().translationX(0).setDuration(800);}
        },200);
        // Each country reads its own key, and a non-zero value is the 1-based position of the last
        // pick. For example, a stored 23 gives cities[22], "أصيلة - Asilah". The label is split on
        // "-": with Arabic active, part 0 gives the Arabic name with a trailing space; otherwise
        // part 1 gives " Asilah" with a leading space. The panel then slides in 600 ms after
        // start, after the map panel.
        if (CountryToLoad.equals("mor")) {
            if (sppAll.getInt("citie", 0) != 0) {
                // The default of 1 is never used, because the key was just checked to be non-zero.
                citiePoz = sppAll.getInt("citie", 1);
                String citName = cities[citiePoz - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }}
        else if (CountryToLoad.equals("alg")) {
            // Same steps as the Moroccan branch but with the key "citie2". Each later branch
            // follows the same pattern up to "citie16" and fills its own citiePoz field for the
            // yes button.
            if (sppAll.getInt("citie2", 0) != 0) {
                citiePoz2 = sppAll.getInt("citie2", 0);
                String citName = cities[citiePoz2 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }}
        else if (CountryToLoad.equals("tun")) {
            if (sppAll.getInt("citie3", 0) != 0) {
                citiePoz3 = sppAll.getInt("citie3", 0);
                String citName = cities[citiePoz3 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }}
        else if (CountryToLoad.equals("lib")) {
            if (sppAll.getInt("citie4", 0) != 0) {
                citiePoz4 = sppAll.getInt("citie4", 0);
                String citName = cities[citiePoz4 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }}
        else if (CountryToLoad.equals("egy")) {
            if (sppAll.getInt("citie5", 0) != 0) {
                citiePoz5 = sppAll.getInt("citie5", 0);
                String citName = cities[citiePoz5 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("pal")) {
            if (sppAll.getInt("citie6", 0) != 0) {
                citiePoz6 = sppAll.getInt("citie6", 0);
                String citName = cities[citiePoz6 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("leba")) {
            if (sppAll.getInt("citie7", 0) != 0) {
                citiePoz7 = sppAll.getInt("citie7", 0);
                String citName = cities[citiePoz7 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("syr")) {
            if (sppAll.getInt("citie8", 0) != 0) {
                citiePoz8 = sppAll.getInt("citie8", 0);
                String citName = cities[citiePoz8 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("ksa")) {
            if (sppAll.getInt("citie9", 0) != 0) {
                citiePoz9 = sppAll.getInt("citie9", 0);
                String citName = cities[citiePoz9 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("yem")) {
            if (sppAll.getInt("citie10", 0) != 0) {
                citiePoz10 = sppAll.getInt("citie10", 0);
                String citName = cities[citiePoz10 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("oma")) {
            if (sppAll.getInt("citie11", 0) != 0) {
                citiePoz11 = sppAll.getInt("citie11", 0);
                String citName = cities[citiePoz11 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("uae")) {
            if (sppAll.getInt("citie12", 0) != 0) {
                citiePoz12 = sppAll.getInt("citie12", 0);
                String citName = cities[citiePoz12 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("qat")) {
            if (sppAll.getInt("citie13", 0) != 0) {
                citiePoz13 = sppAll.getInt("citie13", 0);
                String citName = cities[citiePoz13 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("bah")) {
            if (sppAll.getInt("citie14", 0) != 0) {
                citiePoz14 = sppAll.getInt("citie14", 0);
                String citName = cities[citiePoz14 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("kuw")) {
            if (sppAll.getInt("citie15", 0) != 0) {
                citiePoz15 = sppAll.getInt("citie15", 0);
                String citName = cities[citiePoz15 - 1];
                String cit;
                if (langArabic()) {
                    cit = citName.split("-")[0];
                } else {
                    cit = citName.split("-")[1];
                }
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        else if (CountryToLoad.equals("tur")) {
            if (sppAll.getInt("citie16", 0) != 0) {
                citiePoz16 = sppAll.getInt("citie16", 0);
                // Turkish labels are shown whole; for example, a stored 30 gives cities[29],
                // "Bodrum".
                String citName = cities[citiePoz16 - 1];
                String cit;
                cit = citName;
                citieTxt.setText(cit);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);
                    }
                }, 600);
            }
        }
        // A single click-sound player is created here and shared by the yes, no and map buttons.
        final MediaPlayer a2 = MediaPlayer.create(Ta9sActivity.this, R.raw.a2);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefPb=getSharedPreferences("switch", 0);
                SharedPreferences.Editor editor = prefPb.edit();
                editor.putInt("firstRunMeteo", 0);
                editor.commit();

                // The yes button builds its own intent from the restored position, replacing any
                // intent left by an earlier list tap.
                intent = new Intent(getApplicationContext(), MeteoActivity.class);

                sv.setVisibility(View.INVISIBLE);

                Bundle extras = new Bundle();
                String cons;
                // Two chains pick the country extra. The first gives "maroc" for "mor", "algerie"
                // for "alg" and "maroc" for anything else. The second overrides that for the other
                // fourteen codes and keeps the first result when none matches. So "alg" keeps
                // "algerie", "kuw" becomes "kuweit", and an unknown code ends as "maroc".
                if (CountryToLoad.equals("mor"))
                    cons = "maroc";
                else if (CountryToLoad.equals("alg"))
                    cons = "algerie";
                else cons = "maroc";
                if (CountryToLoad.equals("tun"))
                    cons = "tunisie";
                else if (CountryToLoad.equals("lib"))
                    cons = "libie";
                else if (CountryToLoad.equals("egy"))
                    cons = "egypte";
                else if (CountryToLoad.equals("pal"))
                    cons = "palestine";
                else if (CountryToLoad.equals("leba"))
                    cons = "lebanon";
                else if (CountryToLoad.equals("syr"))
                    cons = "syria";
                else if (CountryToLoad.equals("ksa"))
                    cons = "ksa";
                else if (CountryToLoad.equals("yem"))
                    cons = "yemen";
                else if (CountryToLoad.equals("oma"))
                    cons = "oman";
                else if (CountryToLoad.equals("uae"))
                    cons = "uae";
                else if (CountryToLoad.equals("qat"))
                    cons = "qat";
                else if (CountryToLoad.equals("bah"))
                    cons = "bahrain";
                else if (CountryToLoad.equals("kuw"))
                    cons = "kuweit";
                else if (CountryToLoad.equals("tur"))
                    cons = "turkey";

                // Only the yes path adds the "countri" extra; a list tap sends just the row label
                // under its index.
                extras.putString("countri", cons);
                intent.putExtras(extras);
                a2.start();
                // The extra's key is the 0-based index as text and its value is the 1-based
                // position as an int. For example, a saved 10 gives key "9" with value 10: the
                // same key a list tap on that row would use, but carrying a number instead of the
                // label.
                if (CountryToLoad.equals("mor")) {
                    intent.putExtra(String.valueOf(citiePoz - 1), citiePoz);
                }
                else if (CountryToLoad.equals("alg")) {
                    intent.putExtra(String.valueOf(citiePoz2 - 1), citiePoz2);
                }
                else if (CountryToLoad.equals("tun")) {
                    intent.putExtra(String.valueOf(citiePoz3 - 1), citiePoz3);
                }
                else if (CountryToLoad.equals("lib")) {
                    intent.putExtra(String.valueOf(citiePoz4 - 1), citiePoz4);
                }
                else if (CountryToLoad.equals("egy")) {
                    intent.putExtra(String.valueOf(citiePoz5 - 1), citiePoz5);
                }
                else if (CountryToLoad.equals("pal")) {
                    intent.putExtra(String.valueOf(citiePoz6 - 1), citiePoz6);
                }
                else if (CountryToLoad.equals("leba")) {
                    intent.putExtra(String.valueOf(citiePoz7 - 1), citiePoz7);
                }
                else if (CountryToLoad.equals("syr")) {
                    intent.putExtra(String.valueOf(citiePoz8 - 1), citiePoz8);
                }
                else if (CountryToLoad.equals("ksa")) {
                    intent.putExtra(String.valueOf(citiePoz9 - 1), citiePoz9);
                }
                else if (CountryToLoad.equals("yem")) {
                    intent.putExtra(String.valueOf(citiePoz10 - 1), citiePoz10);
                }
                else if (CountryToLoad.equals("oma")) {
                    intent.putExtra(String.valueOf(citiePoz11 - 1), citiePoz11);
                }
                else if (CountryToLoad.equals("uae")) {
                    intent.putExtra(String.valueOf(citiePoz12 - 1), citiePoz12);
                }
                else if (CountryToLoad.equals("qat")) {
                    intent.putExtra(String.valueOf(citiePoz13 - 1), citiePoz13);
                }
                else if (CountryToLoad.equals("bah")) {
                    intent.putExtra(String.valueOf(citiePoz14 - 1), citiePoz14);
                }
                else if (CountryToLoad.equals("kuw")) {
                    intent.putExtra(String.valueOf(citiePoz15 - 1), citiePoz15);
                }
                else if (CountryToLoad.equals("tur")) {
                    intent.putExtra(String.valueOf(citiePoz16 - 1), citiePoz16);
                }
                // Same ad decision as for a list tap. When the interstitial is shown, its callback
                // starts this intent after the ad closes or fails.
                if (!slt) {
                    if (interstitialAd == null) {
                        startActivity(intent);
                    } else {
                        startAdsShowed = storedLanguage.getBoolean("startAdsShowed", false);
                        if (!startAdsShowed) {
                            displayInterstitial();
                        } else {
                            startActivity(intent);
                        }
                    }
                } else {
                    startActivity(intent);
                }
                finish();
            }
        });
        // "No" only plays the sound and slides the panel away. The saved pick stays in "cities",
        // so it is offered again on the next visit.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                a2.start();
                sv.animate().translationX(-4000).setDuration(1000);
            }
        });

        // Opens the map screen and closes this one. The sound and the panel slide are started just
        // before finish.
        mapB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent map = new Intent(getApplicationContext(), ForecastMapActivity.class);
                startActivity(map);
                a2.start();
                sv2.animate().translationX(4000).setDuration(1000);
                finish();
            }
        });

        // A tap anywhere on the toolbar acts like back. A long press is consumed by returning
        // true, so it triggers nothing else.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return true;
            }
        });

        // The banner stays hidden until an ad loads and is hidden again if loading fails, so an
        // empty ad slot is never shown. The listener is attached here, before adsBannerl sends the
        // request.
        final AdView adView = (AdView) findViewById(R.id.banner2);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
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
            }
        });
        adsBannerl();
        prefPb=getSharedPreferences("switch", 0);
        // The subscription flag is read here, after the listeners are attached but before any of
        // them can run, because clicks are dispatched only after onCreate returns.
        slt = prefPb.getBoolean("sbs", false);

        // The event name tells in-app messaging whether the user is subscribed. Messages are not
        // suppressed in either case.
        if (slt) {
            inAppMessagingInitialization(Ta9sActivity.this, false, "Ta9sSubs");
        }
        else {
            inAppMessagingInitialization(Ta9sActivity.this, false, "Ta9sNotSubs");
        }

        // When startAdsShowed is false, an interstitial is loaded for this visit. When it is true,
        // the flags are reset to false and true without loading. So after a visit that showed an
        // ad, the next visit skips the ad and the one after that loads again.
        if (!slt) {
            startAdsShowed = storedLanguage.getBoolean("startAdsShowed", false);
            if (!startAdsShowed) {
                adsInterstitial();
            }
            else {
                SharedPreferences.Editor startAds = storedLanguage.edit();
                startAds.putBoolean("startAdsShowed", false);
                startAds.putBoolean("endAdsShowed", true);
                startAds.commit();
            }
        }

    }
    /**
     * Sets whether in-app messages are suppressed. For a non-empty event name, it then logs that
     * name as an analytics event and triggers in-app messaging with it. Any exception is
     * swallowed, so messaging problems never reach the caller.
     */
    public static void inAppMessagingInitialization(Context context, boolean inAppMessageIsSuppressed, String triggerEvent) {
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(inAppMessageIsSuppressed);
            if (!triggerEvent.equals("")) {
                FirebaseAnalytics.getInstance(context).logEvent(triggerEvent, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(triggerEvent);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the loaded interstitial over this activity and does nothing when none is loaded. The
     * callers check for null first and navigate by themselves in that case.
     */
    public void displayInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(Ta9sActivity.this);
        }
    }

    /**
     * Loads one interstitial asynchronously; until onAdLoaded runs, interstitialAd stays null and
     * taps navigate directly. Every callback writes both flags with commit. The dismissal and
     * show-failure callbacks then start whatever the intent field holds, which is the intent built
     * by the tap that showed the ad.
     */
    private void adsInterstitial() {
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Recording startAdsShowed as true makes the next onCreate skip
                                // loading an ad and reset the flag. The forecast held in intent is
                                // opened only now, after the ad closes.
                                SharedPreferences.Editor startAds = storedLanguage.edit();
                                startAds.putBoolean("startAdsShowed", true);
                                startAds.putBoolean("endAdsShowed", false);
                                startAds.commit();
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                // If the ad fails to show, the flags are reset so that the next
                                // visit tries again, and the user still goes on to the forecast.
                                SharedPreferences.Editor startAds = storedLanguage.edit();
                                startAds.putBoolean("startAdsShowed", false);
                                startAds.putBoolean("endAdsShowed", true);
                                startAds.commit();
                                startActivity(intent);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                                // The ad is marked as shown as soon as it appears, so the flag is
                                // set even if the user never dismisses it. Clearing interstitialAd
                                // just above means later taps cannot show the same ad again.
                                SharedPreferences.Editor startAds = storedLanguage.edit();
                                startAds.putBoolean("startAdsShowed", true);
                                startAds.putBoolean("endAdsShowed", false);
                                startAds.commit();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                        // After a load failure interstitialAd stays null, so taps go straight to
                        // the forecast. The reset flags make the next visit try loading again.
                        SharedPreferences.Editor startAds = storedLanguage.edit();
                        startAds.putBoolean("startAdsShowed", false);
                        startAds.putBoolean("endAdsShowed", true);
                        startAds.commit();
                    }
                });
    }
    /**
     * Reports true only when the system has an active network and reports it as connected. No
     * connection gives false, and only the map panel's visibility depends on it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Returns true when the stored language equals the empty default, which makes Arabic the
     * fallback. French is detected by langFrench, and any other value falls to English in the
     * callers. Each call rereads the preferences.
     */
    public boolean langArabic(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Ta9sActivity.this);
        String selectedLang = sp.getString("selectedlang", "");
        return selectedLang.equals("");
    }
    public boolean langFrench(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Ta9sActivity.this);
        String selectedLang = sp.getString("selectedlang", "");
        return selectedLang.equals("fr");
    }

    /**
     * Nothing beyond the framework's own resume work; all setup happens once in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Inflates menu_home into the toolbar set as the action bar; returning true makes the menu
     * shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * Returns true when the date stored under "Str" in the "Str" preferences cannot be parsed as
     * yyyy-MM-dd, or lies 7 or more whole days back. The stored date parses to midnight while the
     * current time keeps its hours. So a date 7 calendar days back gives 7 days and true at any
     * time today, and a date 6 days back gives 6 days and false.
     */
    public boolean Dif() {
        Boolean week = false;
        String last="";
        SharedPreferences prefChk=getSharedPreferences("Str", 0);
        last = prefChk.getString("Str", "");

        Date thedate = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(thedate);

        Calendar lastupdate = Calendar.getInstance();
        try {
            // Any parse failure is caught and turned into a true result.
            lastupdate.setTime(sdf.parse(last));
        } catch (Exception e) {
            e.printStackTrace();
            week=true;
        }

        // toDays drops the partial day, so 6 days and 23 hours counts as 6.
        long diff = Calendar.getInstance().getTimeInMillis() - lastupdate.getTimeInMillis();
        final long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (week) {
            week = true;
        }
        else {
            if (days >= 7) {
                week = true;
            }
        }
        return week;
    }

    /**
     * Every menu item does the same thing: it plays the click sound, releases that player when
     * playback completes, and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        final MediaPlayer a2 = MediaPlayer.create(Ta9sActivity.this, R.raw.a2);
        a2.setOnCompletionListener(MediaPlayer::release);
        a2.start();
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends one ad request for the banner2 view. Showing or hiding the banner is left to the
     * listener set earlier in onCreate, which reacts when loading succeeds or fails.
     */
    private void adsBannerl(){
        AdView mAdView = findViewById(R.id.banner2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
