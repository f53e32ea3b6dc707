/*
 * Runs a tide screen that refreshes its data through a background task and offers a GMT offset
 * dialog, info dialogs and interstitial ads on exit. A menu press starts a new TestAsync and
 * cancels the previous one through mTask. A long press on one menu item deletes cached .html files
 * and recreates the activity. Back press cancels the task, may show an IronSource interstitial or
 * the other ad path, then leaves. The methods share storedLanguage, the typeface face, the
 * vibrator v and the player mp, which must be set before dialogs or menu handlers run; langArabic
 * is what assigns storedLanguage.
 */
package com.alpha.delta.tifnit4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    String url;
    private AdView adViewFace;

    /**
     * These eight lists are always emptied together by clearLists.
     */
    ArrayList<String> numbeRowsList;
    ArrayList<String> numbeRowsList2;
    ArrayList<String> classNameList0;
    ArrayList<String> classNameList1;
    ArrayList<String> classNameList2;
    ArrayList<String> classNameList3;
    ArrayList<String> dateValueList;
    ArrayList<String> timeZomeList;
    AlertDialog alertadd;
    Typeface face;
    Vibrator v;
    MediaPlayer mp;
    String noConnex;
    /**
     * Holds the only refresh task in flight, so a new refresh or a back press can cancel it.
     */
    private TestAsync mTask;
    /**
     * Counts network-available menu presses and wraps to 0 on every third one.
     */
    int counter;
    int run;
    int resultGMT;
    int resultGMTinit;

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

    SharedPreferences.Editor editor;
    SharedPreferences storedLanguage;
    /**
     * Count of earlier GMT dialog confirmations. The OK handler stores it plus one under
     * "ShowGmtDialogTide".
     */
    int nmrShowDlg;
    @Override
    protected void onDestroy() {
        // The ad view may never have been created, so it is destroyed only when present, before
        // super.onDestroy().
        if (adViewFace != null) {
            adViewFace.destroy();
        }
        super.onDestroy();
    }
    Boolean canExit;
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

    SharedPreferences prefPb;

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

    String str, all, CountryToLoad;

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

                mTask = new TestAsync();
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


    private LevelPlayInterstitialListener mInterstitialListener;

    String showadsPlacmnt1;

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
}
