/*
 * Click handler for the notifications header's left menu icon; it toggles the main activity's
 * navigation drawer.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

class PushToolbarClickListener implements View.OnClickListener {

	final PushFragment fragment;

	PushToolbarClickListener(PushFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.toggleDrawer();
	}

}
