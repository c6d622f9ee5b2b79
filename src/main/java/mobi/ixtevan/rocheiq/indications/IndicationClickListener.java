/*
 * Routes a tap on an indication: a collapsed indication opens its therapy list, while an expanded
 * one goes straight to the medical options screen.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

import mobi.ixtevan.rocheiq.model.Indication;

class IndicationClickListener implements View.OnClickListener {

    final IndicationsFragment host;

    private final Indication indication;

    IndicationClickListener(IndicationsFragment host, Indication indication) {
        this.host = host;
        this.indication = indication;
    }

    @Override
    public void onClick(View v) {
        // Sets the analytics flag before navigating; both target fragments reset it to false in
        // onPostCreate.
        IndicationsFragment.analyticsSent = true;
        if (!indication.isExpanded()) {
            host.backgroundSource.showFragment(TherapiesFragment.newInstance(indication, host.medicine));
        } else {
            host.backgroundSource.showFragment(MedicalOptionsFragment.newInstance(indication, host.medicine));
        }
    }
}
