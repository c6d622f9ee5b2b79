package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.model.Therapy;

/**
 * Opens the medical options screen for the therapy passed in, along with the parent's indication
 * and medicine.
 */
class TherapyClickListener implements View.OnClickListener
{

	final TherapiesFragment parent;
	
	TherapyClickListener(final TherapiesFragment fragment, final Therapy therapy)
	{
		super();
		parent = fragment;
		
        this.therapy = therapy;
	}
	
	private final Therapy therapy;

	@Override
	public void onClick(View v) {
		parent.backgroundSource.showFragment(MedicalOptionsFragment.newInstance(parent.indication, therapy, parent.medicine));
	}
}
