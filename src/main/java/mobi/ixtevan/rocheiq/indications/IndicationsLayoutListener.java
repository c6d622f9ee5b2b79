/*
 * Builds the medicine carousel once, on the first pre-draw of the scroll view, then hands
 * scrolling over to a CarouselScaleListener.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import mobi.ixtevan.rocheiq.ui.ScaledImageView;

class IndicationsLayoutListener implements ViewTreeObserver.OnPreDrawListener
{

	final IndicationsFragment fragment;
	
	IndicationsLayoutListener(final IndicationsFragment indicationsFragment)
	{
		super();
		fragment = indicationsFragment;
	}

	@Override
    public boolean onPreDraw() {

        // Each item is half the viewport wide and each side padding a quarter, so the first and
        // last items can reach the centre; e.g. width 800 gives items of 400, padding 200 and
        // cached offsets 200, 600 and 1000.
        int w = fragment.scrollMedicines.getWidth() / 2;

        fragment.scrollMedicines.setBreaks(w);

        fragment.llMedicines.setPadding(w/2, 0, w/2, 0);

        for (int i = 0; i < fragment.medicineImageIds.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);

            ScaledImageView view = new ScaledImageView(fragment.context);
            view.setId(fragment.medicineButtonIds[i]);
            view.setImageResource(fragment.medicineImageIds[i]);

            fragment.llMedicines.addView(view, params);
        }

        // Removed so the children are added only once; a later pass would append them again.
        fragment.scrollMedicines.getViewTreeObserver().removeOnPreDrawListener(this);


        // Created after the children exist, because its constructor caches their offsets and
        // scales the first two.
        final CarouselScaleListener csl = new CarouselScaleListener(fragment.scrollMedicines, fragment.llMedicines, 0.1f, 1.5f, fragment.context);
        fragment.scrollMedicines.setListener(csl);
        fragment.scrollMedicines.setSelectionListener(new ScrollPositionListener(this));

        // Set it up so that the selected medicine will actually change the indication panel
        csl.setListener(new MedicineSelectListener(this));

        // Scroll to the selected medicine once the layout is done
        fragment.scrollMedicines.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedListener(this));
        // Returning false cancels this draw pass, so the next one uses the new children.
        return false;
	}
}
