/*
 * Shows the list of push notifications. It starts a network request when the screen is created,
 * and the request's listener fills the list first from the cache, then from the server. The header
 * gets a drawer button, and a screen view is logged on pause.
 */
package mobi.ixtevan.rocheiq.home;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.adapter.PushNewsAdapter;
import mobi.ixtevan.rocheiq.base.ActivityFragment;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.api.model.PushMessage;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

import org.apache.http.NameValuePair;

@SuppressWarnings("unchecked")
public class PushFragment extends ActivityFragment {

	
	/**
	 * Package-visible so PushFetchHandler can replace it from the cache and from the response
	 * before the runnables call refreshAdapter.
	 */
	ArrayList<PushMessage> pushNews;
	private TextView titleView;
	private ListView listView;
	@Override
	public void onPostCreate(Bundle savedInstanceState) {

		Log.v("Pat", "Bundle state " + savedInstanceState);
		listView = (ListView) findView(R.id.pushNewsList);

		titleView = new TextView(context);
		titleView.setText(getResources().getString(R.string.notifications));
		titleView.setTextColor(getResources().getColor(R.drawable.roche_blue));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		titleView.setBackgroundResource(0);

		// Saved messages are restored here, but the request below runs regardless and replaces
		// them once its listener gets a cached or server list.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("pushnews")) {
			this.pushNews = (ArrayList<PushMessage>) savedInstanceState
					.getSerializable("pushnews");

		}
		// The request runs with no extra parameters. listView and titleView are set above first,
		// because the listener's runnables and loadContent use them.
		ApiRequest.pushNewsRequest(context).setListener(new PushFetchHandler(this)).execute(new NameValuePair[0]);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_push;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadContent();
	}

	/**
	 * Creates a new adapter on each call instead of updating the old one, so the list always
	 * reflects the current pushNews reference.
	 */
	final void refreshAdapter() {
		listView.setAdapter(new PushNewsAdapter(context, pushNews));
	}

	@Override
	public void loadContent() {
		// Rebuilt on every resume because the header layout is shared with other screens.
		HeaderBar.attach(activity.getHeaderLayout())
				 .setLeft(R.drawable.menu, new PushToolbarClickListener(this))
				 .setImage(titleView, null)
				 .setRight(R.drawable.roche_logo, null)
				 .setRight(R.drawable.roche_logo, null)
				 .setBackground(getResources().getColor(android.R.color.white))
				 .build();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.trackScreen("Notifications");
	}

}
