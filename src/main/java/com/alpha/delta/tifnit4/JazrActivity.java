/*
 * Shows the coastal places of the country stored under "checkedCountry" as a styled list and opens
 * TideCityActivity for the place the user taps. Each pick is saved as position plus one under a
 * per-country key in the "cities" preferences. On the next opening, onCreate reads that key back
 * and slides in a panel offering the same place again: its yes button opens it and its no button
 * hides it. Unless the "sbs" switch is on, an interstitial ad is loaded and shown before the tide
 * screen, and the launch then moves into the ad callbacks through the shared intent field. The
 * "startAdsShowed" flag makes the opening after a shown ad skip loading one.
 */
package com.alpha.delta.tifnit4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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

public class JazrActivity extends AppCompatActivity {
    /**
     * storedCountry and storedLanguage both point at the default preferences; sppAll holds the
     * per-country last picks and prefPb holds the "sbs" switch read into slt.
     */
    SharedPreferences storedCountry, sppAll, prefPb, storedLanguage;
    String CountryToLoad;
    /**
     * When slt is true, no interstitial is loaded or shown and every navigation starts
     * TideCityActivity directly; startAdsShowed is re-read from preferences each time it is
     * tested.
     */
    boolean slt, startAdsShowed, endAdsShowed;
    /**
     * Text size for list rows; TextView.setTextSize takes this value in sp.
     */
    int txSize = 36;
    TextView citieTxt;
    /**
     * Panel that offers the last picked place; it is kept off screen at translationX -4000 and
     * slid to 0 to show it.
     */
    LinearLayout sv;
    /**
     * Each citiePoz field holds the stored one-based pick of one country, read in onCreate and
     * used by the yes button; 0 means no pick was stored.
     */
    int citiePoz, citiePoz2, citiePoz3, citiePoz4, citiePoz5, citiePoz6, citiePoz7, citiePoz8;
    int citiePoz9, citiePoz10, citiePoz11, citiePoz12, citiePoz13, citiePoz14, citiePoz15, citiePoz16;
    TextView tit;
    /**
     * Shared between the click handlers and the interstitial callbacks: it must be built before
     * displayInterstitial is called, because onAdDismissedFullScreenContent and
     * onAdFailedToShowFullScreenContent start it.
     */
    Intent intent;
    ImageButton no, yes;
    Handler hnd;
    /**
     * Replaced in onCreate by the selected country's list; the click handlers index this array
     * with the adapter position, so both must keep the same order.
     */
    String[] cities = {" - "};
    /**
     * Null until adsInterstitial's load succeeds and set back to null once the ad has shown, so a
     * null value sends taps straight to the tide screen.
     */
    private InterstitialAd interstitialAd;
    Typeface face;
    Typeface face2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the language code before any view is inflated, so the configuration change below
        // applies to the layout set by setContentView.
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        String defLang = storedLanguage.getString("selectedlang", "");
        Locale locale = new Locale(defLang);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT > 24) {
            Context context = getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);

        }
        resources.updateConfiguration(configuration, displayMetrics);

        setContentView(R.layout.cities_layout);
        Toolbar toolbar1 = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar1);
        // The version name feeds the analytics screen name, e.g. version 2.1 gives "TideList2.1".
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        String versionStr = "TideList" + version;


        face = Typeface.createFromAsset(getAssets(), "fonts/Jomhuria-Regular55.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        tit = findViewById(R.id.titlebutton);
        tit.setTypeface(face2);

        // Any failure while getting or using the tracker is caught and ignored, so analytics never
        // stops the screen from loading.
        try {
            // Get tracker.
            Tracker t = ((MyApp) this.getApplication()).getTracker(
                    MyApp.TrackerName.APP_TRACKER);
            t.setScreenName(versionStr);
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        storedCountry = PreferenceManager.getDefaultSharedPreferences(this);
        CountryToLoad = storedCountry.getString("checkedCountry", "");


        // Mode 0 is Context.MODE_PRIVATE; the "sbs" boolean defaults to false, so ads stay on
        // unless it was set.
        prefPb = getSharedPreferences("switch", 0);
        slt = prefPb.getBoolean("sbs", false);

        SharedPreferences to = getSharedPreferences("Str", 0);
        SharedPreferences.Editor editor0 = to.edit();

        Date now = new Date();
        SimpleDateFormat dateString = new SimpleDateFormat("yyyy-MM-dd");
        String timestring = dateString.format(now);

        TextView title = findViewById(R.id.titlebutton);
        String finalTitle;
        String date;
        // The title and the country label follow the same language test as the rest of the screen;
        // an empty "selectedlang" counts as Arabic.
        if (langArabic()) {
            finalTitle = "المد والجزر";
            date = "----- موريتانيا -----";
        } else if (langFrench()) {
            finalTitle = "Marees";
            date = "----- Mauritanie -----";
        } else {
            finalTitle = "Tides";
            date = "----- Mauritania -----";
        }
        title.setText(finalTitle);

        final ListView lisView = findViewById(R.id.lv);
        // 1 is View.SCROLLBAR_POSITION_LEFT, placing the scrollbar on the left edge.
        lisView.setVerticalScrollbarPosition(1);


        // Entries are written as two names joined by a hyphen; the part shown in the last-pick
        // panel is chosen by splitting on "-". The Morocco list also holds the country label in
        // date, which the click handler recognises by its "-----" and ignores.
        if (CountryToLoad.equals("mor")) {
            cities = new String[]{"الناظور - Nador", "الحسيمة - El Houceima", "مرتيل - Martil", "المضيق - Mediq", "الفنيدق - Fnideq", "طنجة - Tanger", "أصيلة - Asilah", "العرائش - Larache",
                    "بوسلهام - Bouselham", "القنيطرة - Kenitra", "الرباط سلا - Rabat Sala", "تمارة - Temara", "الصخيرات - Skhirat", "بوزنيقة - Bouznika", "المحمدية - Mohammedia",
                    "الدار البيضاء - Casablanca", "دار بوعزة - Dar Bouazza", "أزمور - Azemmour", "الجديدة - El Jadida", "الوالدية - Oualidia", "البدوزة - El Beddouza",
                    "آسفي - Safi", "الصويرة - Essaouira", "إمسوان - Imsouane", "كاب غير - Cap Ghir", "تغازوت - Taghazout", "اكادير - Agadir", "تيفنيت - Tifnit",
                    "ماسة - Massa", "أكلو - Aglou", "ميرلفت - Mirleft", "إيفني - Ifni", "الشاطئ الابيض-Plage Blanche", "طانطان - Tantan", "أخفنير - Akhfennir", "طرفاية - Tarfaya",
                    "العيون - Laayoune", "بوجدور - Boujdour", "الداخلة - Dakhla", "العركوب - Argoub", "Gandouz - بئر كندوز", "الكويرة - El Gouira", date, "نواذيبو - Nouadhibou", "نواكشوط - Nouakchott"};

        } else if (CountryToLoad.equals("alg")) {
            cities = new String[]{"Cheraga - شراقة", "Ain el turk - عين الترك", "Kala - القالة", "Ait taya -  عين طاية", "ارزيو - Arzew", "الجزائر العاصمة - Alger", "عنابة - Annaba", "برج الكيفان - Borj kifan",
                    "بني صاف - Beni saf", "وهران - Oran", "تيبازة - Tipaza", "بومرداس - Boumerdas", "دلس - Dellys"
                    , "جيجل - Jijel", "القليعة - Kolea", "مستغانم - Mostaganem", "سكيكدة - Skikda", "زرالدة - Zeralda", "بجاية - Bejaia",
                    "تنس - Tenes"};

        } else if (CountryToLoad.equals("tun")) {
            cities = new String[]{"Monastir - المنستير", "Bekalta - بقالطة", "Hammamat - الحمامات",
                    "Al marsa - المرسى", "Matlin - ماتلين", "Sayada - صيادة", "Bizert - بنزرت", "Chebba - الشابة", "El houaria - الهوارية"
                    , "Gabes - قابس", "Hammam lif - حمام الانف", "Hergla - هرقلة", "Djerba - جربة"
                    , "Korba - قربة", "Skhira - الصخيرة", "Mahdia - المهدية", "Rades - رادس"
                    , "Rafraf - رفراف", "Sfax - صفاقس", "Soussa - سوسة", "Tabarka - طبرقة"
                    , "Tunis - تونس العاصمة", "Zarzis - جرجيس"};

        } else if (CountryToLoad.equals("lib")) {
            cities = new String[]{"Khoms - الخمس", "Benghazi - بنغازي", "Derna - درنة", "Zawya - الزاوية", "El briga - البريقة",
                    "Misrata - مصراتة", "Sirt - سرت", "Tobruk - طبرق", "Tripoli - طرابلس", "Zuwara - زوارة"};

        } else if (CountryToLoad.equals("egy")) {
            cities = new String[]{"Damiett - دمياط", "Ain sukhna - العين السخنة", "Al matarya - المطرية", "Alexandria - الاسكندرية",
                    "Dahab - دهب", "Izbat alburj - عزبة البرج", "El gouna - الجونة", "Hurghada - الغردقة", "Baltim - بلطيم",
                    "Marsa mastuh - مرسى مطروح", "Port said - بور سعيد", "Ras ghareb - راس غريب", "Shadwan - شدوان",
                    "Suez - السويس", "Zafarana - الزعفرانة", "العريش - Arich", "مرسى علم - Alam"};

        } else if (CountryToLoad.equals("pal")) {
            cities = new String[]{"عكا - Akka", "أشدود - Ashdod", "عسقلان - Ashkelon", "حيفا - Haifa", "نتانيا - Netanya", "يافا - Yafa", "قيساريه - kesarya", "نهاريا - Nahariya"};
        } else if (CountryToLoad.equals("leba")) {
            cities = new String[]{"بيروت - Beirut", "البترون - Batroun", "جبيل - Jebeil", "صيدا - Sidon", "الحمرا - Hamra"};
        } else if (CountryToLoad.equals("syr")) {
            cities = new String[]{"طرطوس - Tartoous", "اللاذقية - Lattaquia", "بنياس - Banias", "جبلة - Jablah"};

        } else if (CountryToLoad.equals("ksa")) {
            cities = new String[]{"القطيف - Qatif", "الدمام - Dammam", "جازان - Jazan", "جدة - Jeddah", "راس الخفجي-Ras Al Khafji"
                    , "راس المشعاب-Ras Al Mishab", "غزلان - Ghizlan", "راس تنورة - Ras Tanura", "الخبر - Khobar", "الجبيل - Jubail",
                    "ينبع - Yanbu"};

        } else if (CountryToLoad.equals("yem")) {
            cities = new String[]{"عدن - Adan", "باب المندب - Bab Al Mandab", "سقطرى - Socotra", "الحديدة - Hudaydah", "المكلا - Mukalla"};
        } else if (CountryToLoad.equals("oma")) {
            cities = new String[]{"الخابورة - Khaburah", "صحار - Sohar", "السيب - Sib", "بركاء - Baraka", "خصب - Khasab", "مسقط - Muscat", "شناص - Shinas",
                    "صور - Sur"};

        } else if (CountryToLoad.equals("uae")) {
            cities = new String[]{"ابو ظبي - Abu Dabi", "الفجيرة - Fujairah", "دبا الحصن - Dibba Al Hisn", "دبي - Dubai", "جزيرة داس - Das", "خور فكان - Khorfakkan",
                    "ميناء زايد - Zayed Port", "راس الخيمة - Ras Al Khaymah", "الشارقة - Sharjah", "الحمرا - Hamra"};

        } else if (CountryToLoad.equals("qat")) {
            cities = new String[]{"الدوحة - Doha", "الخور - Khawr", "الوكرة - Wakrah", "دخان - Dukhan",
                    "جزيرة هلول - Halul", "مسيعيد - Mesayid"};

        } else if (CountryToLoad.equals("bah")) {
            cities = new String[]{"الحد - Hidd", "الهملة - Hamala", "الصافرية - Safriyah", "الزلاق - Zallaq", "مدينة عيسى - Isa Town",
                    "كرزكان - Karzakan", "المنامة - Manama", "سترة - Sitra", "قلالي - Galali", "الجسرة - Al Jasra",
                    "عسكر - Askar", "جو - Jaw"};

        } else if (CountryToLoad.equals("kuw")) {
            cities = new String[]{"الدسمة - Dasma", "المنقف - Mangaf", "الفحيحل - Fahahil", "العدان - Adan",
                    "كيفان - Kifan", "الزور - Zawr", "الكويت العاصمة - Kuwait", "الخيران - Khiran", "السالمية - Salmiya", "سلوى - Salwa"};

        } else if (CountryToLoad.equals("tur")) {
            cities = new String[]{"Akcakoca", "Alanya", "Alapli", "Aliaga", "Amasra", "Anamur", "Antalya", "Arhavi", "Arsin", "Avsallar",
                    "Ayancik", "Ayvalik", "Bandırma", "Belek", "Besikduzu", "Bodrum", "Bulancak", "Burhaniye", "Canakkale", "Cayeli", "Cesme",
                    "Ciftlikkoy", "Cinarcik", "Dalyan", "Datca", "Demre", "Denizciler", "Didim", "Dikili", "Eceabat", "Erdemli", "Eregli",
                    "Espiye", "Fatsa", "Fethiye", "Finike", "Foca", "Gaziosmanpaşa", "Gazipasa", "Gebze", "Gerze", "Giresun", "Gokceada",
                    "Gurpinar", "Hopa", "Icel", "Ihsaniye", "Inebolu", "Istanbul", "İzmir", "Kale", "Karasu", "Karatas", "Kavakli", "Kemer",
                    "Kesap", "Kocaali", "Kumburgaz", "Kusadasi", "Lapseki", "Manavgat", "Marmaraereglisi", "Marmaris", "Mimarsinan",
                    "Mudanya", "Ordu", "Persembe", "Piraziz", "Rize", "Samsun", "Sarigerme", "Seferihisar", "Selimpasa", "Sile", "Silivri",
                    "Surmene", "Tekirdağ", "Tekirova", "Tekkekoy", "Tepecik", "Terme", "Tirebolu", "Trabzon", "Urla", "Vakfikebir", "Yalova",
                    "Yumurtalik", "Yuvacik", "Zonguldak"};
        } else {
            // An unknown or missing country code leaves a single empty row, and no last-pick key
            // is read or written for it.
            cities = new String[]{""};

        }


        // Its result is not used here; see Dif for how the stored date is judged.
        Dif();


        // The adapter works on a copy in a list, while the click and panel code index cities
        // directly; both come from the same array, so positions match.
        final List<String> cL = new ArrayList<String>(Arrays.asList(cities));


        final ArrayAdapter<String> arr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cL) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                final TextView text = (TextView) view.findViewById(android.R.id.text1);
                // Colour is ARGB, fully opaque because of the leading FF.
                text.setTextColor(0xFF02D5FF);
                text.setGravity(Gravity.CENTER);
                text.setTypeface(face);
                text.setTextSize(txSize);
                // Row 0 gets the up animation and every later row the down animation, and it
                // restarts on each bind, so rows animate again as they scroll into view.
                final Animation anim = AnimationUtils.loadAnimation(JazrActivity.this,
                        position > 0 ? R.anim.load_down_anim : R.anim.load_up_anim);

                view.startAnimation(anim);
                return view;
            }
        };


        // 0x80808080 is a grey at half alpha, drawn two pixels high between rows.
        lisView.setDivider(new ColorDrawable(0x80808080));
        lisView.setDividerHeight(2);

        sv = (LinearLayout) findViewById(R.id.favL);
        // A zero duration moves the panel off screen at once, so it never shows before a stored
        // pick has been found.
        sv.animate().translationX(-4000).setDuration(0);
        citieTxt = (TextView) findViewById(R.id.citiyTv);
        citieTxt.setTypeface(face2);
        citieTxt.setTextSize(22);

        yes = (ImageButton) findViewById(R.id.yesBtn);
        no = (ImageButton) findViewById(R.id.noBtn);

        // Any touch on the list slides the panel away; returning false leaves the touch to the
        // list, so scrolling and item clicks still work.
        lisView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view2, final MotionEvent motionEvent) {

                sv.animate().translationX(-4000).setDuration(800);

                return false;
            }
        });
        sppAll = getSharedPreferences("cities", 0);


        lisView.setAdapter(arr);
        lisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parentView, final View view, final int position, final long id) {


                intent = new Intent(getApplicationContext(), TideCityActivity.class);
                // The extra's key is the position as text and its value is the displayed name,
                // e.g. position 5 in the Morocco list sends key "5" with "طنجة - Tanger".
                intent.putExtra(String.valueOf(position), cities[position]);


                final SharedPreferences.Editor editor = sppAll.edit();

                // The stored value is position plus one, so 0 can mean "nothing stored"; e.g.
                // tapping row 0 stores 1, and onCreate later reads cities[1 - 1]. Each country
                // keeps its own key, so switching country does not overwrite another country's
                // pick.
                if (cities[position].contains("-----")) {
                    // A country label is not a place and is not kept as the last pick.
                } else if (CountryToLoad.equals("mor")) {
                    editor.putInt("citieJzr", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("alg")) {
                    editor.putInt("citieJzr2", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("tun")) {
                    editor.putInt("citieJzr3", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("lib")) {
                    editor.putInt("citieJzr4", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("egy")) {
                    editor.putInt("citieJzr5", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("pal")) {
                    editor.putInt("citieJzr6", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("leba")) {
                    editor.putInt("citieJzr7", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("syr")) {
                    editor.putInt("citieJzr8", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("ksa")) {
                    editor.putInt("citieJzr9", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("yem")) {
                    editor.putInt("citieJzr10", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("oma")) {
                    editor.putInt("citieJzr11", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("uae")) {
                    editor.putInt("citieJzr12", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("qat")) {
                    editor.putInt("citieJzr13", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("bah")) {
                    editor.putInt("citieJzr14", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("kuw")) {
                    editor.putInt("citieJzr15", position + 1);
                    editor.commit();

                } else if (CountryToLoad.equals("tur")) {
                    editor.putInt("citieJzr16", position + 1);
                    editor.commit();

                }
                sv.animate().translationX(-4000).setDuration(1000);
                // Label rows neither navigate nor finish; for real places the activity finishes in
                // every branch right after the launch or the ad request.
                if (!cities[position].contains("-----")) {

                    if (!slt) {
                        // A tap that comes before the ad load completes finds interstitialAd null
                        // and opens the tide screen at once.
                        if (interstitialAd == null) {
                            startActivity(intent);

                        } else {

                            startAdsShowed = storedLanguage.getBoolean("startAdsShowed", false);
                            if (!startAdsShowed) {
                                // Nothing is started here; the tide screen is opened by the ad's
                                // dismiss or show-failure callback using the intent built above.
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
            }
        });


        // The stored one-based position must still fall inside the current list, since it indexes
        // cities directly; a zero value skips the panel entirely.
        if (CountryToLoad.equals("mor")) {
            if (sppAll.getInt("citieJzr", 0) != 0) {
                citiePoz = sppAll.getInt("citieJzr", 0);
                // split("-") cuts at every hyphen: "طنجة - Tanger" gives "طنجة " and " Tanger".
                // Index 0 is taken when langArabic is true and index 1 otherwise, surrounding
                // spaces included.
                String curCitName = cities[citiePoz - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                // The delay lets the list start laying out before the panel becomes visible and
                // slides in over 800 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 400);
            }
        } else if (CountryToLoad.equals("alg")) {
            if (sppAll.getInt("citieJzr2", 0) != 0) {
                citiePoz2 = sppAll.getInt("citieJzr2", 0);
                String curCitName = cities[citiePoz2 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 400);
            }
        } else if (CountryToLoad.equals("tun")) {
            if (sppAll.getInt("citieJzr3", 0) != 0) {
                citiePoz3 = sppAll.getInt("citieJzr3", 0);
                String curCitName = cities[citiePoz3 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 400);
            }
        } else if (CountryToLoad.equals("lib")) {
            if (sppAll.getInt("citieJzr4", 0) != 0) {
                citiePoz4 = sppAll.getInt("citieJzr4", 0);
                String curCitName = cities[citiePoz4 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 400);
            }
        } else if (CountryToLoad.equals("egy")) {
            if (sppAll.getInt("citieJzr5", 0) != 0) {
                citiePoz5 = sppAll.getInt("citieJzr5", 0);
                String curCitName = cities[citiePoz5 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 400);
            }
        } else if (CountryToLoad.equals("pal")) {
            if (sppAll.getInt("citieJzr6", 0) != 0) {
                citiePoz6 = sppAll.getInt("citieJzr6", 0);
                String curCitName = cities[citiePoz6 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                // From this country on, the panel runs through the hnd field with a 600 ms delay
                // instead of 400 ms; the visible behaviour is otherwise the same.
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("leba")) {
            if (sppAll.getInt("citieJzr7", 0) != 0) {
                citiePoz7 = sppAll.getInt("citieJzr7", 0);
                String curCitName = cities[citiePoz7 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("syr")) {
            if (sppAll.getInt("citieJzr8", 0) != 0) {
                citiePoz8 = sppAll.getInt("citieJzr8", 0);
                String curCitName = cities[citiePoz8 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("ksa")) {
            if (sppAll.getInt("citieJzr9", 0) != 0) {
                citiePoz9 = sppAll.getInt("citieJzr9", 0);
                String curCitName = cities[citiePoz9 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("yem")) {
            if (sppAll.getInt("citieJzr10", 0) != 0) {
                citiePoz10 = sppAll.getInt("citieJzr10", 0);
                String curCitName = cities[citiePoz10 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("oma")) {
            if (sppAll.getInt("citieJzr11", 0) != 0) {
                citiePoz11 = sppAll.getInt("citieJzr11", 0);
                String curCitName = cities[citiePoz11 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("uae")) {
            if (sppAll.getInt("citieJzr12", 0) != 0) {
                citiePoz12 = sppAll.getInt("citieJzr12", 0);
                String curCitName = cities[citiePoz12 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("qat")) {
            if (sppAll.getInt("citieJzr13", 0) != 0) {
                citiePoz13 = sppAll.getInt("citieJzr13", 0);
                String curCitName = cities[citiePoz13 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("bah")) {
            if (sppAll.getInt("citieJzr14", 0) != 0) {
                citiePoz14 = sppAll.getInt("citieJzr14", 0);
                String curCitName = cities[citiePoz14 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("kuw")) {
            if (sppAll.getInt("citieJzr15", 0) != 0) {
                citiePoz15 = sppAll.getInt("citieJzr15", 0);
                String curCitName = cities[citiePoz15 - 1];
                String curCit;
                if (langArabic()) {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[0];
                } else {
                    String[] ciName = curCitName.split("-");
                    curCit = ciName[1];
                }
                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        } else if (CountryToLoad.equals("tur")) {
            if (sppAll.getInt("citieJzr16", 0) != 0) {
                citiePoz16 = sppAll.getInt("citieJzr16", 0);
                // The Turkish names contain no hyphen, so the whole entry is shown without
                // splitting.
                String curCit = cities[citiePoz16 - 1];

                citieTxt.setText(curCit);
                hnd = new Handler();
                hnd.postDelayed(new Runnable() {
                    public void run() {
                        sv.setVisibility(View.VISIBLE);
                        sv.animate().translationX(0).setDuration(800);

                    }
                }, 600);
            }
        }


        // One player is created per opening and shared by the yes and no buttons, so both play the
        // same sound.
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.a2);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The panel is hidden at once rather than animated, because the screen is about to
                // be replaced.
                sv.setVisibility(View.INVISIBLE);
                intent = new Intent(getApplicationContext(), TideCityActivity.class);
                final Bundle countri = new Bundle();

                // Defaults to "maroc", so an unmatched country code still sends that value under
                // the "countri" key.
                String count = "maroc";
                if (CountryToLoad.equals("mor")) {
                    count = "maroc";
                } else if (CountryToLoad.equals("alg")) {
                    count = "algerie";
                } else if (CountryToLoad.equals("tun")) {
                    count = "tunisie";
                } else if (CountryToLoad.equals("lib")) {
                    count = "libie";
                } else if (CountryToLoad.equals("egy")) {
                    count = "egypte";
                } else if (CountryToLoad.equals("pal")) {
                    count = "palestine";
                } else if (CountryToLoad.equals("leba")) {
                    count = "lebanon";
                } else if (CountryToLoad.equals("syr")) {
                    count = "syria";
                } else if (CountryToLoad.equals("ksa")) {
                    count = "ksa";
                } else if (CountryToLoad.equals("yem")) {
                    count = "yemen";
                } else if (CountryToLoad.equals("oma")) {
                    count = "oman";
                } else if (CountryToLoad.equals("uae")) {
                    count = "uae";
                } else if (CountryToLoad.equals("qat")) {
                    count = "qat";
                } else if (CountryToLoad.equals("bah")) {
                    count = "bahrain";
                } else if (CountryToLoad.equals("kuw")) {
                    count = "kuweit";
                } else if (CountryToLoad.equals("tur")) {
                    count = "turkey";
                }

                countri.putString("countri", count);
                intent.putExtras(countri);
                mp.start();
                // Unlike a list tap, this extra's key is the zero-based position as text and its
                // value is the one-based position; e.g. a stored 6 gives key "5" with value 6.
                if (CountryToLoad.equals("mor")) {
                    intent.putExtra(String.valueOf(citiePoz - 1), citiePoz);
                } else if (CountryToLoad.equals("alg")) {
                    intent.putExtra(String.valueOf(citiePoz2 - 1), citiePoz2);
                } else if (CountryToLoad.equals("tun")) {
                    intent.putExtra(String.valueOf(citiePoz3 - 1), citiePoz3);
                } else if (CountryToLoad.equals("lib")) {
                    intent.putExtra(String.valueOf(citiePoz4 - 1), citiePoz4);
                } else if (CountryToLoad.equals("egy")) {
                    intent.putExtra(String.valueOf(citiePoz5 - 1), citiePoz5);
                } else if (CountryToLoad.equals("pal")) {
                    intent.putExtra(String.valueOf(citiePoz6 - 1), citiePoz6);
                } else if (CountryToLoad.equals("leba")) {
                    intent.putExtra(String.valueOf(citiePoz7 - 1), citiePoz7);
                } else if (CountryToLoad.equals("syr")) {
                    intent.putExtra(String.valueOf(citiePoz8 - 1), citiePoz8);
                } else if (CountryToLoad.equals("ksa")) {
                    intent.putExtra(String.valueOf(citiePoz9 - 1), citiePoz9);
                } else if (CountryToLoad.equals("yem")) {
                    intent.putExtra(String.valueOf(citiePoz10 - 1), citiePoz10);
                } else if (CountryToLoad.equals("oma")) {
                    intent.putExtra(String.valueOf(citiePoz11 - 1), citiePoz11);
                } else if (CountryToLoad.equals("uae")) {
                    intent.putExtra(String.valueOf(citiePoz12 - 1), citiePoz12);
                } else if (CountryToLoad.equals("qat")) {
                    intent.putExtra(String.valueOf(citiePoz13 - 1), citiePoz13);
                } else if (CountryToLoad.equals("bah")) {
                    intent.putExtra(String.valueOf(citiePoz14 - 1), citiePoz14);
                } else if (CountryToLoad.equals("kuw")) {
                    intent.putExtra(String.valueOf(citiePoz15 - 1), citiePoz15);
                } else if (CountryToLoad.equals("tur")) {
                    intent.putExtra(String.valueOf(citiePoz16 - 1), citiePoz16);
                }


                // The same ad gate as a list tap: the ad path leaves the launch to the ad
                // callbacks, and finish() runs in every branch.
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
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                mp.start();
                // Only slides the panel away; the stored pick stays, so the panel appears again on
                // the next opening.
                sv.animate().translationX(-4000).setDuration(1000);


            }
        });

        toolbar1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // Returning true consumes the long press, so it does not also count as the click above.
        toolbar1.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View arg0) {


                return true;
            }
        });

        final AdView adView = findViewById(R.id.banner2);
        // The banner starts hidden and its listener shows it only after an ad loads, hiding it
        // again on a load failure.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError adError) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });

        // The in-app messaging event name tells subscribed users (slt true) from others; messages
        // are never muted here, since false is passed.
        if (slt) {
            inAppMessagingInitialization(this, false, "JazrSubs");
        } else {
            inAppMessagingInitialization(this, false, "JazrNotSubs");
        }

        // Alternation example: the flag is false, so an ad is loaded and, once shown, the flag
        // becomes true; on the next opening this branch resets it to false without loading, so
        // that visit has no ad; on the one after, an ad is loaded again.
        if (!slt) {
            startAdsShowed = storedLanguage.getBoolean("startAdsShowed", false);
            if (!startAdsShowed) {
                adsInterstitial();
            } else {
                SharedPreferences.Editor editor = storedLanguage.edit();
                editor.putBoolean("startAdsShowed", false);
                editor.putBoolean("endAdsShowed", true);
                editor.commit();
            }
        }
    }

    /**
     * Sets message suppression first; only a non-empty event name is logged to analytics and
     * triggered for in-app messaging under the same name. Any exception is caught and ignored.
     */
    public static void inAppMessagingInitialization(final Context context, boolean muteInAppMessage, String event) {
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(muteInAppMessage);
            if (!event.equals("")) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.logEvent(event, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(event);
            }
        } catch (final Exception ex) {
        }
    }

    /**
     * Does nothing when no ad is held, so callers must start the tide screen themselves in that
     * case, as both click handlers do.
     */
    public void displayInterstitial() {

        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    private void adsInterstitial() {

        // The load runs asynchronously; until onAdLoaded fires, interstitialAd stays null and taps
        // skip the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd2) {
                        // The ad is stored before its callback is set, so it can be shown as soon
                        // as this method returns.
                        interstitialAd = interstitialAd2;
                        interstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Marks an ad as shown so the next onCreate skips loading one,
                                // then opens the tide screen with the intent the tapping handler
                                // built.
                                SharedPreferences.Editor editor1 = storedLanguage.edit();
                                editor1.putBoolean("startAdsShowed", true);
                                editor1.putBoolean("endAdsShowed", false);
                                editor1.commit();
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                SharedPreferences.Editor editor1 = storedLanguage.edit();
                                // On a failed show the flags are set so that the next opening
                                // tries a fresh ad, and the tide screen still opens.
                                editor1.putBoolean("startAdsShowed", false);
                                editor1.putBoolean("endAdsShowed", true);
                                editor1.commit();
                                startActivity(intent);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // Clearing the reference above means the same ad is never shown
                                // twice; the flags are written here as well as on dismissal, so
                                // they hold even if dismissal is never reported.
                                Log.d("TAG", "The ad was shown.");
                                SharedPreferences.Editor editor1 = storedLanguage.edit();
                                editor1.putBoolean("startAdsShowed", true);
                                editor1.putBoolean("endAdsShowed", false);
                                editor1.commit();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the flags at "not shown", so the next opening tries
                        // to load again instead of skipping.
                        interstitialAd = null;
                        SharedPreferences.Editor editor1 = storedLanguage.edit();
                        editor1.putBoolean("startAdsShowed", false);
                        editor1.putBoolean("endAdsShowed", true);
                        editor1.commit();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public boolean langArabic() {
        // An empty or missing "selectedlang" counts as Arabic; any other code, including "fr",
        // does not.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("selectedlang", "").equals("");
    }

    public boolean langFrench() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("selectedlang", "").equals("fr");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        return true;
    }

    // True when the stored date is missing, unparsable or at least 7 days old.
    public boolean Dif() {
        // Stays true unless the stored text parses, which makes a missing or malformed date count
        // as old enough.
        Boolean lessthan = true;

        SharedPreferences storedSt;
        storedSt = getSharedPreferences("Str", 0);
        String currentdate = storedSt.getString("Str", "");


        Date now = new Date();
        SimpleDateFormat dateString = new SimpleDateFormat("yyyy-MM-dd");
        String timestring = dateString.format(now);
        Calendar calendar = Calendar.getInstance();


        try {
            // A parsed date sets the calendar to midnight of that day, so elapsed time runs from
            // then until now.
            calendar.setTime(dateString.parse(currentdate));
            lessthan = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
        // toDays truncates: 6 days and 23 hours gives 6 and returns false, while exactly 7 days
        // gives 7 and returns true.
        long days = TimeUnit.MILLISECONDS.toDays(elapsed);

        if (!lessthan) {
            return days >= 7;
        } else {
            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Every menu item, whatever its id, plays the sound and closes this screen; the player
        // releases itself when playback completes.
        final MediaPlayer mplayer = MediaPlayer.create(this, R.raw.a2);
        mplayer.setOnCompletionListener(MediaPlayer::release);
        mplayer.start();

        finish();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests a banner for the view whose listener, set in onCreate, makes it visible only once
     * an ad has loaded.
     */
    private void adsBannerl() {
        final AdView adView = findViewById(R.id.banner2);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
