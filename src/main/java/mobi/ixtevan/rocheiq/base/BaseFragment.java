/*
 * Fragment base that adapts the library fragment's lifecycle hooks. onPostInflate forwards to the
 * subclass's onPostCreate, and onAttach keeps the host, cast to Main, in a protected field.
 * Subclasses must also supply loadContent.
 */
package mobi.ixtevan.rocheiq.base;

import android.app.Activity;
import android.os.Bundle;

import mobi.ixtevan.rocheiq.Main;

public abstract class BaseFragment extends com.fendatra.util.ui.activity.BaseFragment {

	protected Main activity;

	@Override
	public void onPreCreate(Bundle icicle) {

	}

	@Override
	public void onSetupViews(Bundle savedInstanceState) {
	}

	@Override
	public void onPostInflate(Bundle savedInstanceState) {
		onPostCreate(savedInstanceState);
	}

	/**
	 * Called once the layout is inflated, to look up and set up the fragment's views.
	 */
	public abstract void onPostCreate(Bundle savedInstanceState);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (Main) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	public abstract void loadContent();
	
}
