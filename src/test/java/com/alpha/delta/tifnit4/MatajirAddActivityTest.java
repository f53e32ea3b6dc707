package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatajirAddActivityTest {
    @Test
    public void itShowsWhichKindOfShopIsAdded() {
        Intent golden = new Intent(RuntimeEnvironment.getApplication(), MatajirAddActivity.class).putExtra("shop", "golden");
        MatajirAddActivity activity = Robolectric.buildActivity(MatajirAddActivity.class, golden).setup().get();
        assertEquals("Golden shop", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }
}
