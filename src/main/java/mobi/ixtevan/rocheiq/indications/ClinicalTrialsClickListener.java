/*
 * Opens ClinicalTrialsFragment from the medical options screen, reading indication, therapy and
 * medicine from the owning fragment. It passes the therapy's trial categories when a therapy is
 * set, otherwise the indication's.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class ClinicalTrialsClickListener implements View.OnClickListener {

    final MedicalOptionsFragment fragment;

    ClinicalTrialsClickListener(MedicalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.therapy == null) {
            fragment.backgroundSource.showFragment(ClinicalTrialsFragment.newInstance(fragment.indication, fragment.therapy
                    , fragment.medicine, fragment.indication.categories));
        } else {
            fragment.backgroundSource.showFragment(ClinicalTrialsFragment.newInstance(fragment.indication, fragment.therapy
                    , fragment.medicine, fragment.therapy.categories));
        }
    }
}
