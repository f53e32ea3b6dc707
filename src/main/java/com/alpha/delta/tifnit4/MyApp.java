package com.alpha.delta.tifnit4;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. It hands the screens the Google Analytics tracker that they log their views and
 * events to, one per tracker name, made on first use, and puts each screen's label in its toolbar in
 * the language that the screen has set.
 */
public class MyApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Android reads a screen's label before its onCreate sets the chosen language; it is read
        // again once that has run.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    int label = getPackageManager().getActivityInfo(activity.getComponentName(), 0).labelRes;
                    if (label != 0) activity.setTitle(label);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-00000000-1"));
        }
        return mTrackers.get(trackerId);
    }
}
