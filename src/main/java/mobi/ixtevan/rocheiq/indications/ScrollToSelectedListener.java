/*
 * After the first layout, scrolls the carousel so the item at scrollToIndex sits in the viewport
 * centre.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;
import android.view.ViewTreeObserver;

class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	
	final IndicationsLayoutListener owner;
	
	ScrollToSelectedListener(final IndicationsLayoutListener indicationsLayoutListener)
	{
        owner = indicationsLayoutListener;
    }

	@Override
    public void onGlobalLayout() {
        // Removed first so that this runs only once.
        owner.fragment.scrollMedicines.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final View selectedView = owner.fragment.llMedicines.getChildAt(owner.fragment.scrollToIndex);
        // With width 800, item 1 has left 600 and width 400, so the scroll is 400 and the centre
        // 400 + 400 = 800 is the item's middle; scrollToIndex must name an existing child.
        owner.fragment.scrollMedicines.scrollTo(selectedView.getLeft()-(selectedView.getWidth()/2), 0);
    }
}
