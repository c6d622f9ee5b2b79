/*
 * Shows the clinical studies of one indication, optionally narrowed to a therapy, as a row of
 * header tabs over a ViewPager of trial pages. onCreate reads the studies list and related objects
 * from the arguments written by newInstance. onPostCreate then wires the pager to a
 * TrialsPagerAdapter and builds the header through loadContent. The shared state is
 * selectedStudyIndex: the adapter reads it for page count, titles and contents, and
 * TabSelectListener changes it and sets the adapter again so the pages follow the chosen tab.
 */
package mobi.ixtevan.rocheiq.indications;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.model.Category;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;
import mobi.ixtevan.rocheiq.views.PagerSlidingTabStrip;

public class ClinicalTrialsFragment extends BackgroundFragment {

	/**
	 * Argument keys; newInstance and onCreate must use the same ones.
	 */
	static final String INDICATION = "indication";
	static final String THERAPY = "therapy";
	static final String MEDICINE = "medicine";
	static final String STUDIES = "studies";
	
	/**
	 * Categories shown as tabs; onCreate replaces this list with the one passed through the
	 * arguments.
	 */
	ArrayList<Category> studies = new ArrayList<Category>();
	
	Indication indication;
	
	Therapy therapy;
	Medicine medicine;
	/**
	 * Index into studies of the tab whose items the pager shows; TrialsPagerAdapter reads it on
	 * every call.
	 */
	int selectedStudyIndex = 0;
	
	ViewPager pager;
	
	PagerSlidingTabStrip tabs;
	
	LinearLayout tabContainer;
	
	PagerAdapter pagerAdapter;
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
        pager = (ViewPager) findView(R.id.pager);
        tabs = (PagerSlidingTabStrip) findView(R.id.tabs);
        tabs.setIndicatorColor(Color.rgb(30,186,231));
        // Shrinks the indicator by a third with integer division, e.g. height 6 gives 6 - 2 = 4.
        tabs.setIndicatorHeight(tabs.getIndicatorHeight() - (tabs.getIndicatorHeight()/3));
        pagerAdapter = new TrialsPagerAdapter(ClinicalTrialsFragment.this, savedInstanceState);
        pager.setAdapter(pagerAdapter);
        // Keeps every page of the category selected at this point (index 0 on creation) alive off
        // screen; the limit is taken only once, here.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabs.setViewPager(pager);
		loadContent();
	}
	
	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_clinical_trials;
	}
	
	@Override
	public void loadContent() {
		buildTabs();
		
		// The header's image slot holds the tab row built just above, so buildTabs must run first;
		// the right button reloads the menu.
		HeaderBar.attach(activity.getHeaderLayout())
			.setRight(R.drawable.home,
					  new ReloadTrialsListener(this))
			.setImage(tabContainer, null)
			.setBackground(getResources().getColor(android.R.color.white))
			.build();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// indication must be non-null because both tracking branches read its name; therapy may be
		// null, and then it is left out of the screen path.
		indication = (Indication) getArguments().getSerializable(INDICATION);
		therapy = (Therapy) getArguments().getSerializable(THERAPY);
		medicine = (Medicine) getArguments().getSerializable(MEDICINE);
		studies = (ArrayList<Category>) getArguments().getSerializable(STUDIES);
		
		if (therapy != null)
			AnalyticsTracker.trackScreen("Clinical_Trials/" + indication.getName() + "/" + therapy.getName());
		else
			AnalyticsTracker.trackScreen("Clinical_Trials/" + indication.getName());
	}
	
	private void buildTabs() {
		tabContainer = new LinearLayout(context);
		final ArrayList<TextView> btns = new ArrayList<TextView>();
	
		// One study gets a single standalone tab with no click listener. Otherwise the first tab
		// takes the left shape, the last the right shape and any between them the middle shape, so
		// two studies give left and right only. An empty list adds no tab.
		switch (studies.size()){
		
		case 1:
			
			TextView single = new TextView(context);
			
			single.setText(studies.get(0).getName());
			single.setClickable(true);
			single.setBackgroundResource(R.drawable.clinical_trials_top_button);
			single.setTextColor(Color.WHITE);
			single.setSelected(true);
			
			tabContainer.addView(single);
			
			break;
		default:
			for (int i = 0; i < studies.size(); i++){
				
				final TextView item = new TextView(context);
				
				if (i == 0) {
					item.setText(studies.get(i).getName());
					item.setClickable(true);
				
					item.setBackgroundResource(R.drawable.clinical_trials_left_top_button);
					item.setTextColor(Color.WHITE);
					item.setSelected(true);
				}
				else if (i == studies.size() - 1)
				{
					item.setText(studies.get(i).getName());
					item.setClickable(true);
					item.setBackgroundResource(R.drawable.clinical_trials_right_top_button);
					item.setTextColor(getResources().getColor(R.color.clinical_trials_top_text));
				}
				else {
					item.setText(studies.get(i).getName());
					item.setClickable(true);
					item.setBackgroundResource(R.drawable.clinical_trials_middle_top_button);
					item.setTextColor(getResources().getColor(R.color.clinical_trials_top_text));
				}

				// Every listener shares btns, which is complete only after the loop, so by the
				// time a click arrives it sees the whole tab set.
				item.setOnClickListener(new TabSelectListener(this, btns, item, i));
				btns.add(item);
				tabContainer.addView(item);
			}
			break;
		}
	}

	/**
	 * Packs the four values into the argument bundle that onCreate reads back; t may be null.
	 */
	public static BaseFragment newInstance(Indication i, Therapy t, Medicine m, ArrayList<Category> studies) {
		ClinicalTrialsFragment f = new ClinicalTrialsFragment();
		Bundle args = new Bundle();
		args.putSerializable(INDICATION, i);
		args.putSerializable(THERAPY, t);
		args.putSerializable(MEDICINE, m);
		args.putSerializable(STUDIES, studies);
		f.setArguments(args);
		return f;
	}
	
	
    @Override
    public void onResume() {
    	findView(R.id.backgroundOverlay).setVisibility(View.VISIBLE);
    	super.onResume();
    }
}
