/*
 * Turns two parsed jsoup documents into the tide screen for one day: dates, a time zone offset,
 * tide times and heights, sun and moon times, tide coefficient labels and a line chart. parseHtml
 * first walks every day table in doc and appends cell texts to parallel lists, recording how many
 * tide rows and rise/set cells each day contributed. It then uses running sums of those counts to
 * cut out the day at initialposition, converts its 12-hour strings into decimal hours shifted by
 * resultGMT, and feeds the results to the views and the chart. Many fields carry state between
 * calls: run, chartFirst, limitlineCount, showCoef and sunMoonData change what later calls and the
 * posted Runnables do. The SharedPreferences storedLanguage and meteoSP hold the offsets, the
 * 12/24-hour choice and cached moon and sun texts. The views, doc, doc2, initialposition,
 * endTablist, CountryToLoad and the preferences must all be set before parseHtml runs, because
 * nothing here checks them for null except doc and doc2.
 */
package com.alpha.delta.tifnit4;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements ViewPager.OnPageChangeListener; parseHtml does its parsing, list building and view
 * updates on the calling thread and reads and writes the fields declared below.
 */
public class TideCityActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Duration in milliseconds passed to every animation that slides coef1Tx and coef2Tx out
     * (translationY 100) or back in (translationY 0).
     */
    int durat;
    /**
     * doc is the tide page and must be non-null for anything to be parsed; doc2 is optional and is
     * only read for the coefficient table.
     */
    Document doc, doc2;
    /**
     * dateValue is a scratch string reused for every cell text read; coefValue is the coefficient
     * text picked for the selected day of the month.
     */
    String dateValue, coefValue;
    /**
     * cDay, cMonth and cYear come from the selected date text split on spaces (weekday, day,
     * English month name, year); cMonth is replaced by its number 1 to 12.
     */
    String cDay, cMonth, cYear, numbeRowsValue, CountryToLoad, utcOffsetStr;
    /**
     * initialposition is the zero-based day index shared by dateValueList, timeZomeList and both
     * count lists, and must be 0 to 19. firstInt and secondInt are half-open list bounds for that
     * day. resultGMT is added to every displayed hour. endTablist is the number of day tables
     * scanned when none are skipped.
     */
    int initialposition, firstInt, secondInt, webOffset, endTablist, resultGMT, nmrShowDlg, gmtOffset, resultGMTinit, finaloffset, run, coefValue1, coefValue2, limitlineCount;
    /**
     * showCoef says whether the coefficient labels slide in once the startup animation ends;
     * sunMoonData is true once a rise/set cell was read; chartFirst makes the first chart start
     * empty and fill after a delay, which parzHtmlRun suppresses.
     */
    boolean showCoef, sunMoonData, chartFirst, parzHtmlRun;
    /**
     * lvd1 to lvd4 are the heights of the four charted tides and hd1 to hd4 their decimal hours
     * after the offset (14:30 is 14.5), both in the order they appear on the chart.
     */
    float lvd1, lvd2, lvd3, lvd4, hd1, hd2, hd3, hd4;
    /**
     * Rebuilt from lvd1 to lvd4 on each call to find the lowest and highest heights for the y axis
     * range.
     */
    ArrayList<Float> listLevls;
    LineDataSet dataSet;
    /**
     * Filled cell by cell: classNameList2 gets tide labels, classNameList0 times, classNameList1
     * heights and classNameList3 rise/set strings. The first three are read by the same index, so
     * each tide row must add exactly one label, one time and one height. numbeRowsList and
     * numbeRowsList2 hold per-day counts that are later summed to find each day's slice.
     */
    ArrayList<String> dateValueList, numbeRowsList, numbeRowsList2, classNameList0, classNameList1, classNameList2, classNameList3, timeZomeList, coefValueList;
    LineChart chart;
    TextView hour1T, hour2T, hour3T, hour4T, timZone, cityNameTitle, coef1Tx, coef2Tx;
    Typeface face;
    LineData lineData;
    YAxis yAxisL;
    XAxis xAxis;
    List<Entry> entries;
    RelativeLayout chartRl;
    int dayM;
    File fill;
    LimitLine ll;
    SharedPreferences storedLanguage, meteoSP;
    SharedPreferences.Editor editor;
    ValueFormatter formatter;
    ValueFormatter formatter2;
    /**
     * Only indexes 0 to 4 are touched by the delayed fade in parseHtml, so the array needs at
     * least five elements.
     */
    ImageView[] fsh;
    private ViewPager mViewPager;
    /**
     * Started whenever the time zone label is clicked for the "mor" country.
     */
    MediaPlayer mp;
    ScrollView scrl;
    /**
     * Used for a 50 ms vibration when GmtDialog throws.
     */
    Vibrator v;
    int vl;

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
                    // 24 values to numbeRowsList2. Once filled the list is no longer empty, so
                    // this runs at most once per call.
                    if (classNameList3.isEmpty()) {
                        for (int s = 4; s < endTablist * 4; s++) {
                            classNameList3.add("Moonrise: 0:00 AM");
                            classNameList3.add("Moonset: 0:00 AM");
                            classNameList3.add("Sunrise: 0:00 AM");
                            classNameList3.add("Sunset: 0:00 PM");
                            sunMoonData = false;
                            numbeRowsList2.add(String.valueOf(s));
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
                    else if (time < hd2 - 0.35) state = s1;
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
            // and "5:20 AM" shows "6:20". A "0" string has neither word and stays "0".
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
                moonUp.setText("" + (Integer.parseInt(moonrise.split("\\:")[0]) + resultGMT) + ":" +
                        moonrise.split("\\:")[1].split("\\ ")[0]);
            }
            if (moonset.contains("PM")) {
                moonDown.setText("" + (Integer.parseInt(moonset.split("\\:")[0]) + moonsetShift + resultGMT) + ":" +
                        moonset.split("\\:")[1].split("\\ ")[0]);
            } else if (moonset.contains("AM")) {
                moonDown.setText("" + (Integer.parseInt(moonset.split("\\:")[0]) + resultGMT) + ":" +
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

}
