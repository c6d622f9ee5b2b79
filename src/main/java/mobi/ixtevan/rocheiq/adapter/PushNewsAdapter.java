/*
 * Lists push messages, one row each, showing the message's formatted date, formatted time and
 * text. Rows are inflated once and then reused through the view holder kept in each view's tag.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.api.model.PushMessage;

public class PushNewsAdapter extends ArrayAdapter<PushMessage> {

	private Context context;
	private ArrayList<PushMessage> items;
	
	public PushNewsAdapter(Context context, ArrayList<PushMessage> items) {		
		super(context, R.layout.push_news_item, items);
		this.context = context;
		this.items = items;		
	}
	
	public View getView(int rowPosition, View convertView, ViewGroup viewGroup) {
		PushNewsViewHolder newsViewHolder = null;
		
		// A recycled view already carries its holder, so only a null convertView needs inflating
		// and a lookup of the three text views.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflater.inflate(R.layout.push_news_item, viewGroup, false);
			
			newsViewHolder = new PushNewsViewHolder();
			newsViewHolder.date = (TextView) convertView.findViewById(R.id.dateTextView);
			newsViewHolder.time = (TextView) convertView.findViewById(R.id.timeTextView);
			newsViewHolder.pushText = (TextView) convertView.findViewById(R.id.pushTextView);
			
			convertView.setTag(newsViewHolder);			
		} else {
			newsViewHolder = (PushNewsViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, new or recycled, so stale text from a reused row is
		// overwritten.
		PushMessage item = items.get(rowPosition);
		newsViewHolder.date.setText(item.formatDate());
		newsViewHolder.time.setText(item.formatTime());
		newsViewHolder.pushText.setText(item.getMessage());
		
		return convertView;
	}
	
}
