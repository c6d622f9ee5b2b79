package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.model.Therapy;

/**
 * Opens the medical options screen for the therapy passed in, which is kept in the field named
 * medicine, along with the parent's indication and medicine.
 */
class MedicineClickListener implements View.OnClickListener
{

	final TherapiesFragment parent;
	
	MedicineClickListener(final TherapiesFragment therapiesfragment, final Therapy t)
	{
		super();
		parent = therapiesfragment;
		
        medicine = t;
	}
	
	private final Therapy medicine;

	@Override
	public void onClick(View arg0) {
		parent.backgroundSource.showFragment(MedicalOptionsFragment.newInstance(parent.indication, medicine, parent.medicine));
	}
}
