/*
 * Shows the About Us screen with the installed app version and a developer link. It also fills the
 * shared header bar on every resume and logs a screen view when the screen is paused.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

public class AboutUsFragment extends mobi.ixtevan.rocheiq.base.ActivityFragment {

	TextView titleView;
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		
		
		// Built here and only attached in loadContent. onPostCreate must run before the first
		// onResume, or the header receives a null view.
		titleView = new TextView(context);
		titleView.setText(getResources().getString(R.string.settings));
		titleView.setTextColor(getResources().getColor(R.drawable.roche_blue));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		titleView.setBackgroundResource(0);
		
		String aboutUsVersion = "";
		try {
			// Reads versionName from the package manager and prefixes "v". If the package lookup
			// fails, it falls back to the fixed label "v1.0.0".
			aboutUsVersion = "v"+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			aboutUsVersion = "v1.0.0";
		}
		
		((TextView) findView(R.id.app_version)).setText(aboutUsVersion);
		findView(R.id.foo).setOnClickListener(new DeveloperLinkClickListener(this));
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_about_us;
	}
	
	@Override
	public void loadContent() {
		// The header layout belongs to the activity and other screens reuse it, so it is rebuilt
		// on each resume to restore this screen's menu button, title and logo.
		HeaderBar.attach(activity.getHeaderLayout())
			.setLeft(R.drawable.menu, new AboutUsClickListener(this))
			.setImage(titleView, null)
			.setRight(R.drawable.roche_logo, null)
			.setRight(R.drawable.roche_logo, null)
			.setBackground(getResources().getColor(android.R.color.white))
			.build();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadContent();	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The screen view is recorded when the user leaves, not when the screen opens.
		AnalyticsTracker.trackScreen("About_Us");
	}
	
}
