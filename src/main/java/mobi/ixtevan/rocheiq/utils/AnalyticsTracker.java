/*
 * Static wrapper that sends screen views and events to Google Analytics through one shared
 * Tracker. start() must run first: until it sets enabled, every tracking call returns without
 * doing anything, and tracker is still null.
 */
package mobi.ixtevan.rocheiq.utils;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsTracker {
	
	public static String trackingId = "";
	public static Boolean enabled = false;
	public static EasyTracker easyTracker;
	public static Tracker tracker;
	
	public static String label = "";
	
	public static void start(Context context, String trackingId) {
		enabled = true;

		if (enabled) {
			easyTracker = EasyTracker.getInstance(context);
			easyTracker.set("&tid", trackingId);
			tracker = GoogleAnalytics.getInstance(context).getTracker(trackingId);
			
		}
		
	}
	
	public static void trackScreen(String viewName) {
		if (enabled) {
			// The screen name stays set on the shared tracker, so later event hits carry it too.
			tracker.set("&cd", viewName);
	        tracker.send(MapBuilder.createAppView().build());
	        
		}
		
	}
	
	public static void trackEvent(String type, String selectedItem) {
		if (enabled) {
			// Every event sent from here has category UX, the type as action, the item as label
			// and value 1.
			sendEvent("UX", type, selectedItem, 1L);
			
		}
		
	}
	
	public static void sendEvent(String category, String action, String label, long value) {
		if (enabled) {
			tracker.send(MapBuilder.createEvent(category, action, label, value).build());
			
		}
		
	}
	
	
}
