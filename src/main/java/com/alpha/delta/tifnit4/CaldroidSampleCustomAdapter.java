/*
 * Draws each day cell of a Caldroid month grid with three labels: the Gregorian day number, the
 * Umm al-Qura Hijri day, and a third label. The third label is either a code and colour picked
 * from a fixed table by Hijri day, or a tide coefficient read from an HTML page. The constructor
 * fills doc2 in one of two ways: it parses a cached file, or it fetches the page on a background
 * thread that also writes the cache. getView calls made before that thread finishes find doc2 null
 * and leave the third label as set earlier. getView reads its per-month lists from extraData and
 * its settings from preferences on every call. It also writes "lastDayHijriMonth" back to the
 * default preferences, so a value stored while one cell is drawn can change the Hijri day shown in
 * a cell drawn after it.
 */
package com.alpha.delta.tifnit4;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CellView;

import hirondelle.date4j.DateTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter {
    /**
     * Raw lists replaced from extraData on every getView call; customData is picked from one of
     * three keys by the "direction" entry.
     */
    ArrayList customData;
    ArrayList customDataDay;
    ArrayList customDataMonth;
    ArrayList customDataYear;
    ArrayList customDataHala;
    /**
     * gCal and gCal2 hold the cell's Gregorian date and gCal3 holds now; the calH fields are their
     * Hijri conversions, and only calH is shifted back a day when an offset key is set.
     */
    GregorianCalendar gCal;
    GregorianCalendar gCal2;
    GregorianCalendar gCal3;
    UmmalquraCalendar calH;
    UmmalquraCalendar calH2;
    UmmalquraCalendar calH3;
    /**
     * equivalHijriDay is the Hijri day shown after any offset and hijriDayCompar the unshifted
     * one. todayHijri is today's Hijri day, and lastDayHijri is the stored month length used when
     * the shift crosses into the previous Hijri month.
     */
    int equivalHijriDay;
    int hijriDayCompar;
    int todayHijri;
    int lastDayHijri;

    String[] paysMar;
    String[] paysAlg;
    SharedPreferences pref;
    Document doc2;
    Document taskdoc2;
    File fill2;
    Typeface face;
    String CountryToLoad;
    String colorHala;
    /**
     * Value of "showCoeff": true shows tide coefficients, false shows the fixed Hijri-day table.
     */
    boolean shw;
    SharedPreferences storedLanguage;
    /**
     * Label for the third text view; as a field, a value set for one cell stays until another cell
     * overwrites it.
     */
    String extra = "--";
    int iDy, iMn, iDyPevious, iMn2, iDyNext;
    int strt = 0;
    int strt2 = 0;
    int run1tim = 0;
    /**
     * Set to 1 after the one-time branch in getView runs for the current month, and reset to 0
     * when another month is shown, so that branch runs once per visit.
     */
    int cnt = 0;
    int bottomPadding = 0;
    int topPadding = 0;
    int leftPadding = 0;
    int rightPadding = 0;
    float finalCoeff = 0;

    public CaldroidSampleCustomAdapter(Context context, int month, int year,
                                Map<String, Object> caldroidData,
                                Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);

        // Download the tide page if no cached copy of this month exists, otherwise parse the
        // cached file. The page lists the current month's coefficients only.
        fill2= new File(context.getFilesDir(), "tidal-coefficient.html");
        Calendar now = Calendar.getInstance();
        Calendar cached = Calendar.getInstance();
        // For a file that does not exist, lastModified returns 0, so the cached date falls at the
        // epoch and thisMonth is false.
        cached.setTimeInMillis(fill2.lastModified());
        boolean thisMonth = cached.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && cached.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        if ((!fill2.exists() || !thisMonth) && run1tim==0)
        {   run1tim++;
            // The fetch runs off the main thread, and the response is written to the cache before
            // doc2 is assigned. A failed download or write therefore leaves doc2 null, and the
            // IOException is swallowed with no retry in this instance.
            Thread thread2 = new Thread() {
                @Override
                public void run() {
                    try {
                        Connection.Response response3 = Jsoup.connect("https://tides4fishing.com/ma/morocco-atlantic/agadir").execute();
                        taskdoc2 =  response3.parse();
                        FileUtils.writeStringToFile(fill2, taskdoc2.outerHtml(), "UTF-8");
                        doc2 = taskdoc2;

                    } catch (IOException e) {

                    }
                }
            };

            thread2.start();
        }
           else
        {
            try {
                // Parse errors are swallowed and leave doc2 null; the third argument is only the
                // base URI for resolving relative links.
                doc2= Jsoup.parse(fill2, "UTF-8", "tidal-coefficient.html");
            }
            catch (Exception e)
            {
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built anew on each call from doc2, so every current-month cell scans the whole page
        // again.
        ArrayList<String> coeffsTab = new ArrayList<>();
        View cellView = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the recycled cell when the grid offers one and inflates date_cell only otherwise,
        // so each text and background set below overwrites what an earlier day left in the view.
        if (convertView == null)
        {
            cellView = inflater.inflate(R.layout.date_cell, null);
        }

        // Default colour, replaced only when customDataHala yields an entry for this day.
        colorHala = "#000000";


        // customDataHala holds one colour per day of the month, day 1 first, and is indexed by
        // the cell's day, so cells drawn again or out of order keep their colour.
        DateTime dateTime = this.datetimeList.get(position);
        final TextView tv1 = (TextView) cellView.findViewById(R.id.tv1);
        final TextView tv22 = (TextView) cellView.findViewById(R.id.tv2);
        final TextView tv23 = (TextView) cellView.findViewById(R.id.tv3);
        LinearLayout mn1 = (LinearLayout) cellView.findViewById(R.id.hold);
        LinearLayout mn2 = (LinearLayout) cellView.findViewById(R.id.hold2);
        Animation anim= AnimationUtils.loadAnimation(context, R.anim.fade2);


        // Settings and the font asset are read on each call, so preference changes apply to the
        // next drawn cell without rebuilding the adapter.
        paysMar = new String[]{"ma"};
        paysAlg = new String[]{"dz"};
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        storedLanguage = PreferenceManager.getDefaultSharedPreferences(context);
        CountryToLoad = storedLanguage.getString("checkedCountry", "");
        face = Typeface.createFromAsset(context.getAssets(),"fonts/Mada-Medium.ttf");
        tv1.setTypeface(face);
        tv22.setTypeface(face);
        tv23.setTypeface(face);
        // Placeholder kept when no later branch sets the third label.
        tv22.setText("*");


        shw = storedLanguage.getBoolean("showCoeff", true);


        // A missing "direction" entry makes dyal null, and the equals call throws. The catch then
        // leaves customData empty while the lists assigned before it stay set; an unknown
        // direction value also leaves customData empty.
        try{customDataDay = new ArrayList() ; customDataDay.clear();
            customDataDay = (ArrayList) extraData.get("day");
            customDataMonth = new ArrayList() ; customDataMonth.clear();
            customDataMonth = (ArrayList) extraData.get("month");
            customDataYear = new ArrayList() ; customDataYear.clear();
            customDataYear = (ArrayList) extraData.get("year");
            String dyal = (String) extraData.get("direction");
            customData = new ArrayList() ; customData.clear();
            customDataHala = new ArrayList() ; customDataHala.clear();
            customDataHala = (ArrayList) extraData.get("color");
            if (dyal.equals("Actual")){
                customData.clear();
                customData = (ArrayList) extraData.get("spotic");
            }
            else  if (dyal.equals("Next")){
                customData.clear();
                customData = (ArrayList) extraData.get("spoticNext");
            }
            else  if (dyal.equals("Back")){
                customData.clear();
                customData = (ArrayList) extraData.get("spoticBack");
            }



        }catch (Exception e) {

        }

        GregorianCalendar currentDate= new GregorianCalendar();
        Calendar c = Calendar.getInstance();
        int currentDayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
        // Adds 1 because Calendar months run from 0, while the adapter's month and date4j months
        // run from 1.
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;



           try{

            // Padding cells from the next or previous month get a placeholder "*" and a distinct
            // background.
            if (dateTime.getMonth() + 0 != month + 0) {

                // strt is reset here and incremented after each in-month cell.
                strt=0;
                extra = "*";
                cellView.setBackgroundResource(R.color.rowsColor2);
                tv1.setTextColor(Color.parseColor("#00ffff"));
                tv22.setTextColor(Color.parseColor("#ffffff"));
                tv22.setText(extra);

                tv23.setTextColor(Color.parseColor("#ffffff"));
                tv23.setText(extra);
                mn2.setBackgroundResource(R.color.transparent);

            } else {
                try {
                try{tv23.setTextColor(Color.parseColor("#ffff00"));
                    calH = new UmmalquraCalendar();
                    calH2 = new UmmalquraCalendar();
                    calH3 = new UmmalquraCalendar();
                    // month-1 converts the adapter's month to the zero-based Calendar month.
                    gCal = new GregorianCalendar(year, month-1, dateTime.getDay());
                    gCal2 = new GregorianCalendar(year, month-1, dateTime.getDay());
                    gCal3 = (GregorianCalendar) GregorianCalendar.getInstance();
                    calH.setTime(gCal.getTime());
                    calH2.setTime(gCal2.getTime());
                    calH3.setTime(gCal3.getTime());
                    // hijriDayCompar keeps the unshifted Hijri day; equivalHijriDay starts equal
                    // to it and changes only when an offset key exists.
                    equivalHijriDay = hijriDayCompar = calH2.get(Calendar.DAY_OF_MONTH);
                    todayHijri = calH3.get(Calendar.DAY_OF_MONTH);
                    tv23.setText(""+hijriDayCompar);
                    // Defaults to 29 when nothing has been stored yet.
                    lastDayHijri = storedLanguage.getInt("lastDayHijriMonth",29);

                    // Country codes "mor" and "alg" each check their own key in MyPref, and any
                    // other value checks the third key. Only the key's presence counts, not its
                    // value.
                    if (CountryToLoad.equals("mor"))
                    {
                        if (pref.contains("substractOneMar")) {

                            calH.add(Calendar.DATE,-1);
                            equivalHijriDay = calH.get(Calendar.DAY_OF_MONTH);
                            // When both this day and today are Hijri day 1, the shift moves into
                            // the previous Hijri month, and the stored length is shown instead of
                            // the calendar's value. For example, with 30 stored, a day-1 cell
                            // shows 30.
                            if (hijriDayCompar==1 && todayHijri ==1)
                            {
                                equivalHijriDay = lastDayHijri;
                            }


                            tv23.setText(""+equivalHijriDay);
                        }
                    }
                    else if (CountryToLoad.equals("alg"))
                    {
                        if (pref.contains("substractOneAlg")) {

                            calH.add(Calendar.DATE,-1);
                            equivalHijriDay = calH.get(Calendar.DAY_OF_MONTH);
                            if (hijriDayCompar==1 && todayHijri ==1)
                            {
                                equivalHijriDay = lastDayHijri;
                            }


                            tv23.setText(""+equivalHijriDay);
                        }
                    }else
                    {
                        if (pref.contains("substractOneRest")) {

                            calH.add(Calendar.DATE,-1);
                            equivalHijriDay = calH.get(Calendar.DAY_OF_MONTH);
                            if (hijriDayCompar==1 && todayHijri ==1)
                            {
                                equivalHijriDay = lastDayHijri;
                            }


                            tv23.setText(""+equivalHijriDay);
                        }
                    }

                    // Records the previous month length for later cells: day 28 stores 29, and day
                    // 29 or day 30 stores 30. The stored value therefore depends on which cells
                    // were drawn last.
                    if (equivalHijriDay==30)
                    {
                        storedLanguage.edit().putInt("lastDayHijriMonth",equivalHijriDay).apply();
                    }
                    if (equivalHijriDay==28 || equivalHijriDay==29)
                    {
                        storedLanguage.edit().putInt("lastDayHijriMonth",equivalHijriDay+1).apply();
                    }
                }catch (Exception e)
                {
                    // On any error in the conversion the unshifted Hijri day is shown.
                    tv23.setText(""+hijriDayCompar);
                }



                              // Hijri days fall into three-day groups, and the sequence of five
                              // labels repeats from day 16, so day 2 and day 17 get the same label
                              // and colour. A day outside 1 to 30 keeps the previous value of
                              // extra.
                              if (!shw)
                              {
                                  if (equivalHijriDay >=1 && equivalHijriDay<=3)
                                  {
                                      extra = "كسور"; tv22.setTextColor(Color.parseColor("#ffffff"));

                                  }
                                  else if (equivalHijriDay >=4 && equivalHijriDay<=6)
                                  {
                                      extra = "م/ص";tv22.setTextColor(Color.parseColor("#ff7f50"));
                                  }
                                  else if (equivalHijriDay >=7 && equivalHijriDay<=9)
                                  {
                                      extra = "م.م";tv22.setTextColor(Color.parseColor("#FF00FF"));
                                  }
                                  else if (equivalHijriDay >=10 && equivalHijriDay<=12)
                                  {
                                      extra = "همز";tv22.setTextColor(Color.parseColor("#7fff00"));
                                  }
                                  else if (equivalHijriDay >=13 && equivalHijriDay<=15)
                                  {
                                      extra = "م/ك";tv22.setTextColor(Color.parseColor("#deb887"));
                                  }
                                  else if (equivalHijriDay >=16 && equivalHijriDay<=18)
                                  {
                                      extra = "كسور";tv22.setTextColor(Color.parseColor("#ffffff"));
                                  }
                                  else if (equivalHijriDay >=19 && equivalHijriDay<=21)
                                  {
                                      extra = "م/ص";tv22.setTextColor(Color.parseColor("#ff7f50"));
                                  }
                                  else if (equivalHijriDay >=22 && equivalHijriDay<=24)
                                  {
                                      extra = "م.م";tv22.setTextColor(Color.parseColor("#FF00FF"));
                                  }
                                  else if (equivalHijriDay >=25 && equivalHijriDay<=27)
                                  {
                                      extra = "همز";tv22.setTextColor(Color.parseColor("#7fff00"));
                                  }
                                  else if (equivalHijriDay >=28 && equivalHijriDay<=30)
                                  {
                                      extra = "م/ك";tv22.setTextColor(Color.parseColor("#deb887"));
                                  }

                              }
                              else
                              {
                                  tv22.setTextColor(Color.parseColor("#00FF00"));
                              }

                    // Compares the first entry of the year list with the current year, and the
                    // label is shown only if that entry is an Integer equal to it; otherwise the
                    // label is "*". A null or empty list throws, and the outer catch sets "--".
                    int fdqdf = new GregorianCalendar().get(GregorianCalendar.YEAR);
                    if (!customDataYear.get(0).equals(fdqdf)) {
                        tv22.setTextColor(Color.parseColor("#ffffff"));
                        tv22.setText("*");

                    } else {
                        if (!shw)
                        {
                            tv22.setText(extra);
                        }
                        else
                        {
                            tv22.setVisibility(TextView.VISIBLE);
                        }



}
                } catch (Exception e) {
                    extra ="--"; tv22.setText("--");
                }
                try{
                    GregorianCalendar currentDate1= new GregorianCalendar();

                    int gso = currentDate1.get(GregorianCalendar.YEAR);
                    int gso2 = currentDate1.get(GregorianCalendar.MONTH);
                    gso2++;
                    // Coefficients are shown only for the current month of the current year, with
                    // showCoeff on.
                    if (year == gso && (month == gso2) && shw == true) {

                        tv22.setVisibility(TextView.VISIBLE);



                        iDy = dateTime.getDay();
                        iMn = dateTime.getMonth();
                        DateTime dateTimePrevious = dateTime.minusDays(1);
                        DateTime dateTimeNext = dateTime.plusDays(1);
                        iDyPevious = dateTimePrevious.getDay();
                        iDyNext = dateTimeNext.getDay();
                        iMn2 = dateTimePrevious.getMonth();




                        // Collects the coefficient divs inside the table with id tabla_mareas and
                        // keeps the first space-separated token of each text.
                        Elements elements2 = doc2.select("table[id=tabla_mareas]").select("div[class=tabla_mareas_coeficiente_numero]");

                        for (Element casse : elements2) {

                            coeffsTab.add(casse.text().split(" ")[0]);

                        }


                        // The list is taken to start at day 1 and run in order, so day 5 reads
                        // index 4. A shorter list or a null doc2 throws, and the silent catch
                        // leaves the label as set before.
                        tv22.setText(coeffsTab.get(iDy - 1));

                        // cnt lets this branch run at most once until another month is shown.
                        if (cnt == 0)
                        {
                            if (  langArabic() &&  (CountryToLoad.equals("mor"))  )
                            {
                                Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);

                                cnt++;
                            }

                        }

                    } else {
                        cnt =0;
                    }
                }catch (Exception w)
                {

                }

                // Today's cell gets the highlighted background and the fade2 animation, and every
                // other cell has both removed, which also clears a recycled view.
                if (dateTime.equals(getToday()) && month == currentMonth) {
                    tv1.setTextColor(Color.parseColor("#00ffff"));
                    mn2.setBackgroundResource(R.drawable.current_day);
                    mn2.startAnimation(anim);

                    if ((position <= 20 || getCount() != 28) && (position <= 27 || getCount() != 35) && position > 34)
                    {
                        getCount();
                    }

                } else {
                    tv1.setTextColor(Color.parseColor("#00ffff"));

                    mn2.setBackgroundResource(R.color.transparent);
                    mn2.clearAnimation();
                }





                try
                {

                    // Indexed by day minus 1, so day 1 reads the first entry. The two listed
                    // colour strings map to resource colours, and any other string leaves the
                    // background unchanged. A missing list or index throws, and the base class's
                    // setCustomResources styles the cell instead.
                    colorHala = (String) customDataHala.get(dateTime.getDay() - 1);
                    if (colorHala.equals("#6687ceeb")) {

                        cellView.setBackgroundResource(R.color.haml);
                    }
                    else if (colorHala.equals("#66507cbe")) {
                        cellView.setBackgroundResource(R.color.kasad);
                    }

                }catch (Exception e)
                {
                    setCustomResources(dateTime, cellView, tv1);
                }
                strt++;

            }
        }catch (Exception e) {
        }


        // Set after all the try blocks, so the day number shows even when every branch above
        // failed.
        tv1.setText(""+dateTime.getDay());


        return cellView;
    }
    /**
     * True only when "selectedlang" is absent or empty.
     */
    public boolean langArabic(){

        return (storedLanguage.getString("selectedlang", "").equals(""));
    }
    /**
     * Empty override; all cell text is set in getView.
     */
    @Override
    protected void customizeTextView(int position, CellView cellView) {

    }
}
