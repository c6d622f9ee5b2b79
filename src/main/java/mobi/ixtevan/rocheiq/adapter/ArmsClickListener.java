/*
 * Click listener that opens the chart viewer with the owning adapter's arms chart URLs.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.view.View;

class ArmsClickListener implements View.OnClickListener {

    final TrialFieldAdapter adapter;

    ArmsClickListener(TrialFieldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.openChart(adapter.armsUrls);
    }

}
