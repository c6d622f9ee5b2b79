/*
 * Switches the indications grid to the medicine the carousel centred: the view's resource entry
 * name is the key into backgroundSource.medicines, and the grid is rebuilt from that medicine's
 * indications.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class MedicineSelectListener implements ChildSelectListener
{
	final IndicationsLayoutListener owner;
	
	MedicineSelectListener(final IndicationsLayoutListener indicationsLayoutListener)
	{
        owner = indicationsLayoutListener;
    }

	@Override
	public void onChildSelected(final View view)
	{
		final String medName = owner.fragment.context.getResources().getResourceEntryName(view.getId());
		owner.fragment.medicine = owner.fragment.backgroundSource.medicines.get(medName);
        owner.fragment.indications = owner.fragment.medicine.indications;
        owner.fragment.buildIndicationButtons();
	}
}
