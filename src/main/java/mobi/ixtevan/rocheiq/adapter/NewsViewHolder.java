/*
 * Cached view references for one news row, stored as its tag.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.widget.TextView;

import com.fendatra.util.ui.ImageViewLoading;

class NewsViewHolder {
    TextView title;
    TextView subtitle;
    ImageViewLoading image;
}
