/*
 * Handles a tap on the approvals button of a MedicalOptionsFragment. It clears the studies layout
 * background and builds a comma-joined heading from the fragment's medicine, therapy and
 * indication. It then opens ApprovalsFragment with the therapy's approvals when a therapy is set,
 * else with the indication's.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.home.ApprovalsFragment;

class ApprovalsClickListener implements View.OnClickListener {

    final MedicalOptionsFragment fragment;

    ApprovalsClickListener(MedicalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        //noinspection deprecation

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            fragment.findView(R.id.studiesLayout).setBackgroundDrawable(null);
        } else {
            fragment.findView(R.id.studiesLayout).setBackground(null);
        }

        // Example: a description of "Med " with therapy "Adjuvant" and indication "Early Disease"
        // gives "Med, Adjuvant, Early Disease"; without a therapy it gives "Med, Early Disease".
        String description = fragment.medicine.getDescription().trim() + ", ";

        if (fragment.therapy != null) {
            description += fragment.therapy.getName() + ", ";
        }
        description += fragment.indication.getName();


        if (fragment.therapy == null) {
            fragment.backgroundSource.showFragment(ApprovalsFragment.newInstance(fragment.indication, fragment.medicine,
                    description, fragment.indication.approvals));
        } else {
            fragment.backgroundSource.showFragment(ApprovalsFragment.newInstance(fragment.indication, fragment.therapy, fragment.medicine,
                    description, fragment.therapy.approvals));
        }
    }
}
