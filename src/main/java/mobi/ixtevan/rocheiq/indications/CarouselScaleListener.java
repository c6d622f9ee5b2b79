package mobi.ixtevan.rocheiq.indications;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import mobi.ixtevan.rocheiq.ui.ScaledImageView;
import mobi.ixtevan.rocheiq.ui.ScrollListener;
import mobi.ixtevan.rocheiq.ui.FendatraHorizontalScrollView;

/**
 * Scales carousel children by how far their center is from the viewport center. It reports the
 * child under the center to the listener.
 */
public class CarouselScaleListener implements ScrollListener {
    FendatraHorizontalScrollView scrollView;
    LinearLayout container;
    
    // Keep track of our location at the screen
    int viewportWidth;
    int childOffsets[];

    // Configure max and min scales
    float baseScale = 0.7f;
    float scaleRange = 0.3f;
    View selectedView;
    ChildSelectListener listener;

    /**
     * Must be built after layout: it reads the scroll view's width and each child's
     * layoutParams.width, which must be exact pixels. There must be at least two children.
     */
    public CarouselScaleListener(FendatraHorizontalScrollView scrollView, LinearLayout container, float baseScale, float scaleRange, Context context) {
        this.scrollView = scrollView;
        this.container = container;

        // We keep track of the viewport's width and cache each child view's start offset
        viewportWidth = scrollView.getWidth();
        childOffsets = new int[container.getChildCount()];
        childOffsets[0] = container.getPaddingLeft();
        for (int i = 1; i < childOffsets.length; i++) {
            View child = container.getChildAt(i - 1);
            // Offsets accumulate widths: padding 100 and widths of 200 give 100, 300, 500.
            childOffsets[i] = childOffsets[i-1] + child.getLayoutParams().width;
        }

        // Set our configured scales
        this.baseScale = baseScale;
        this.scaleRange = scaleRange;

        // Apply the initial scale
        ((ScaledImageView)container.getChildAt(0)).setScale(baseScale + scaleRange);
        ((ScaledImageView)container.getChildAt(1)).setScale(baseScale + (scaleRange/2));
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // Search for the first child starting at or after the scroll location
        int index = 0;
        while (index < childOffsets.length && childOffsets[index] < l) {
            index++;
        }

        // Steps back to the child whose span contains l, unless l falls exactly on a start.
        if (childOffsets[index] != l && index != 0) {
        	index--;
        }
        
        // The center value along with scroll location gives us the location of children to scale
        // But first, we update the left and right of our center
        int centerValue = viewportWidth / 2 + l;
        index++;
        updateScale(index - 1, centerValue);
        updateScale(index, centerValue);
        // The third neighbour is only scaled when it exists.
        if (index != container.getChildCount() - 1) {
        	updateScale(index + 1, centerValue);
        }
    }

    private void updateScale(int index, int centerValue) {
        // Use the cached child offset to get the position and scale the item
        ScaledImageView view = ((ScaledImageView)container.getChildAt(index));
        view.setScale(computeScale(centerValue, childOffsets[index] + (view.getWidth() / 2)));

        // Fires only when the center enters a different child. The selection is only remembered
        // while a listener is set.
        if ((centerValue > childOffsets[index] && centerValue < (childOffsets[index] + view.getWidth())) && selectedView != view) {
            if (listener != null) {
                listener.onChildSelected(view);
                selectedView = view;
            }
        }
    }

    private float computeScale(int centerValue, int position) {
        Log.v("dana", "Middle, Location = (" + centerValue + ", " + position);
        // Scale is base + range * (1 - distance / viewport). With viewport 800, base 0.1, range
        // 1.5 and distance 200 it is 0.1 + 1.5 * 0.75 = 1.225.
        return baseScale + (scaleRange * (1 - ((float)Math.abs(centerValue - position) / (float)viewportWidth)));
    }
}
