/*
 * A ScrollView that tells one optional listener about every scroll change. The listener is told
 * only that a change happened, without any positions.
 */
package mobi.ixtevan.rocheiq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener about every scroll change.
 */
public class RocheScrollView extends ScrollView {

	private ScrollListener listener;

	public RocheScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass call comes first, so ScrollView's own handling runs before the listener
		// is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged();
		}
	}
}
