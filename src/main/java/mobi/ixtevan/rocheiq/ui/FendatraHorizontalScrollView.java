/*
 * Horizontal scroll view that tracks which registered items are on screen and snaps to fixed-width
 * breaks after a drag. A scroll change reschedules a ScrollCheckTask 70 ms out, which tests each
 * ItemHolder and posts shown or hidden callbacks. Lifting a finger starts ScrollIdleTask, which
 * polls every 100 ms until the scroll position stops changing, then reports the selected index and
 * snaps. All of these tasks run through the one Handler created in initialize.
 */
package mobi.ixtevan.rocheiq.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FendatraHorizontalScrollView extends HorizontalScrollView {

	int lastScrollX = -1;
	/**
	 * Step width in pixels that ScrollIdleTask divides by and takes the remainder of, so it must
	 * stay non-zero; the default of 1 makes every position a break, so no snap happens.
	 */
	int breakWidth = 1;

	List<ItemHolder> itemHolders = new ArrayList<ItemHolder>();

	Runnable settleRunnable = new ScrollIdleTask(this);
	Handler handler;
	SelectionListener selectionListener;
	private ScrollListener listener;
	private Runnable checkRunnable;

	public FendatraHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public FendatraHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public FendatraHorizontalScrollView(Context context) {
		super(context);
		initialize();
	}

	public void setBreaks(int width) {
		breakWidth = width;
	}

	private void initialize() {
		handler = new Handler();
		checkRunnable = new ScrollCheckTask(this);
		handler.postDelayed(checkRunnable, 70);

	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null)
			listener.onScrolled(l, t, oldl, oldt);
		// Removing the pending check before reposting makes it run only once scrolling has paused
		// for 70 ms.
		handler.removeCallbacks(checkRunnable);
		handler.postDelayed(checkRunnable, 70);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			lastScrollX = getScrollX();
			handler.postDelayed(settleRunnable, 100);
			break;
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels a pending settle so a snap cannot start mid-drag.
			handler.removeCallbacks(settleRunnable);
			break;
		}
		return super.onTouchEvent(event);
	}

	// notifies the item's listener when it enters or leaves the visible area
	protected void checkItemVisibility(int i) {
		if (itemHolders.size() > i) {
			ItemHolder item = itemHolders.get(i);
			Rect scrollBounds = new Rect();
			item.view.getHitRect(scrollBounds);
			Rect r = new Rect();
			this.getDrawingRect(r);

			if (Rect.intersects(r, scrollBounds)) {
				if (!item.visible) {
					item.view.post(new ItemShownTask(this, item));
				}
			} else {
				if (item.visible)
					item.view.post(new ItemHiddenTask(this, item));
			}
		}
	}
}
