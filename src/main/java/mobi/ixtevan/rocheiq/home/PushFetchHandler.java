/*
 * Request listener for push messages. It shows the cached messages on start, then replaces them
 * with the server's entries and saves those to preferences.
 */
package mobi.ixtevan.rocheiq.home;

import android.os.Handler;

import com.fendatra.base.ResponseCallback;

import mobi.ixtevan.rocheiq.base.RequestListener;
import mobi.ixtevan.rocheiq.response.EntryListResponse;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.apache.http.client.ResponseHandler;

class PushFetchHandler extends RequestListener {

	final PushFragment fragment;

	public PushFetchHandler(PushFragment fragment) {
		super(fragment.mainActivity, false);
		this.fragment = fragment;
	}

	@Override
	public void onStart(ResponseCallback<String> callback) {
		super.onStart(callback);
		// Shows cached messages only when at least one is stored; otherwise the list stays as it
		// was until the response arrives.
		if (PrefStore.getPushNews(fragment.context).size() > 0) {
			fragment.pushNews = PrefStore.getPushNews(fragment.context);
			new Handler().post(new CachedPushRunnable(this));
		}
	}

	@Override
	public void onResponse(ResponseCallback<String> callback,
			ResponseHandler<String> response) {
		// A response that arrives while the activity is finishing is dropped entirely, so neither
		// the cache nor the list changes.
		if (!getActivity().isFinishing()) {
			fragment.mainActivity.hideProgress();
			EntryListResponse res = (EntryListResponse) response;

			// The response must be an EntryListResponse; another type throws ClassCastException
			// here.
			fragment.pushNews = res.getEntries();
			
			PrefStore.savePushNews(fragment.context, fragment.pushNews);

			new Handler().post(new PushFetchRunnable(this));
		}
	}
}
