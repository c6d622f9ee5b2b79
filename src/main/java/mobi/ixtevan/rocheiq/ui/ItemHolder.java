/*
 * Pairs a view with its listener and last reported visibility, false until first shown.
 */
package mobi.ixtevan.rocheiq.ui;

import android.view.View;

class ItemHolder
{
	public View view;
	public VisibilityListener listener;
	

	boolean visible;	
}
