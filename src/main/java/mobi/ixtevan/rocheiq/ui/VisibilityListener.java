/*
 * Callbacks posted to an item's view when it starts or stops intersecting the scroll view's
 * drawing rect.
 */
package mobi.ixtevan.rocheiq.ui;

import android.view.View;

public  interface VisibilityListener {

	public void onViewShown(View view);
	public void onViewHidden(View view);
	
}
