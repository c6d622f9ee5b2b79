/*
 * Opens the details screen for the tapped news row, passing the whole News object as the "news"
 * extra.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mobi.ixtevan.rocheiq.NewsDetailsActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsFragment fragment;

	NewsItemClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				NewsDetailsActivity.class);
		// The row position indexes newsItems directly, so the adapter must display that list in
		// the same order.
		intent.putExtra("news",
				fragment.newsItems.get(position));
		fragment.startActivity(intent);
	}
}
