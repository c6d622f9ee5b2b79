/*
 * Stand-in for Google Analytics v3's Tracker: fields set on it go with every hit it sends, and
 * the hits are kept by GoogleAnalytics instead of being sent.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<String, String>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        synchronized (analytics) {
            analytics.hits.add(hit);
        }
    }
}
