/*
 * Click handler for the approvals header's home icon; it asks the fragment's background source to
 * reload the menu.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

class ApprovalsToolbarClickListener implements View.OnClickListener {

	final ApprovalsFragment fragment;
	
	ApprovalsToolbarClickListener(ApprovalsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.backgroundSource.reloadMenu();
	}
}
