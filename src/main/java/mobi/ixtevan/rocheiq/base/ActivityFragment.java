/*
 * Fragment base that keeps its host, cast to Main, in a public field once attached; attaching to a
 * host of any other type throws a ClassCastException.
 */
package mobi.ixtevan.rocheiq.base;

import android.app.Activity;

import mobi.ixtevan.rocheiq.Main;

public abstract class ActivityFragment extends BaseFragment {

	public Main mainActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.mainActivity = (Main)activity;
	}
	
}
