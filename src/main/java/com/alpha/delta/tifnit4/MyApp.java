package com.alpha.delta.tifnit4;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. It hands the screens the Google Analytics tracker that they log their views and
 * events to, one per tracker name, made on first use.
 */
public class MyApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-00000000-1"));
        }
        return mTrackers.get(trackerId);
    }
}
