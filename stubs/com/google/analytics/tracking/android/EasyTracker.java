/*
 * Stand-in for Google Analytics v3's EasyTracker: one tracker per process; starting an activity
 * sends an app view hit named after the activity's class.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker(GoogleAnalytics analytics) {
        super(analytics);
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker(GoogleAnalytics.getInstance(context));
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        set("&cd", activity.getClass().getCanonicalName());
        send(MapBuilder.createAppView().build());
    }

    /** Hits are kept as they are sent, so there is nothing left to dispatch. */
    public void activityStop(Activity activity) {
    }
}
