/*
 * Supplies the pager pages for the category at the fragment's selectedStudyIndex, one page per
 * study item. Each page inflates a trial layout. Its expandable list is backed by a
 * TrialFieldAdapter built from the item's fields and chart lists, and its font buttons resize that
 * adapter's text. Each page view serves as both the key object and the view, and destroyItem
 * removes it from the container.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import mobi.ixtevan.rocheiq.App;
import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.adapter.TrialFieldAdapter;

class TrialsPagerAdapter extends PagerAdapter
    {
    	
    	final ClinicalTrialsFragment fragment;
    	
    	TrialsPagerAdapter(final ClinicalTrialsFragment clinicalTrialsFragment, final Bundle savedInstanceState)
		{
			super();
			fragment = clinicalTrialsFragment;
			// Saved state handed to onGetLayoutInflater for every page; it may be null on a first
			// creation.
			args = savedInstanceState;
		}

		private final Bundle args;
    	
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            return createPage(container, position);
        }

		@Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Number of items in the selected category; a change takes effect only when the
            // adapter is set again, as TabSelectListener does.
            return fragment.studies.get(fragment.selectedStudyIndex).items.size();
        }
        
        @SuppressLint("NewApi")
		public View createPage(final ViewGroup container, final int position) {
        	final LayoutInflater inflater = fragment.onGetLayoutInflater(args);
        	final View view = inflater.inflate(R.layout.item_clinical_trials, null);
        	
        	
        	final TrialFieldAdapter fieldAdapter = new TrialFieldAdapter(fragment.context, fragment.studies.get(fragment.selectedStudyIndex).items.get(position).fields,
        			fragment.studies.get(fragment.selectedStudyIndex).items.get(position).armsCharts, 
        			fragment.studies.get(fragment.selectedStudyIndex).items.get(position).primaryCharts, 
        			fragment.studies.get(fragment.selectedStudyIndex).items.get(position).secondaryCharts, 
        			fragment.studies.get(fragment.selectedStudyIndex).items.get(position).safetyCharts);
        	
        	view.findViewById(R.id.increase_font).setOnClickListener(new IncreaseFontListener(this, fieldAdapter));
        	view.findViewById(R.id.decrease_font).setOnClickListener(new DecreaseFontListener(this, fieldAdapter));
        	
        	
        	final ExpandableListView details = (ExpandableListView) view.findViewById(R.id.currentTrialsDetailsList);
        	
        	final View fontBar = view.findViewById(R.id.font_size_layout);
        	
           	final RelativeLayout footer = new RelativeLayout(fragment.context);
        	
        	// The footer takes the font bar's height once the bar is measured; the bar's width is
        	// half the screen.
        	fontBar.getViewTreeObserver().addOnPreDrawListener(new SetHeightOnPreDrawListener(this, footer, fontBar));
        	fontBar.getLayoutParams().width = App.getScreenWidth() / 2;
        	
        	DisplayMetrics metrics = new DisplayMetrics();
        	fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	final int width = metrics.widthPixels;
        	
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
    		{
    			// Puts the group indicator at the right edge, from 57 dp to 3 dp inside it; e.g.
    			// density 2 and a 1080 px width give bounds 966 to 1074. The relative variant
    			// exists only from API 18.
    			details.setIndicatorBoundsRelative(width - dpToPx(57), width - dpToPx(3));
    		}
    		else
    		{
		        details.setIndicatorBounds(width - dpToPx(57), width - dpToPx(3));
    		}
	        details.setFocusable(false);
	        // Added before setAdapter, which older ListView versions require for footers.
	        details.addFooterView(footer);
        	details.setAdapter(fieldAdapter);
        	
            // The view itself is returned as the key, which isViewFromObject compares by identity.
            container.addView(view, 0);
            return view;
        }
        
        public int dpToPx(final float dp)
        {
			final float scale = fragment.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel, e.g. 57 dp at density 1.5 gives 85.5 + 0.5 = 86.
			return (int) (dp * scale + 0.5f);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
        	// The tab title is the item's name in the selected category.
        	return fragment.studies.get(fragment.selectedStudyIndex).items.get(position).getName();
        }
    }
