/*
 * Lists the therapies of one indication as buttons in a grid, beneath the medicine image and the
 * indication button. newInstance stores the indication, its therapies list and the medicine as
 * Serializable arguments. onPostCreate reads them back, logs the screen, styles the header views
 * in bindViews and then adds one button per therapy. Each therapy button gets a
 * TherapyClickListener bound to this fragment and its therapy, and the home button gets a
 * ParentReloadListener.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

/**
 * List of therapy <b>buttons</b> for the selected indication, with the medicine and
 * indication icons
 */
public class TherapiesFragment extends BackgroundFragment {
    
    private ArrayList<Therapy> therapies;
    private int sdkVersion;
    private int screenHeight;
    private int screenWidth;
    private Button indicationButton;
    private ImageButton homeButton;
    Indication indication;
    private GridLayout therapyGrid;
    private int columns;
    Medicine medicine;
    private ImageView medicineImage;
    private ImageView headerImage;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Resets the flag set by IndicationClickListener when it opened this screen.
        IndicationsFragment.analyticsSent = false;
        headerImage = new ImageView(context);
        headerImage.setImageResource(R.drawable.header_title);
        // An unchecked cast back to ArrayList, matching the list stored under "therapies" by
        // newInstance.
        therapies = (ArrayList<Therapy>) getArguments().getSerializable("therapies");
        indication = (Indication) getArguments().getSerializable("indication");
        medicine = (Medicine) getArguments().getSerializable("medicine");
        sdkVersion = Build.VERSION.SDK_INT;

        // The screen name is the indication name prefixed by "Therapies/", e.g. "Therapies/Early
        // Disease".
        AnalyticsTracker.trackScreen("Therapies/"+indication.getName());

        DisplayMetrics dspMetrics = context.getResources().getDisplayMetrics();
        screenWidth = dspMetrics.widthPixels;
        screenHeight = dspMetrics.heightPixels;
        columns = 15;
        
        // therapyGrid must be found before addTherapyButtons runs, since each button is added to
        // it.
        therapyGrid = (GridLayout) findView(R.id.studiesMenu);
        // ALIGN_BOUNDS aligns children by their view bounds rather than by their margins.
        therapyGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        bindViews();

        addTherapyButtons();

    }

    @SuppressLint("NewApi")
    private void bindViews() {
        medicineImage=(ImageView) findView(R.id.medicineImageView);
        int resID = context.getResources().getIdentifier(medicine.getName()+"_selected"
                , "drawable", context.getPackageName());
        medicineImage.setImageResource(resID);

        indicationButton= (Button) findView(R.id.indicationView);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            indicationButton.setBackgroundDrawable(getResources().getDrawable(indication.getIconRes()));
        } else {
            indicationButton.setBackground(getResources().getDrawable(indication.getIconRes()));
        }
        // Unlike the medical options screen, the name is shown on one line without splitting
        // words.
        if (indication.isEnabled()) {
            String value = indication.getName();
            indicationButton.setText(value);
        }


        homeButton = (ImageButton) findView(R.id.home);

        homeButton.setOnClickListener(new ParentReloadListener(this));


    }

    private void addTherapyButtons() {
        // Buttons are appended in list order; an empty list leaves the grid empty.
        for(int i=0;i<therapies.size();i++) {
            addTherapyButton(therapies.get(i));
        }
    }

    @SuppressLint("NewApi")
    private void addTherapyButton(Therapy therapy) {
        final Button therapyButton=new Button(context);
        // Text colour follows the indication, so every therapy button shares its colour.
        therapyButton.setTextColor(indication.getColor());
        Drawable buttonBackground=getResources().getDrawable(R.drawable.indications_button);
        if (sdkVersion <Build.VERSION_CODES.JELLY_BEAN){
            //noinspection deprecation
            therapyButton.setBackgroundDrawable(buttonBackground);
        } else {
            therapyButton.setBackground(buttonBackground);
        }
        // Fresh default LayoutParams carry no row or column spec, so GridLayout places each button
        // in the next free cell.
        GridLayout.LayoutParams params =new GridLayout.LayoutParams();
        therapyButton.setLayoutParams(params);

        String text = therapy.getName();
        // Only the exact string "Neoadjuvant" is split across two lines as "Neo-\nadjuvant"; other
        // names are shown unchanged.
        if (text.equals("Neoadjuvant")) {
            text = "Neo-\nadjuvant";
        }
        
        therapyButton.setText(text);

        therapyButton.setOnClickListener(new TherapyClickListener(this, therapy));

        therapyGrid.addView(therapyButton);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_therapies;
    }

    public static BaseFragment newInstance(Indication indication, Medicine medicine) {
        Bundle arguments = new Bundle();
        TherapiesFragment fragment = new TherapiesFragment();

        arguments.putSerializable("indication", indication);
        // The therapies list is stored under its own key even though the indication carries it
        // too; onPostCreate reads it from this key.
        arguments.putSerializable("therapies", indication.therapies);
        arguments.putSerializable("medicine", medicine);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void loadContent() {
        // The header keeps the logo and grey background but sets no title image.
        HeaderBar.attach(activity.getHeaderLayout())
                .setRight(R.drawable.roche_logo, null)
                .setBackground(getResources().getColor(android.R.color.darker_gray))
                .build();

    }


}
