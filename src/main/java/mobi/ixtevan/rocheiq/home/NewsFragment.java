/*
 * Shows events and updates in a list and copies each event into the device calendar. On first
 * creation it sends an events request with NewsFetchHandler as listener. If the saved state holds
 * a news entry, it fills the list at once. populateNews binds the adapter and calls
 * addCalendarEvent for each item whose title-and-start key is missing from the saved calendar
 * record. A key joins that record only after both the event and its reminder have been inserted.
 */
package mobi.ixtevan.rocheiq.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.adapter.NewsAdapter;
import mobi.ixtevan.rocheiq.base.ActivityFragment;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.api.model.News;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.apache.http.NameValuePair;

public class NewsFragment extends ActivityFragment {

	private TextView titleView;
	private ListView newsList;

	ArrayList<News> newsItems;

	@SuppressLint("NewApi")
	@Override
	public void onPostCreate(Bundle savedInstances) {
		Log.v("Dana", "Bundle state "+savedInstances);
		
		titleView = new TextView(context);
		titleView.setText(getResources().getString(R.string.events_updates));
		titleView.setTextColor(getResources().getColor(R.drawable.roche_blue));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    	// Resource 0 clears any background on the title view.
    	titleView.setBackgroundResource(0);
		newsList = (ListView) findView(R.id.newsList);
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
		if (savedInstances != null && savedInstances.containsKey("news")) {
			newsItems = (ArrayList<News>) savedInstances
					.getSerializable("news");
		}
		if (newsItems == null) {
			ApiRequest.eventsRequest(context)
					.setListener(new NewsFetchHandler(this)).execute(new NameValuePair[0]);
		} else {
			populateNews();
		}
	}


	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getLayoutId(Bundle savedInstances) {
		return R.layout.fragment_news;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadContent();
	}

	/**
	 * Inserts one calendar event per item that the saved calendar record does not hold yet.
	 */
	final void populateNews() {
		NewsAdapter newsAdapter = new NewsAdapter(context, newsItems);
		newsList.setAdapter(newsAdapter);
		// The saved record is read again for every item, so an item whose insert failed is tried
		// again on the next call.
		for (News news : newsItems)
			if (!PrefStore.getSavedCalendar(context).contains(news.title+"-"+news.startTime))
				addCalendarEvent(news);
	}

	// Can Use
	// content://com.android.calendar/calendars"
	// OR
	// content://calendar/calendars

	private void addCalendarEvent(News news) {
		Uri insertUri = null;
		// Start times must parse as "yyyy-MM-dd HH:mm:ss" in GMT; a parse failure lands in the
		// catch, and the item is skipped without being recorded.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss",Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Uri calUri = Uri.parse(getCalendarUriBase(activity) + "events");
		ContentResolver cr = activity.getContentResolver();
		ContentValues values = new ContentValues();
		try{
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTime(sdf.parse(news.startTime));
			long start = cal.getTime().getTime();
			// Adds one hour to get the end; the lenient Calendar rolls past midnight, so a 23:30
			// start ends at 00:30 the next day.
			cal.set(Calendar.HOUR, cal.get(Calendar.HOUR)+1);
			long end = cal.getTime().getTime();
			
			values.put(Events.CALENDAR_ID, 1);
			values.put(Events.TITLE, news.title);
			values.put(Events.ALL_DAY, 0);
			values.put(Events.DTSTART, start);
			values.put(Events.DTEND, end);
			values.put(Events.DESCRIPTION, news.subtitle);
			values.put(Events.HAS_ALARM, 1);
			values.put(Events.EVENT_TIMEZONE, "GMT+03:00");

			if (calUri != null)
				insertUri = cr.insert(calUri, values);
	
			calUri = Uri.parse(getCalendarUriBase(activity) + "reminders");
			values = new ContentValues();
			// The reminder is tied to the new event through the id in the last path segment of the
			// insert URI.
			values.put(Reminders.EVENT_ID,
					Long.parseLong(insertUri.getLastPathSegment()));
			values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			// Alerts 120 minutes before the event starts.
			values.put(Reminders.MINUTES, 120);
			if (calUri != null)
				cr.insert(calUri, values);
			// Recorded only after both inserts, so any failure before this line leaves the item to
			// be retried.
			PrefStore.addSavedCalendar(context, news.title+"-"+news.startTime);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Probes the older calendar authority first, then the newer one, and returns the base of the
	 * first whose query yields a cursor, with a trailing slash. Returns null when neither does,
	 * and a query exception counts as no cursor.
	 */
	private String getCalendarUriBase(Activity act) {
		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			// managedQuery ties the cursor to the activity's lifecycle.
			managedCursor = act
					.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}
		}
		return calendarUriBase;
	}

	@Override
	public void loadContent(){
		// The left icon toggles the drawer, and the centre shows the events label.
		HeaderBar.attach(activity.getHeaderLayout()).setLeft(R.drawable.menu,
				new NewsToolbarClickListener(this))
				.setImage(titleView, null)
				.setRight(R.drawable.roche_logo, null)
				.setRight(R.drawable.roche_logo, null)
				.setBackground(getResources().getColor(android.R.color.white))
				.build();

	}


	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.trackScreen("Events_Updates");
	}

}
