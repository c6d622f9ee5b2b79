/*
 * Fragment base that draws the home screen's picture behind its own view. On every resume it
 * fetches the home fragment from the Main host, copies that fragment's bitmap onto this view as a
 * darkened background, then calls the subclass's loadContent. refreshBackground reapplies the same
 * background at any later time.
 */
package mobi.ixtevan.rocheiq.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import mobi.ixtevan.rocheiq.Main;
import mobi.ixtevan.rocheiq.home.HomeFragment;

public abstract class BackgroundFragment extends BaseFragment {

	public HomeFragment backgroundSource;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		backgroundSource = ((Main) getActivity()).getHomeFragment();
		applyBackground();
		loadContent();
	}

	protected void applyBackground() {
		// backgroundSource is only set in onResume, so this needs a resume to have run first. A
		// null bitmap leaves the current background untouched.
		Bitmap b = backgroundSource.getBackground();
		if (b != null) {
			BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
			// A half-opaque black tint in DARKEN mode dims the whole picture.
			drawable.setColorFilter(Color.argb(128, 0, 0, 0), PorterDuff.Mode.DARKEN);
			getView().setBackgroundDrawable(drawable);
		}
	}

	public void refreshBackground() {
		applyBackground();
	}

	@Override
	public abstract void loadContent();
}
