/*
 * Handles a tap on one study tab: every tab is reset to unselected with the normal text colour,
 * the tapped one is highlighted, and the fragment's selectedStudyIndex is set to its position.
 */
package mobi.ixtevan.rocheiq.indications;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;

class TabSelectListener implements View.OnClickListener
{

	final ClinicalTrialsFragment fragment;
	
	TabSelectListener(final ClinicalTrialsFragment clinicalTrialsFragment, final ArrayList<TextView> btns, final TextView btn, final int index)
	{
		super();
		fragment = clinicalTrialsFragment;
		
        tabs = btns;
        tab = btn;
        position = index;
	}
	
	private final ArrayList<TextView> tabs;
	private final TextView tab;
	private final int position;

	
	@Override
	public void onClick(View v) {
		
		for (int j = 0; j < tabs.size(); j++)
		{
			tabs.get(j).setSelected(false);
			tabs.get(j).setTextColor(fragment.getResources().getColor(R.color.clinical_trials_top_text));
		}
		
		tab.setSelected(true);
		tab.setTextColor(Color.WHITE);
		
		fragment.selectedStudyIndex = position;
		// Setting the same adapter again makes the pager re-read getCount and the pages for the
		// new category; the tab strip then redraws its titles.
		fragment.pager.setAdapter(fragment.pagerAdapter);
		fragment.tabs.notifyDataSetChanged();
		
	}
}
