/*
 * Pages through the chart image URLs held by ChartViewerActivity, inflating one zoomable image
 * view per page and loading its image through the project ImageLoader.
 */
package mobi.ixtevan.rocheiq;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixtevan.cache.ImageLoader;
import mobi.ixtevan.rocheiq.views.TouchImageView;

class ChartPagerAdapter extends PagerAdapter
{
	final ChartViewerActivity activity;
	private final ImageLoader imageLoader;
	private LayoutInflater inflater;

	/**
	 * Keeps the activity rather than a copy of its list, so the page count always reflects
	 * activity.imageUrls.
	 */
	ChartPagerAdapter(ChartViewerActivity a, ImageLoader loader)
	{
		activity = a;
		imageLoader = loader;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public int getCount()
	{
		return activity.imageUrls.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(View view, int position)
	{
		// Fetched on first use and reused for later pages.
		if (inflater == null) inflater = activity.getLayoutInflater();

		// Inflated without attaching so the pager container is used only for layout parameters;
		// the view is added by hand on the next line.
		View itemView = inflater.inflate(R.layout.item_chart_viewer, (ViewPager) view, false);
		TouchImageView chartView = (TouchImageView) itemView.findViewById(R.id.chartView);
		imageLoader.display(activity.imageUrls.get(position), chartView);
		((ViewPager) view).addView(itemView, 0);

		return itemView;
	}
}
