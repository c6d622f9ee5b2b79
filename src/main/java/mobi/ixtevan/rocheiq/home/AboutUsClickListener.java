/*
 * Click handler for the About Us header's left menu icon; it opens or closes the main activity's
 * navigation drawer.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {

	final AboutUsFragment fragment;

	AboutUsClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.toggleDrawer();
	}

}
