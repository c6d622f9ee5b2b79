/*
 * Shows the approvals, dosing and clinical trials buttons for one indication, optionally narrowed
 * to a therapy, under the selected medicine's image. newInstance packs indication, therapy and
 * medicine into the argument Bundle. onPostCreate reads them back into package-private fields,
 * logs the screen, styles the indication and therapy buttons, then wires the three option
 * listeners. Those listeners read indication, therapy and medicine straight from this fragment, so
 * the fields must be set before the buttons are bound. A null therapy means the indication's own
 * data is used throughout.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

/**
 * Buttons with different icons: approvals, dosing, clinical trials
 */
public class MedicalOptionsFragment extends BackgroundFragment {

    private Button indicationButton;
    private Button therapiesButton;
    private ImageButton homeButton;
    private ImageButton approvalsButton;
    private ImageButton clinicalTrialsButton;
    private ImageButton dosingButton;
    private ImageView headerImage;
    Indication indication;
    Therapy therapy;
    private ImageView medicineImage;
    Medicine medicine;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Clears the flag that IndicationClickListener sets before navigating here.
        IndicationsFragment.analyticsSent = false;
        headerImage = new ImageView(context);
        headerImage.setImageResource(R.drawable.header_title);
        // Arguments come from newInstance; therapy may be null when the fragment is opened through
        // the two-argument factory.
        medicine = (Medicine) getArguments().getSerializable("medicine");

        indication = (Indication) getArguments().getSerializable("indication");
        therapy = (Therapy) getArguments().getSerializable("therapy");

        // The screen name gains a therapy segment only when a therapy is present, e.g.
        // "Medical_Options/Early Disease/Adjuvant".
        if (therapy != null) {
            AnalyticsTracker.trackScreen("Medical_Options/" + indication.getName()
                    + "/" + therapy.getName());
        } else {
            AnalyticsTracker.trackScreen("Medical_Options/" + indication.getName());
        }
        // setupIndication runs first because it needs the medicine and indication read above;
        // bindButtons then hands this fragment to each listener.
        setupIndication();

        bindButtons();
    }

    private void bindButtons() {

        approvalsButton = (ImageButton) findView(R.id.approvals);
        dosingButton = (ImageButton) findView(R.id.dosing);
        clinicalTrialsButton = (ImageButton) findView(R.id.clinicaltrials);

        approvalsButton.setOnClickListener(new ApprovalsClickListener(this));
        dosingButton.setOnClickListener(new DosingClickListener(this));
        clinicalTrialsButton.setOnClickListener(new ClinicalTrialsClickListener(this));

    }

    @SuppressLint("NewApi")
    private void setupIndication() {
        medicineImage = (ImageView) findView(R.id.medicineImageView);
        // Looks up a drawable named after the medicine plus "_selected", so a medicine named "med"
        // needs a drawable called med_selected; getIdentifier returns 0 when no such drawable
        // exists.
        int resID = context.getResources().getIdentifier(medicine.getName() + "_selected"
                , "drawable", context.getPackageName());
        medicineImage.setImageResource(resID);

        indicationButton = (Button) findView(R.id.indicationView);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            indicationButton.setBackgroundDrawable(getResources().getDrawable(indication.getIconRes()));
        } else {
            indicationButton.setBackground(getResources().getDrawable(indication.getIconRes()));
        }
        if (indication.isEnabled()) {
            // Puts each space-separated word of the name on its own line, e.g. "Early Breast
            // Disease" becomes "Early\nBreast\nDisease"; no newline is added after the last word.
            String[] words = indication.getName().split(" ");
            String value = "";
            for (int i = 0; i < words.length; i++) {
                value += words[i];
                if (i < words.length - 1) {
                    value += "\n";
                }
            }
            indicationButton.setText(value);
        }
        indicationButton.setTextColor(indication.getColor());

        homeButton = (ImageButton) findView(R.id.home);
        homeButton.setOnClickListener(new HomeClickListener(this));

        // The therapy button is restyled and labelled only when a therapy was passed; it is pinned
        // to the parent's bottom-right corner with a 50-pixel end margin.
        if (therapy != null) {
            therapiesButton = (Button) findView(R.id.therapiesView);
            RelativeLayout.LayoutParams therapyParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            therapyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            therapyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            therapyParams.setMarginEnd(50);
            therapiesButton.setLayoutParams(therapyParams);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                therapiesButton.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.indications_button));
            } else {
                therapiesButton.setBackground(getResources().
                        getDrawable(R.drawable.indications_button));
            }
            therapiesButton.setText(therapy.getName());
            therapiesButton.setTextColor(indication.getColor());
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_studies;
    }

    public static BaseFragment newInstance(Indication indication, Medicine medicine) {

        // Delegates with a null therapy, so the listeners fall back to the indication's approvals,
        // categories and navigation.
        return newInstance(indication, null, medicine);
    }

    @Override
    public void onResume() {
        // Rebuilds the header each time the fragment resumes, since the header layout belongs to
        // the activity.
        loadContent();
        super.onResume();

    }

    public static BaseFragment newInstance(Indication indication, Therapy therapy
            , Medicine medicine) {

        Bundle arguments = new Bundle();

        arguments.putSerializable("indication", indication);
        arguments.putSerializable("therapy", therapy);
        arguments.putSerializable("medicine", medicine);
        MedicalOptionsFragment fragment = new MedicalOptionsFragment();

        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public void loadContent() {
        // The header shows the title image created in onPostCreate and the logo on the right, on a
        // dark grey background.
        HeaderBar.attach(activity.getHeaderLayout())
                .setBackground(getResources().getColor(android.R.color.darker_gray))
                .setRight(R.drawable.roche_logo, null)
                .setImage(headerImage, null)
                .build();
    }


}
