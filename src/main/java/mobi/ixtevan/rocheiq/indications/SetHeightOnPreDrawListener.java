/*
 * Sizes a trial page's list footer to the font bar's height once the bar is measured, so the list
 * ends with empty space as tall as the bar.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class SetHeightOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
    {
    	
    	final TrialsPagerAdapter adapter;
    	
    	SetHeightOnPreDrawListener(final TrialsPagerAdapter pagerAdapter, final RelativeLayout footer, final View fontBar){
			super();
			adapter = pagerAdapter;
			this.layout = footer;
			this.view = fontBar;
		}
    	
    	private final RelativeLayout layout;
    	private final View view;
    	
			@Override
			public boolean onPreDraw()
			{
				// Runs once: the listener removes itself, and returning false cancels this pass so
				// the next draw uses the new height.
				final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, view.getHeight());
				layout.setLayoutParams(params);
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
		}
    }
