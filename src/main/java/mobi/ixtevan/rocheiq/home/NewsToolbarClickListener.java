/*
 * A click on the news screen's toolbar toggles the drawer of the fragment's main activity.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

class NewsToolbarClickListener implements View.OnClickListener {

	final NewsFragment fragment;

	NewsToolbarClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.toggleDrawer();
	}
}
