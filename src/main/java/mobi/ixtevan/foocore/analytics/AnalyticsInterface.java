/*
 * Declares the provider-specific operations behind FooAnalytics, whose public send methods check
 * isTracked before calling them; _init is reached through init.
 */
package mobi.ixtevan.foocore.analytics;

import android.content.Context;

public interface AnalyticsInterface {



	void _sendScreen(String name);
	
	void _sendAction(String action_name, String action_label);
	
	void _sendClick(String click_name, String click_label);
	
	void _sendScreenAction(String action_name);
	
	void _sendScreenClick(String click_name);
	
	void _sendCrash(Exception e);
	
	void _sendCrash(String error);
	
	void _sendException(Exception e);
	
	void _sendEvent(String category, String event, String screen_label, long value);
	
	void _sendTiming(String timing_category, String timing_var, String timing_label, long value);
	
	void _init(Context c, String AnalyticsCode);
}
