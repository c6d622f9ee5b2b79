/*
 * Request listener for the news list. It shows the cached items on start, then replaces them with
 * the server's items and saves those to preferences for the next launch.
 */
package mobi.ixtevan.rocheiq.home;

import android.os.Handler;

import com.fendatra.base.ResponseCallback;

import mobi.ixtevan.rocheiq.base.RequestListener;
import mobi.ixtevan.rocheiq.response.NewsListResponse;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.apache.http.client.ResponseHandler;

class NewsFetchHandler extends RequestListener {

	final NewsFragment fragment;

	public NewsFetchHandler(NewsFragment fragment) {
		super(fragment.mainActivity, false);
		this.fragment = fragment;
	}

	@Override
	public void onStart(ResponseCallback<String> callback) {
		super.onStart(callback);
		// The cache is read twice: once for the size check and once for the list. The cached list
		// is shown only when it holds at least one item.
		if (PrefStore.getNews(fragment.context).size() > 0) {
	    	fragment.newsItems = PrefStore.getNews(fragment.context);
	    	new Handler().post(new CachedNewsRunnable(this));
	    }
	}

	@Override
	public void onResponse(ResponseCallback<String> callback,
			ResponseHandler<String> response) {
		// Skips all updates if the activity is closing. A late response then neither touches views
		// nor overwrites the cache.
		if (!getActivity().isFinishing()) {
			fragment.mainActivity.hideProgress();
			NewsListResponse res = (NewsListResponse) response;

			// The server list replaces the cached one even when it is empty, and it is saved
			// before the list view is refreshed.
			fragment.newsItems = res.getItems();
			PrefStore.saveNews(fragment.context, fragment.newsItems);

			new Handler().post(new NewsRefreshRunnable(this));
		}
	}
}
