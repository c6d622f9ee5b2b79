package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.adapter.TrialFieldAdapter;

/**
 * Handler for one page's decrease button. It changes only that page's TrialFieldAdapter.
 */
class DecreaseFontListener implements View.OnClickListener
{

	final TrialsPagerAdapter adapter;
	
	DecreaseFontListener(final TrialsPagerAdapter trialspageradapter, final TrialFieldAdapter ad)
	{
		super();
		adapter = trialspageradapter;
		
        trial = ad;
	}
	
	private final TrialFieldAdapter trial;

	@Override
	public void onClick(View v) {
		trial.decreaseTextSize();
		
	}
}
