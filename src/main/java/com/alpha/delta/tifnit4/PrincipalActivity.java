/*
 * Binds the home screen's spinners, buttons and switches. Each spinner starts on the stored value
 * and writes the chosen entry back: to the default preferences, or for the dim colour to the
 * "switch" file. Each button starts one screen, and the two maps also get "count". Each switch
 * stores its state under its own key in "switch", and some also start or stop a service. The SIM
 * country is overwritten on every create.
 */
package com.alpha.delta.tifnit4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.Arrays;

/**
 * Home screen and launcher. It opens the screens that nothing else starts, and writes the settings
 * that they read: the country and language, the SIM's country, the 12 or 24 h clock, the night mode
 * and its colour, and the prayer-time notifications.
 */
public class PrincipalActivity extends AppCompatActivity {

    /**
     * Entry order must match the spinner's items, since position i stores LANGUAGES[i]; the first
     * item stores the empty language, which MatajirAddActivity passes to Locale as it is.
     */
    static final String[] LANGUAGES = {"", "fr", "en"};
    static final String[] DIM_COLORS = {"yellow", "orange", "black"};
    static final String[] HOURS = {"12", "24"};

    interface Choice {
        void chosen(int position);
    }

    interface Toggle {
        void toggled(boolean on);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal_layout);

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences switches = getSharedPreferences("switch", MODE_PRIVATE);
        final String[] countries = getResources().getStringArray(R.array.countries);
        // indexOf gives -1 when the stored country is not in the array, as for the default "", and
        // choose then shows position 0.
        choose(R.id.country, Arrays.asList(countries).indexOf(settings.getString("checkedCountry", "")),
                position -> settings.edit().putString("checkedCountry", countries[position]).apply());
        choose(R.id.language, Arrays.asList(LANGUAGES).indexOf(settings.getString("selectedlang", "")),
                position -> settings.edit().putString("selectedlang", LANGUAGES[position]).apply());
        choose(R.id.hours, Arrays.asList(HOURS).indexOf(settings.getString("timforcast", "")),
                position -> settings.edit().putString("timforcast", HOURS[position]).apply());
        // Written on each create, so the code in MatajirAddActivity's mail carries the SIM country
        // seen when this screen last opened; getSimCountryIso can be empty without a SIM.
        settings.edit().putString("countryCodeShared", ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso()).apply();
        // The default "yellow" is index 0, so an unset colour and the first entry look the same.
        choose(R.id.dimColor, Arrays.asList(DIM_COLORS).indexOf(switches.getString("dimColor", "yellow")),
                position -> switches.edit().putString("dimColor", DIM_COLORS[position]).apply());

        // The two maps read "count" when they cap the zoom of a user who has not activated the app.
        open(R.id.spots, MainActivity.class, "1");
        open(R.id.shops, MatajirSaydActivity.class, "1");
        open(R.id.tides, JazrActivity.class, null);
        open(R.id.weather, Ta9sActivity.class, null);
        open(R.id.knots, KnotsActivity.class, null);
        open(R.id.push, PushActivity.class, null);
        open(R.id.startPage, StartAdActivity.class, null);
        open(R.id.about, AboutActivity.class, null);

        // toggle stores the new state before this runs; switching on starts DrawOverAppsService as
        // a foreground service and switching off stops it.
        toggle(switches, R.id.nightMode, "nightMode", on -> {
            Intent dimmer = new Intent(this, DrawOverAppsService.class);
            if (on) ContextCompat.startForegroundService(this, dimmer);
            else stopService(dimmer);
        });
        // Only the stored flag changes here; no service is started or stopped.
        toggle(switches, R.id.dimLight, "dimLight", null);
        // Only switching on acts, starting SalaTimes once to set today's alarms; switching off
        // leaves any alarms already set in place.
        toggle(switches, R.id.salt, "salt", on -> {
            if (on) startService(new Intent(this, SalaTimes.class));
        });
        toggle(switches, R.id.fajr, "fajr", null);
    }

    private void choose(int spinnerId, int current, final Choice choice) {
        Spinner spinner = findViewById(spinnerId);
        // Math.max turns the -1 of an unknown stored value into the first item.
        spinner.setSelection(Math.max(current, 0));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                choice.chosen(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * count is put only when non-null, so the other screens get no "count" extra at all.
     */
    private void open(int buttonId, final Class<?> screen, final String count) {
        findViewById(buttonId).setOnClickListener(v -> {
            Intent intent = new Intent(this, screen);
            if (count != null) intent.putExtra("count", count);
            startActivity(intent);
        });
    }

    /**
     * The switch is set before its listener is attached, so restoring the stored state neither
     * writes it back nor runs then.
     */
    private void toggle(final SharedPreferences switches, int switchId, final String key, final Toggle then) {
        CompoundButton button = findViewById(switchId);
        button.setChecked(switches.getBoolean(key, false));
        button.setOnCheckedChangeListener((view, on) -> {
            switches.edit().putBoolean(key, on).apply();
            if (then != null) then.toggled(on);
        });
    }
}
