/*
 * Base class for analytics providers whose public send methods drop calls unless isTracked is
 * true, then delegate to the underscore methods. Several of those map UX actions, clicks and
 * crashes onto events through sendEvent. init copies the tracked flag from CrashGuardSpace before
 * calling _init, so calls made before init are dropped. A timing pairs startTiming with a later
 * sendTiming on the same event, category and label, keyed by the hash of those three strings.
 */
package mobi.ixtevan.foocore.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mobi.ixtevan.crashguard.apps.CrashGuardSpace;

@SuppressLint("UseSparseArrays")
public abstract class FooAnalytics implements AnalyticsInterface {

	
	public FooAnalytics(){

	}
	public String trackingID = "";
	public Boolean isTracked = false;
	public String activeScreenName = "";
	/**
	 * Maps the hash of an event, category and label triple to its timer; an entry lives from
	 * startTiming until the matching sendTiming.
	 */
	HashMap<Integer, Timer> timers = new HashMap<Integer,Timer>();

	public void sendTiming(String event, String category, String label){
		TrackingEvent track = new TrackingEvent();
		track.event=event;
		track.category=category;
		track.label=label;
		int ID = track.hashCode();
		// Without a prior startTiming for the same triple nothing is sent; removing the entry
		// afterwards means each timing is reported once.
		if(timers.containsKey(ID)){
			long mS = timers.get(ID).getTime();
			this.sendTiming(category,event,label,mS);
			timers.remove(ID);
		}

	}

	public void startTiming( String event, String category, String label){
		TrackingEvent track = new TrackingEvent();
		track.event=event;
		track.category=category;
		track.label=label;
		int ID = track.hashCode();
		// A second start for a running triple is ignored, so time is measured from the first call.
		if(!timers.containsKey(ID)){
			Timer timer = new Timer();
			timer.startMeasuring();
			timers.put(ID,timer);
		}
	}

	/**
	 * Unlike sendScreen, this skips the isTracked check, and it records the name used by the
	 * screen action and click methods.
	 */
	public void startTrackingScreen(String screen_name){
		setActiveScreen(screen_name);
		_sendScreen(screen_name);
	}
	
	@Override
	public void _sendAction(String action_name, String action_label) {
		sendEvent("UX", action_name + "/Action", action_label,1L);
	}
	@Override
	public void _sendClick(String click_name, String click_label) {
		sendEvent("UX", click_name + "/Click", click_label,1L);
	}

	@Override
	public void _sendScreenAction(String action_name) {
		// For screen "Home" and action "Save" this sends action "Home/Action" with label "Save";
		// before any screen is set the prefix is empty.
		sendEvent("UX", activeScreenName + "/Action", action_name,1L);
		
	}

	@Override
	public void _sendScreenClick(String click_name) {
		sendEvent("UX", activeScreenName + "/Click", click_name,1L);
	}

	@Override
	public void _sendCrash(Exception e) {
		sendEvent("PROBLEMS", "Crash", Log.getStackTraceString(e),1L);

	}
	
	public void setActiveScreen(String screenName){
		this.activeScreenName=screenName;
	}

	public String getActiveScreenName(){
		return this.activeScreenName;
	}
	
	public void init(Context c, String apiCode){
		
		
		// Read only here, so later changes to CrashGuardSpace do not affect this instance.
		isTracked = CrashGuardSpace.isAnalyticsTracked();
		
		_init(c,apiCode);
	}
	
	public void sendScreen(String name){
		
		if(isTracked)_sendScreen(name);
	}
		
	public void sendAction(String action_name, String action_label){
		
		if(isTracked)_sendAction(action_name,action_label);
	}
	
	public void sendClick(String click_name, String click_label){
		
		if(isTracked)_sendClick(click_name,click_label);
	}
	
	
	public void sendScreenAction(String action_name){
	
		if(isTracked)_sendScreenAction(action_name);
	}
	

	public void sendScreenClick(String click_name){
		
		if(isTracked)_sendScreenClick(click_name);
	}

	public void sendCrash(Exception e){
		
		if(isTracked)_sendCrash(e);
	}
	
	public void sendCrash(String error){
		
		if(isTracked){
			_sendCrash(error);
			// Sends both the provider crash call and a PROBLEMS/CRASH event, while
			// sendCrash(Exception) goes only through _sendCrash.
			sendEvent("PROBLEMS", "CRASH", error,1L);
		}
	}
	
	public void sendException(Exception e){
		if(isTracked){
			
			_sendException(e);
			sendEvent("PROBLEMS", "EXCEPTION", Log.getStackTraceString(e),1L);
		}
	}

	public void sendTiming(String timing_category, String timing_var, String timing_label, long value){
		
		if(isTracked)	_sendTiming(timing_category, timing_var, timing_label, value);
	}
	
	public void sendEvent(String category, String action, String screen_label, long value){
		
		if(isTracked)	_sendEvent(category, action, screen_label, value);
	}
}
