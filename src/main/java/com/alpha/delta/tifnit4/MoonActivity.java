package com.alpha.delta.tifnit4;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.roomorama.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Calendar of the current month: each day with its Umm al-Qura day and its tide coefficient, drawn
 * by CaldroidSampleCustomFragment. The tide screen opens it from its GMT dialogs.
 */
public class MoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moon_layout);
        if (savedInstanceState != null) return;

        Calendar today = Calendar.getInstance();
        CaldroidSampleCustomFragment calendar = new CaldroidSampleCustomFragment();
        Bundle args = new Bundle();
        args.putInt(CaldroidFragment.MONTH, today.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, today.get(Calendar.YEAR));
        calendar.setArguments(args);

        // The cell adapter reads these: the year (an Integer) decides whether coefficients show,
        // the direction picks this month's list, and colour entries paint the cells, none here.
        Map<String, Object> extraData = calendar.getExtraData();
        extraData.put("year", list(today.get(Calendar.YEAR)));
        extraData.put("month", list(today.get(Calendar.MONTH) + 1));
        extraData.put("day", list(today.get(Calendar.DAY_OF_MONTH)));
        extraData.put("direction", "Actual");
        extraData.put("color", new ArrayList<String>());
        extraData.put("spotic", new ArrayList<String>());

        getSupportFragmentManager().beginTransaction().replace(R.id.calendar, calendar).commit();
    }

    private static ArrayList<Integer> list(int value) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
