/*
 * Opens the news photo full screen in ChartViewerActivity.
 */
package mobi.ixtevan.rocheiq;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class NewsImageClickListener implements View.OnClickListener{

	final NewsDetailsActivity activity;
	
	NewsImageClickListener(NewsDetailsActivity a)
	{
		activity = a;
	}
	@Override
	public void onClick(View v) 
	{
		Intent i = new Intent(activity, ChartViewerActivity.class);
		ArrayList<String> url = new ArrayList<String>();
		// Sends a one-element list, so the viewer shows a single page and does not make its
		// indicator visible.
		url.add(activity.newsItem.photo);
		i.putStringArrayListExtra("urls", url);
		activity.startActivity(i);
	}

}
