package com.alpha.delta.tifnit4;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forecast screen of one place of the weather list. The list hands the place under the key of its
 * row number: a tapped row with its name, the saved place with its number and its country under
 * "countri". The screen shows which place it is.
 */
public class MeteoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_text);
        Bundle extras = getIntent().getExtras();
        String place = "";
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!key.matches("\\d+")) continue;
                Object value = extras.get(key);
                place = value instanceof String ? (String) value : extras.getString("countri") + " " + (Integer.parseInt(key) + 1);
            }
        }
        ((TextView) findViewById(R.id.text)).setText(place);
    }
}
