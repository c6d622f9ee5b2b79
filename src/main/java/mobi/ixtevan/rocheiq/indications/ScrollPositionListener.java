/*
 * Stores the carousel index that the scroll view reports as selected into scrollToIndex, so
 * onResume can scroll back to that medicine.
 */
package mobi.ixtevan.rocheiq.indications;

import mobi.ixtevan.rocheiq.ui.SelectionListener;

class ScrollPositionListener implements SelectionListener
{
	
	final IndicationsLayoutListener owner;
	
	ScrollPositionListener(final IndicationsLayoutListener indicationsLayoutListener)
	{
        owner = indicationsLayoutListener;
    }

	@Override
	public void onSelected(final int index)
	{
        owner.fragment.scrollToIndex = index;
	}
}
