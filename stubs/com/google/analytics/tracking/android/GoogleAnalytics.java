/*
 * Stand-in for Google Analytics v3 (a tracking service that can't be had here): it sends nothing
 * and keeps every hit the app sends in memory, in the order sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** Every hit sent through any tracker: its fields, the tracker's own fields included. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(this);
            tracker.set("&tid", trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
