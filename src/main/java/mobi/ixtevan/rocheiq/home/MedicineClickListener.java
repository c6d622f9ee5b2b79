/*
 * Handles a tap on a medicine button: scrolls the home scroll view to the fragment's scroll
 * target, records an analytics event with the medicine's description, and shows the indications
 * screen for that medicine in the home container.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

import java.util.Set;

import mobi.ixtevan.rocheiq.indications.IndicationsFragment;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

class MedicineClickListener implements View.OnClickListener {

    final HomeFragment home;
    private final Medicine medicine;
    private final int position;
    private final Set medicines;
    
    MedicineClickListener(HomeFragment home, Medicine medicine, int position, Set medicines){
        this.home = home;
        this.medicine = medicine;
        this.position = position;
        this.medicines = medicines;
    }
    
    @Override
    public void onClick(View v) {
        HomeFragment.scrollView.smoothScrollTo(0, home.scrollTarget);
        AnalyticsTracker.trackEvent("Medicine",
                medicine.getDescription());
        int position = this.position;
        // -1 stands for the last position, worked out as the set's size minus one; with three
        // medicines it becomes 2.
        if (this.position == -1) {
            position = medicines.size() - 1;
        }
        home.showFragment(IndicationsFragment.newInstance(medicine,
                position));
    }

}
