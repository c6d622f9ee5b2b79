/*
 * Enlarges the text of one trial page: TrialsPagerAdapter creates one of these per page, bound to
 * that page's TrialFieldAdapter, so other pages keep their size.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.adapter.TrialFieldAdapter;

class IncreaseFontListener implements View.OnClickListener
{

	final TrialsPagerAdapter adapter;
	
	IncreaseFontListener(final TrialsPagerAdapter pagerAdapter, final TrialFieldAdapter fieldAdapter)
	{
		super();
		adapter = pagerAdapter;
		
        this.fieldAdapter = fieldAdapter;
	}
	
	private final TrialFieldAdapter fieldAdapter;

	@Override
	public void onClick(View v) {
		fieldAdapter.increaseTextSize();
		
	}
}
