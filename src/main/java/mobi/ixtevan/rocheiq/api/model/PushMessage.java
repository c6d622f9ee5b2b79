/*
 * Holds one push notification parsed from JSON. The start time arrives as epoch milliseconds and
 * is kept in a Calendar, which formatDate and formatTime then render as separate date and time
 * strings for display.
 */
package mobi.ixtevan.rocheiq.api.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable{

	private String message;
	private String pushId;

	/**
	 * Uses the device's default time zone, so both formatters show local wall-clock values for the
	 * stored instant.
	 */
	private Calendar calendar;

	public PushMessage(JSONObject json) throws JSONException {
		
		this.pushId = json.getString("pushid");
		this.message = json.getString("message");
		String datestartpush = json.getString("datestartpush");
		// The string must be a whole number of milliseconds since the epoch; anything else throws
		// NumberFormatException out of the constructor.
		Date date = new Date(Long.valueOf(datestartpush));
		this.calendar = Calendar.getInstance();
		this.calendar.setTime(date);
		
		
	}
	
	@SuppressLint("NewApi")
	public String formatDate(){
		
		// Builds "day MonthName year" with an unpadded day and the full English month name
		// whatever the device locale, e.g. day 5 of the third month gives "5 March " followed by
		// the year.
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.DAY_OF_MONTH));
		sb.append(" ").append(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH));
		sb.append(" ").append(calendar.get(Calendar.YEAR));
		return sb.toString();
	}
	
	public String formatTime(){
		// Uses a 24-hour clock, so 9:05 in the evening renders as "21:05".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
		return sdf.format(calendar.getTime());
	}
	
	public String getMessage(){
		return this.message;
	}
	
}
