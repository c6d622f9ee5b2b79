package mobi.ixtevan.rocheiq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendatra.util.ui.ImageViewLoading;

import mobi.ixtevan.rocheiq.api.model.News;
import mobi.ixtevan.rocheiq.base.BaseActivity;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

/**
 * Shows one News item passed as the serializable "news" extra. Every field used below comes from
 * it, so the extra must be present.
 */
public class NewsDetailsActivity extends BaseActivity{
	/**
	 * News item used to load activity.
	 */
	News newsItem;
	
	/**
	 * ImageViewLoading used to load news item image.
	 */
	ImageViewLoading newsImage;
	/**
	 * Text view used to display news item title.
	 */
	TextView titleView;
	/**
	 * Text view used to load news item date text.
	 */
	TextView dateView;

    /**
     * Text view used to load news item text.
     */
    TextView textView;
	
	/**
	 * The screen is tracked as "Events_Updates/Details/" plus the title. For example, title
	 * "flu" gives "Events_Updates/Details/flu".
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		
		//Retrieve serialized news object.
		newsItem = (News) getIntent().getSerializableExtra("news");

		//Track Event - Active View of News Item
        AnalyticsTracker.trackScreen("Events_Updates/Details/" + newsItem.title);
		
		//Initialize news item image view.
		newsImage = (ImageViewLoading) findViewById(R.id.news_image);
		//Initialize news title text view.
		titleView = (TextView) findViewById(R.id.news_title);
		//Initialize news date text view.
		dateView = (TextView) findViewById(R.id.news_date);

        //Initialize news text text view.
        textView = (TextView) findViewById(R.id.news_text);
		
		//Set news image.
		newsImage.loadImage( newsItem.photo);
		//Set news title.
		titleView.setText( newsItem.title);
		//Set news date.
		dateView.setText( newsItem.publishDate);
        //Set news text.
        textView.setText( newsItem.text);
		//Set click listener for news image.
		newsImage.setOnClickListener( new NewsImageClickListener( NewsDetailsActivity.this));
	}

	/**
	 * Method used when clicking on share icon.
	 * @param sender : View used to call onClick()
	 */
	public void share(View sender)
	{
		//Create intent to share.
		Intent sendIntent = new Intent();
		// Only the title is shared, as plain text. If no app handles ACTION_SEND, startActivity
		// throws ActivityNotFoundException.
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, newsItem.title);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Click method that goes back.
	 */
	public void goBack(View sender)
	{
		// The View argument is ignored. This behaves like the system back action.
		onBackPressed();		
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {

		return R.layout.activity_news_details;
	}

}
