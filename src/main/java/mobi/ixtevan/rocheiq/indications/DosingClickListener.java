/*
 * Handles a tap on the dosing button. It clears the studies layout background and builds the same
 * medicine, therapy and indication heading as the approvals listener. It then opens DosingFragment
 * with the therapy's navigation data if a therapy is set, else the indication's.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.dosing.DosingFragment;

class DosingClickListener implements View.OnClickListener {

    final MedicalOptionsFragment fragment;

    DosingClickListener(MedicalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The SDK check uses setBackgroundDrawable below Jelly Bean and setBackground from that level
     * on, since setBackground only exists from API 16.
     */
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
        // trim removes surrounding whitespace from the description before the separator, so "Med "
        // yields "Med, ".
        String description = fragment.medicine.getDescription().trim() + ", ";

        if (fragment.therapy != null) {
            description += fragment.therapy.getName() + ", ";
        }
        description += fragment.indication.getName();


        if (fragment.therapy == null) {
            fragment.backgroundSource.showFragment(DosingFragment.newInstance(fragment.indication, fragment.therapy
                    , fragment.medicine
                    , description, fragment.indication.getNavigation()));
        } else {
            fragment.backgroundSource.showFragment(DosingFragment.newInstance(fragment.indication, fragment.therapy
                    , fragment.medicine
                    , description, fragment.therapy.getNavigation()));
        }
    }
}
