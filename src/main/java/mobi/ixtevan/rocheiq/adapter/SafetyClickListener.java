/*
 * Click listener that opens the chart viewer with the owning adapter's safety chart URLs.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.view.View;

class SafetyClickListener implements View.OnClickListener {

    final TrialFieldAdapter adapter;

    SafetyClickListener(TrialFieldAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {

        adapter.openChart(adapter.safetyUrls);

    }

}
