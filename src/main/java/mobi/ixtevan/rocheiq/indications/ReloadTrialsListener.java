/*
 * Right header button of the trials screen: it asks the fragment's background source to reload the
 * menu.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class ReloadTrialsListener implements View.OnClickListener
{

	final ClinicalTrialsFragment fragment;
	
	ReloadTrialsListener(final ClinicalTrialsFragment clinicalTrialsFragment)
	{
		super();
		fragment = clinicalTrialsFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.backgroundSource.reloadMenu();
	}
	
}
