package mobi.ixtevan.rocheiq.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final NewsFragment fragment;

	RefreshClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.toggleDrawer();
	}
}
