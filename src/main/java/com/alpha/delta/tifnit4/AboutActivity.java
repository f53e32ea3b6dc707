/*
 * Shows the app's About screen: it applies the saved language, fades in a scrolling page of styled
 * text, and sets up outbound links and a signature button. onCreate does all the setup in one
 * pass, using the "selectedlang" preference both for the resource locale and, through langArabic
 * and langFrench, for the link labels. One MediaPlayer, clickSound, is created in onCreate and
 * shared by buttonEffect, the signature button and the menu handler, then released in onDestroy.
 * Screen views go to the app's analytics Tracker, and an in-app messaging event is chosen from a
 * saved subscription flag.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.util.Locale;

public class AboutActivity extends AppCompatActivity {
    /**
     * Filled from the installed package info in onCreate and appended to every Tracker screen
     * name, so each hit carries the running version.
     */
    String versionName;
    ScrollView scrollView;
    RelativeLayout rootLayout;

    // Privacy link
    TextView privacyLink;

    // Font
    Typeface titleTypeface;
    Typeface bodyTypeface;


    // Text Views
    TextView firstText;
    TextView thirdText;
    TextView anchorText;
    TextView fifthText;
    TextView titleText;
    TextView aboutLink;

    // Music
    MediaPlayer clickSound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The stored language must be applied to the Resources before setContentView, so that the
        // inflated layout resolves its strings in that language.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
        String selectedLanguage = sharedPreferences.getString("selectedlang", "");
        Locale locale = new Locale(selectedLanguage);
        Resources resources = getResources();
        Configuration configuration =resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);
        }
        // This runs on every API level, so the existing Resources get the new locale whichever
        // branch ran above.
        resources.updateConfiguration(configuration, displayMetrics);

        setContentView(R.layout.about_layout);
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        // Tapping anywhere on the toolbar acts as the back button.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returning true consumes the long press, so the toolbar runs no default long-click
        // behaviour.
        tb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Return true to indicate the long click has been handled
                return true;
            }
        });
        // The package info is read only to get versionName for the analytics screen names below.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = pInfo.versionName;
        // Any failure while getting or using the Tracker is swallowed, so analytics problems never
        // stop the screen from being built.
        try {
            Tracker mTracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
            mTracker.setScreenName("About" + versionName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        // Declaration
        scrollView = (ScrollView) findViewById(R.id.scV);
        rootLayout = (RelativeLayout) findViewById(R.id.allRl);
        // The scroll view starts fully transparent and fades to opaque over 1500 ms.
        scrollView.setAlpha(0);
        scrollView.animate().alpha(1).setDuration(1500).start();
        // Decoration pic
        ImageView img = (ImageView) findViewById(R.id.imageB);
        ImageView img1 = (ImageView) findViewById(R.id.imageView24);
        firstText = (TextView) findViewById(R.id.textView1);
        privacyLink = (TextView) findViewById(R.id.akltx);
        thirdText = (TextView) findViewById(R.id.textView4);
        anchorText = (TextView) findViewById(R.id.textView5);
        fifthText = (TextView) findViewById(R.id.textView6);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        aboutLink = (TextView) findViewById(R.id.hiden);


        anchorText.setText("⚓⚓⚓⚓⚓");


        // An empty stored language gives the Arabic labels, "fr" gives French, and any other value
        // gives English.
        if (langArabic()) {
            privacyLink.setText("[ سياسة الخصوصيات ]");
            aboutLink.setText("[ بخصوص البرنامج ]");
        } else {
            if (langFrench()) {
                privacyLink.setText("[Confidentialite]");
                aboutLink.setText("[A propos]");
            } else {
                privacyLink.setText("[Privacy]");
                aboutLink.setText("[About]");
            }
        }

        // Opens the privacy page as a browsable ACTION_VIEW intent, so whatever browser the system
        // picks handles it.
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setData(Uri.parse("https://www.app.example/weblinks/app"));
            startActivity(i);
            }
        });
        aboutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("https://www.app.example/weblinks/shortcut"));
                startActivity(i);
            }
        });
        // Both links get the shared press feedback: a click sound and a dimmed alpha while
        // pressed.
        buttonEffect(privacyLink);
        buttonEffect(aboutLink);

        // Fonts
        titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Mada-Medium.ttf");
        bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/hola.ttf");

        firstText.setTypeface(bodyTypeface);
        privacyLink.setTypeface(bodyTypeface);
        thirdText.setTypeface(bodyTypeface);
        anchorText.setTypeface(bodyTypeface);
        fifthText.setTypeface(bodyTypeface);
        titleText.setTypeface(titleTypeface);
        aboutLink.setTypeface(bodyTypeface);
        // aboutLink is hidden here and no later line makes it visible again, so only privacyLink
        // can appear, and only when a network is connected.
        aboutLink.setVisibility(View.GONE);
        if (isNetworkAvailable()) {
            privacyLink.setVisibility(View.VISIBLE);
            privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
            aboutLink.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            privacyLink.setVisibility(View.GONE);
            aboutLink.setVisibility(View.GONE);
        }

        Animation alphaAnim1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim1.setDuration(300);
        alphaAnim1.setStartOffset(500);
        alphaAnim1.setRepeatMode(Animation.REVERSE);
        alphaAnim1.setRepeatCount(Animation.INFINITE);

        ImageButton signatureBtn = (ImageButton) findViewById(R.id.signature);
        // This one player is shared by every touch handler and the menu, and onDestroy releases
        // it.
        clickSound = MediaPlayer.create( AboutActivity.this ,R.raw.a2);

        // A tap logs a screen view, plays the click sound and then, only when a network is
        // connected, tries to open the linked profile. Offline, the tap does nothing more.
        signatureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Tracker mTracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
                    mTracker.setScreenName("MeAbout" + versionName);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception e) {

                }
                clickSound.start();
                if (isNetworkAvailable()) {
                    // Facebook code
                    Intent intent = null;
                    Uri uri = null;
                    try {
                        Tracker mTracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
                        mTracker.setScreenName("MePricipal" + versionName);
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // getPackageInfo throws NameNotFoundException when the main Facebook app
                        // is not installed, which sends control to the first fallback in the catch
                        // below.
                        int appVersion = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                        uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.page");
                        // Installed versions at or above this versionCode get the profile URI.
                        // Older versions keep the facewebmodal URI.
                        if (appVersion >= 3002850) {
                            uri = Uri.parse("fb://profile/100000000000000");
                        }
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Each fallback runs only if the previous startActivity or lookup threw.
                        // The order is the facewebmodal URI, then the profile URI, then the Lite
                        // app with the profile URI, then the Lite app with the web page, and last
                        // a plain web URL for any handler.
                        try {
                            uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.page");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e1) {
                            try {
                                uri = Uri.parse("fb://profile/100000000000000");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e2) {
                                try {
                                    uri = Uri.parse("fb://profile/100000000000000");
                                    // getLaunchIntentForPackage returns null when the Lite app is
                                    // not installed, so setAction throws a NullPointerException
                                    // and control moves to the next catch.
                                    intent = getPackageManager().getLaunchIntentForPackage("com.facebook.lite");
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e3) {
                                    try {
                                        uri = Uri.parse("https://www.facebook.com/example.page");
                                        intent = getPackageManager().getLaunchIntentForPackage("com.facebook.lite");
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e4) {
                                        // Fall back to the web URL
                                        uri = Uri.parse("https://www.facebook.com/example.page");
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        buttonEffect(signatureBtn);
        // Trigger the in-app messaging event matching the subscription state
        SharedPreferences sharedPrefs = AboutActivity.this.getSharedPreferences("switch", Context.MODE_PRIVATE);
        if (sharedPrefs.getBoolean("sbs", false)) {
            inAppMessagingInitialization(AboutActivity.this, false, "AboutSubs");
        }else {
            inAppMessagingInitialization(AboutActivity.this, false, "AboutNotSubs");
        }
    }
    // Firebase initialization method
    public static void inAppMessagingInitialization(Context context, boolean bol, String nameE) {

        // Passing false un-suppresses in-app messages. An empty event name skips both the
        // analytics log and the trigger, and a non-empty name is logged with no parameters and
        // then triggered under the same name. Any exception is swallowed.
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(bol);
            if (!nameE.equals("")){
                Bundle bundle = null;
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                mFirebaseAnalytics.logEvent(nameE, bundle);
                FirebaseInAppMessaging.getInstance().triggerEvent(nameE);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Adds press feedback to any view: dims it to 10% alpha on ACTION_DOWN and restores full alpha
     * on ACTION_UP or ACTION_CANCEL.
     */
    public void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // start() is called for every touch event, including moves, so one tap calls it at
                // least twice (down and up).
                clickSound.start();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.1f);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1f);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1f);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires after this feedback.
                return false;
            }
        });
    }
    // Connectivité
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // makes that case count as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate. No handler can play it after the activity is
        // destroyed.
        clickSound.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whichever is chosen, plays the click sound and closes the screen.
        clickSound.start();
        finish();
        return super.onOptionsItemSelected(item);
    }
    // Switch Language
    public boolean langArabic(){
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
        String selectedLanguage = sharedPreferences.getString("selectedlang", "");
        // True only when the stored selection is empty, including when nothing has been saved,
        // since that is the default.
        return (selectedLanguage.equals("")) ;
    }

    public boolean langFrench(){
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
        String selectedLanguage = sharedPreferences.getString("selectedlang", "");
        // True only for the exact stored value "fr", compared with case sensitivity.
        return (selectedLanguage.equals("fr")) ;
    }
}
