/*
 * Fills the news list: row 0 uses the large item layout and every other row the normal layout.
 * Each row is bound through a NewsViewHolder to the item's title, subtitle and photo, with a
 * NewsImageListener on the image.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendatra.util.ui.ImageViewLoading;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.api.model.News;

public class NewsAdapter extends ArrayAdapter<News> {

	private Context context;
	private ArrayList<News> items;
	private View largeItemView;

	private LayoutInflater inflater;

	public NewsAdapter(Context context, ArrayList<News> items) {
		super(context, R.layout.trial_field_group_layout, items);
		this.context = context;
		this.items = items;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getView(int rowPosition, View convertView, ViewGroup viewGroup) {

		// Because largeItemView is inflated afresh just above, convertView can never be that same
		// object. Each call therefore goes to the else branch and builds a new view and holder.
		largeItemView = inflater.inflate(R.layout.news_large_item, viewGroup,
				false);
		NewsViewHolder newsViewHolder = null;
		View view = null;

		if (convertView != null && convertView.equals(largeItemView)) {

			newsViewHolder = (NewsViewHolder) convertView.getTag();
			view = convertView;

		} else {

			// Row 0 takes the large view inflated above; every other row inflates the normal
			// layout.
			if (rowPosition != 0) {
				view = inflater.inflate(R.layout.news_normal_item, viewGroup,
						false);
			} else {
				view = largeItemView;
			}

			newsViewHolder = new NewsViewHolder();
			newsViewHolder.title = (TextView) view
					.findViewById(R.id.mainTitleView);
			newsViewHolder.subtitle = (TextView) view
					.findViewById(R.id.subTitleView);
			newsViewHolder.image = (ImageViewLoading) view
					.findViewById(R.id.imageView);
			newsViewHolder.image.setListener(new NewsImageListener(this));

			view.setTag(newsViewHolder);
		}

		News news = items.get(rowPosition);

		newsViewHolder.title.setText(news.title);
		newsViewHolder.subtitle.setText(news.subtitle);
		newsViewHolder.image.loadImage(news.photo);

		return view;
	}

}
