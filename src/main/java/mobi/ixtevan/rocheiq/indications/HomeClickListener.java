package mobi.ixtevan.rocheiq.indications;

import android.view.View;

/**
 * Home button on the medical options screen; it delegates to backgroundSource.reloadMenu().
 */
class HomeClickListener implements View.OnClickListener {

    final MedicalOptionsFragment fragment;

    HomeClickListener(MedicalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backgroundSource.reloadMenu();
    }
}
