/*
 * Shows trial fields as an expandable list: each KeyValue is a group whose header is its key and
 * whose single child is its value. Children for the Arms, Primary End Point, Secondary End Point
 * and Safety keys, matched ignoring case, get an arrow and a click listener. When that section's
 * URL list is non-empty, the listener opens ChartViewerActivity with those URLs. Headers and
 * children share one text size, adjusted by the increase and decrease methods, which redraw the
 * list.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.ChartViewerActivity;
import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.model.KeyValue;

public class TrialFieldAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<KeyValue> items;
	/**
	 * Font size in sp, since the one-argument setTextSize uses sp; the two methods below keep it
	 * between 8 and 50.
	 */
	private int textSize = 16;

    /**
     * Package-private so the click listeners can pass them to openChart; each must be non-null
     * whenever a group with its key exists, because getChildView calls size on it.
     */
    ArrayList<String> armsUrls;
    ArrayList<String> primaryEndPointUrls;
    ArrayList<String> secondaryEndPointUrls;
    ArrayList<String> safetyUrls;

	public TrialFieldAdapter(Context context, ArrayList<KeyValue> items,
			ArrayList<String> armsUrls, ArrayList<String> primaryEndPointUrls,
			ArrayList<String> secondaryEndPointUrls,
			ArrayList<String> safetyUrls) {
		this.context = context;
		this.items = items;
		this.armsUrls = armsUrls;
		this.primaryEndPointUrls = primaryEndPointUrls;
		this.secondaryEndPointUrls = secondaryEndPointUrls;
		this.safetyUrls = safetyUrls;
	}

    public void increaseTextSize() {
        // Stops at 50: from 50, nothing changes and no redraw is requested.
        if (textSize < 50) {
            textSize++;
            notifyDataSetChanged();
        }
    }

    public void decreaseTextSize() {
        if (textSize > 8) {
            textSize--;
            notifyDataSetChanged();
        }
    }

	/**
	 * Returns the whole KeyValue for the group, since each group has exactly one child;
	 * childPosition is ignored.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup viewGroup) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.trial_field_child_layout,
				viewGroup, false);

		TextView textView = (TextView) view.findViewById(R.id.descriptionView);

		// Hidden first, so rows without charts, or with empty URL lists, show no arrow and get no
		// click listener.
		view.findViewById(R.id.arrow).setVisibility(View.GONE);

		if (items.get(groupPosition).getKey().equalsIgnoreCase("Arms")) {

			if (armsUrls.size() > 0) {
				view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				view.setOnClickListener(new ArmsClickListener(this));
			}
		} else if (items.get(groupPosition).getKey()
				.equalsIgnoreCase("Primary End Point")) {

			if (primaryEndPointUrls.size() > 0) {
				view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				view.setOnClickListener(new PrimaryEndPointClickListener(this));
			}
		} else if (items.get(groupPosition).getKey()
				.equalsIgnoreCase("Secondary End Point")) {

			if (secondaryEndPointUrls.size() > 0) {
				view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				view.setOnClickListener(new SecondaryEndPointClickListener(this));
			}
		} else if (items.get(groupPosition).getKey().equalsIgnoreCase("Safety")) {

			if (safetyUrls.size() > 0) {
				view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				view.setOnClickListener(new SafetyClickListener(this));
			}
		}

		textView.setText(items.get(groupPosition).getValue());
		textView.setTextSize(textSize);

		return view;
	}

	public int getChildrenCount(int groupPosition) {

		return 1;
	}

	/**
	 * Returns null; the views read items directly instead of going through getGroup.
	 */
	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {

		return items.size();
	}

	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parentViewGroup) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View groupView = inflater.inflate(R.layout.trial_field_group_layout,
				parentViewGroup, false);
		TextView textView = (TextView) groupView.findViewById(R.id.titleView);

		// Each call inflates a new header, so the arrow image always matches the current
		// isExpanded state.
		if (isExpanded) {
			((ImageView) groupView.findViewById(R.id.arrow))
					.setImageResource(R.drawable.arrow_up);
		} else {
			((ImageView) groupView.findViewById(R.id.arrow))
					.setImageResource(R.drawable.arrow_down);
		}

		textView.setText(items.get(groupPosition).getKey());
		textView.setTextSize(textSize);

		return groupView;
	}

	public boolean hasStableIds() {

		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

    /**
     * The list is sent under the extra key "urls" for ChartViewerActivity to read.
     */
    final void openChart(ArrayList<String> urls) {

        Intent intent = new Intent(context, ChartViewerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

}
