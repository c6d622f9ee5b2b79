package mobi.ixtevan.rocheiq.views;

import android.view.View;

/**
 * Told by DrawerLayout how far its drawer is open, from 0 (closed) to 1 (open).
 */
public interface DrawerListener {

	void onPanelSlide(View panel, float slideOffset);

	void onPanelOpened(View panel);

	void onPanelClosed(View panel);

	void onPanelStateChanged(int state);
}
