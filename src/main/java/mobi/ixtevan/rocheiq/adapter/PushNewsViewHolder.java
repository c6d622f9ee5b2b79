/*
 * Cached text views of one push message row, kept as its tag.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.widget.TextView;

class PushNewsViewHolder {
    TextView date;
    TextView time;
    TextView pushText;
}
