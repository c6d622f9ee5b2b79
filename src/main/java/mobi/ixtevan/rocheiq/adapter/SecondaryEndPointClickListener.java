/*
 * Click listener that opens the chart viewer with the owning adapter's secondary end point chart
 * URLs.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.view.View;

class SecondaryEndPointClickListener implements View.OnClickListener {

    final TrialFieldAdapter adapter;

    SecondaryEndPointClickListener(TrialFieldAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {

        adapter.openChart(adapter.secondaryEndPointUrls);
    }

}
