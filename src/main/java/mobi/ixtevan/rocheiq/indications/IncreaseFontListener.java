package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.adapter.TrialFieldAdapter;

/**
 * Handler for one page's increase button. It changes only that page's TrialFieldAdapter.
 */
class IncreaseFontListener implements View.OnClickListener
{

	final TrialsPagerAdapter adapter;
	
	IncreaseFontListener(final TrialsPagerAdapter trialspageradapter, final TrialFieldAdapter ad)
	{
		super();
		adapter = trialspageradapter;
		
        trial = ad;
	}
	
	private final TrialFieldAdapter trial;

	@Override
	public void onClick(View v) {
		trial.increaseTextSize();
		
	}
}
