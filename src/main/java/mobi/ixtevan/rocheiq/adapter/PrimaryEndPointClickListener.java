/*
 * Click listener that opens the chart viewer with the owning adapter's primary end point chart
 * URLs.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.view.View;

class PrimaryEndPointClickListener implements View.OnClickListener {

    final TrialFieldAdapter adapter;

    PrimaryEndPointClickListener(TrialFieldAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {

        adapter.openChart(adapter.primaryEndPointUrls);
    }

}
