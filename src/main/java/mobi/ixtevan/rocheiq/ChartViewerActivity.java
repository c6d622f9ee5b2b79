/*
 * Shows one or more chart images full screen in a pager, with a circle indicator bound to it.
 */
package mobi.ixtevan.rocheiq;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import mobi.ixtevan.cache.ImageLoader;
import mobi.ixtevan.rocheiq.base.BaseActivity;

public class ChartViewerActivity extends BaseActivity
{
	ArrayList<String> imageUrls = new ArrayList<String>();
	ViewPager viewPager;
	CirclePageIndicator pageIndicator;
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		ImageLoader imageLoader = ImageLoader.getInstance();

		// The caller must supply the "urls" extra: its list replaces the initial empty one and is
		// read straight away.
		imageUrls = getIntent().getStringArrayListExtra("urls");
		viewPager = (ViewPager) findViewById(R.id.chart_view_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator is made visible only when there is more than one page to swipe through.
		if(imageUrls.size()>1)
		{
			pageIndicator.setVisibility(View.VISIBLE);
		}

		// The adapter reads imageUrls from this activity, so the list must be set before this
		// call.
		viewPager.setAdapter(new ChartPagerAdapter(this, imageLoader));
		pageIndicator.setViewPager(viewPager);
	}



	@Override
	public int getLayoutId(Bundle savedInstanceState) {

		return R.layout.activity_chart_viewer;
	}

}
