package com.alpha.delta.tifnit4;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for adding a shop to the shops map. The shops map hands the kind of shop under "shop":
 * "normal", or "golden" for a subscriber's featured shop. The screen shows which kind it is.
 */
public class MatajirAddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_text);
        String shop = getIntent().getStringExtra("shop");
        ((TextView) findViewById(R.id.text)).setText("golden".equals(shop) ? "Golden shop" : "Shop");
    }
}
