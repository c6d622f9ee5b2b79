/*
 * Shows a horizontally scrolling row of TextView tabs, one per page title of a ViewPager, and
 * draws a bar under the current page's tab. The strip registers itself as the pager's page change
 * listener. Selecting a page moves the bar and scrolls the tab into view, and clicking a tab
 * selects its page. setViewPager must be called first, because notifyDataSetChanged reads the
 * pager's adapter.
 */
package mobi.ixtevan.rocheiq.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixtevan.rocheiq.utils.DensityUtils;

/**
 * A scrolling row of tabs, one per page title of its ViewPager, with an indicator under the tab
 * of the current page. A tab click shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private int indicatorHeight;
	private ViewPager pager;
	private int currentPosition = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When the tabs are narrower than the strip, the container is stretched to fill the width.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the indicator is drawn only in onDraw.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The default bar height is 6 dp: at density 2 that is 12 px.
		indicatorHeight = DensityUtils.dpToPx(context, 6);
		indicatorPaint.setColor(Color.DKGRAY);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Any page change listener set on the pager before this one is replaced.
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	/**
	 * Rebuilds the tabs from the pager's adapter, e.g. after the adapter was set again.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// The pager must already have an adapter, or reading its count fails.
		PagerAdapter adapter = pager.getAdapter();
		int padding = DensityUtils.dpToPx(getContext(), 16);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(this);
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The bar is synced to the pager's current page, because tabs rebuilt here missed any
		// earlier onPageSelected.
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	@Override
	public void onClick(View tab) {
		// The tab's index in the container is the page number, because tabs are added in page
		// order.
		pager.setCurrentItem(tabsContainer.indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// getChildAt returns null when the position has no tab, for example before the tabs are
		// built.
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls the strip so the tab's left edge lines up with the strip's left edge.
			smoothScrollTo(tab.getLeft(), 0);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			// The bar spans the tab's width and sits in the strip's bottom indicatorHeight pixels.
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
