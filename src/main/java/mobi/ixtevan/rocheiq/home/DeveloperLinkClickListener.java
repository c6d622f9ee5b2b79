package mobi.ixtevan.rocheiq.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.ixtevan.rocheiq.R;

/**
 * The developer link on the About Us screen opens the developer's web address.
 */
class DeveloperLinkClickListener implements View.OnClickListener {

	final AboutUsFragment fragment;

	DeveloperLinkClickListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.developer_link))));
	}
}
