package com.alpha.delta.tifnit4;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Screen for adding a shop to the shops map. The shops map hands the kind of shop under "shop":
 * "normal", or "golden" for a subscriber's featured shop. The user fills in the shop's fields and
 * sends them by mail with the position where the user is, as the add-a-spot map sends a spot.
 */
public class MatajirAddActivity extends AppCompatActivity {

    private static final int[] FIELDS = {R.id.shopName, R.id.shopPhone, R.id.shopHours, R.id.shopFacebook, R.id.shopWeb};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and resource strings inflate in the chosen language, as on the other screens.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(new Locale(settings.getString("selectedlang", "")));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setContentView(R.layout.matajir_add);

        final boolean golden = "golden".equals(getIntent().getStringExtra("shop"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_title)).setText(golden ? R.string.add_golden_shop : R.string.add_shop);
        findViewById(R.id.shopSend).setOnClickListener(v -> send(golden, settings.getString("countryCodeShared", "")));
    }

    private void send(boolean golden, String countryCodeSim) {
        // Every part of the name separated by "_ " needs at least four characters, as for a spot.
        for (String part : text(R.id.shopName).split("_ ")) {
            if (part.length() < 4) {
                Toast.makeText(this, part.isEmpty() ? R.string.shop_name_required : R.string.incorrect_name, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        double[] place = SalaTimes.lastPlace(this);
        if (place == null) {
            Toast.makeText(this, R.string.waiting_position, Toast.LENGTH_LONG).show();
            return;
        }

        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The code joins device id, SIM country, Android release and version code with "*".
        String code = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "*" + countryCodeSim + "*" + Build.VERSION.RELEASE + "*" + versionCode;
        StringBuilder body = new StringBuilder();
        for (int field : FIELDS) {
            body.append(((EditText) findViewById(field)).getHint()).append(": ").append(text(field)).append("\n\n");
        }
        body.append(getString(R.string.latitude)).append(": ").append(place[0]).append("\n\n")
                .append(getString(R.string.longitude)).append(": ").append(place[1]).append("\n\n");

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(golden ? R.string.golden_shop_subject : R.string.shop_subject, code));
        emailIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.no_mail, Toast.LENGTH_SHORT).show();
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
