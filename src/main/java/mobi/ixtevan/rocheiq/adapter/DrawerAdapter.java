/*
 * Builds the four fixed rows of the navigation drawer: home, events and updates, notifications,
 * and settings. Each row gets a label in a light asset font, an icon and a separator, and the row
 * at selectedPosition shows its selection indicator.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixtevan.rocheiq.R;

public class DrawerAdapter extends BaseAdapter {

	private final Context context;
	private int selectedPosition = 0;

	public DrawerAdapter(Context context) {
		super();
		this.context = context;

	}

	/**
	 * Takes effect only on the next getView call; nothing here asks the list to redraw.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {

		return 4;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row and loads the font from assets on every call, ignoring convertView, so no
	 * row view is reused.
	 */
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.drawer_item,
				viewGroup, false);

		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/helvetica_light.otf");

		TextView name = (TextView) v.findViewById(R.id.buttonText);
		name.setTypeface(tf);

		ImageView icon = (ImageView) v.findViewById(R.id.leftIcon);

		ImageView selected = (ImageView) v.findViewById(R.id.selected);

		ImageView seperatorLine = (ImageView) v
				.findViewById(R.id.menuSeperator);
		seperatorLine.setImageResource(R.drawable.menu_seperator);
		seperatorLine.setScaleType(ImageView.ScaleType.FIT_XY);

		switch (position) {
		case 0:

			name.setText(context.getResources().getString(R.string.home));
			icon.setImageResource(R.drawable.home_menu);
			break;
		case 1:

			name.setText(context.getResources().getString(
					R.string.events_updates));
			icon.setImageResource(R.drawable.events_updates);
			break;
		case 2:

			name.setText(context.getResources().getString(
					R.string.notifications));
			icon.setImageResource(R.drawable.notification);

			break;
		// Case 3 has no break and falls into default, which only breaks, so the result is
		// unchanged.
		case 3:
			name.setText(context.getResources().getString(R.string.settings));
			icon.setImageResource(R.drawable.settings);
		default:
			break;
		}

		// Visibility is only ever set to VISIBLE here and never reset; each row starts from a
		// freshly inflated layout.
		if (position == selectedPosition) {
			selected.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
