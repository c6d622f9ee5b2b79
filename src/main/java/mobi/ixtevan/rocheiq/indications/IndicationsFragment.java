/*
 * Shows a medicine carousel above a grid of indication buttons for the medicine it centres, plus a
 * contact action. onCreate takes the indications, medicine and start index from the arguments.
 * onPostCreate finds the views, registers IndicationsLayoutListener to build the carousel on the
 * first pre-draw, and fills the grid. When the carousel centres another image,
 * MedicineSelectListener swaps the medicine and indications and calls buildIndicationButtons
 * again, while ScrollPositionListener stores the index so onResume can scroll back to it. The
 * contact views open showContactDialog, which picks its dialog by network state.
 */
package mobi.ixtevan.rocheiq.indications;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.home.HomeFragment;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.ui.FendatraHorizontalScrollView;

public class IndicationsFragment extends BackgroundFragment {

    static final String MEDICINE_ID = "medicineid";
    static final String INDICATION = "indications";
    static final String MEDICINE = "medicine";
    static final String SCROLL_TO = "scrolltoindex";

    /**
     * Parallel to medicineImageIds: entry i gives the id and image of carousel item i, and the
     * id's resource entry name is the key MedicineSelectListener looks up in the medicines map.
     */
    static final int medicineButtonIds[] = new int[] {
            R.id.avastin,
            R.id.herceptin,
            R.id.mabthera
    };
    static final int medicineImageIds[] = new int[] {
            R.drawable.avastin_selected,
            R.drawable.herceptin_selected,
            R.drawable.mabthera_selected
    };


    ArrayList<Indication> indications;
    /**
     * Carousel index to centre on; ScrollPositionListener keeps it current, and onResume and
     * ScrollToSelectedListener read it.
     */
    int scrollToIndex;
    Medicine medicine;

    private GridLayout studiesMenu;
    
    private int screenWidth;
    private int screenHeight;
    private int buttonPadding;

	private int sdkVersion;

	private ImageView headerImage;

    private View contactButton;
    
    private View contactLayout;

    // These are used by the layout listener
	FendatraHorizontalScrollView scrollMedicines;
	LinearLayout llMedicines;

	/**
	 * Static, so all instances share it; while it is false, onPause scrolls the home screen back
	 * to the top.
	 */
	public static boolean analyticsSent = false;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        indications = (ArrayList<Indication>) getArguments().getSerializable(INDICATION);
        medicine = (Medicine) getArguments().getSerializable(MEDICINE);
        scrollToIndex = getArguments().getInt(SCROLL_TO);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {

    contactButton = findView(R.id.buttoncontact);
    contactLayout = findView(R.id.contactlayout);

		llMedicines = (LinearLayout) findView(R.id.llmedicines);
		scrollMedicines = (FendatraHorizontalScrollView) findView(R.id.scrollmedicines);

		// The carousel children are added on the first pre-draw, when the scroll view has a width
		// to size them from.
		scrollMedicines.getViewTreeObserver().addOnPreDrawListener(new IndicationsLayoutListener(this));

		headerImage = new ImageView(context);
		headerImage.setImageResource(R.drawable.header_title);
		
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		
		// Pixels subtracted twice from each button side in styleButton.
		buttonPadding = 15;
		
		sdkVersion = Build.VERSION.SDK_INT;

		studiesMenu = (GridLayout) findView(R.id.studiesMenu);
		studiesMenu.setAlignmentMode(GridLayout.ALIGN_BOUNDS);

        contactButton.setOnClickListener(new ContactClickListener(this));

        contactLayout.setOnClickListener(new ContactLayoutClickListener(this));

		buildIndicationButtons();
	}

    final void showContactDialog() {
        // When online, the user confirms before a request is sent; when offline, a message-only
        // dialog with one OK button is shown instead.
        if (isOnline()) {
            AlertDialog.Builder ab = new AlertDialog.Builder(context);

            ab.setTitle(R.string.app_name);
            ab.setMessage(R.string.contact_roche_sure);
            ab.setPositiveButton(R.string.yes, new ContactConfirmListener(this));
            ab.setNegativeButton(R.string.no, new ContactCancelListener(this));

            ab.show();
        } else {
            AlertDialog.Builder ab = new AlertDialog.Builder(context);

            ab.setTitle(R.string.app_name);
            ab.setMessage(R.string.contact_roche_connect);
            ab.setPositiveButton(R.string.okay, new NoOpDialogListener(this));

            ab.show();
        }
    }
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable(INDICATION, indications);
        bundle.putSerializable(MEDICINE, medicine);
        super.onSaveInstanceState(bundle);
    }

    /** Lays out one button per indication, three per row. */
	final void buildIndicationButtons() {
        // Three columns per row, using integer division. With fewer than three indications there
        // would be no row, so the grid becomes one row as wide as the list; e.g. two indications
        // give one row of two. Old buttons are removed first because this runs again on every
        // medicine change.
        int colCount = 3;
        int rowCount = indications.size() / colCount;
        studiesMenu.removeAllViews();
		
		if (rowCount == 0) {
			rowCount = 1;
			colCount = indications.size();
		}

		studiesMenu.setColumnCount(colCount);
		studiesMenu.setRowCount(rowCount);
		
		for (int index = 0; index < indications.size(); index++){
			addIndicationButton(indications.get(index));
		}
	}

    /** Customize button state for an indication. */
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private void applyIndicationStyle(Button btn, Indication ind){
		try {
			Drawable image = getResources().getDrawable(ind.getIconRes());
			
			if (ind.isEnabled()) {
				String title = ind.getName();
				// For id 12 a fixed three-line label replaces the name; disabled indications get
				// no text, only the icon background.
				btn.setText(ind.getId() == 12 ? "Non-Small\nCell Lung\nCancer" : title);
			}

			// setBackground needs API 16, so older releases use the deprecated
			// setBackgroundDrawable.
			if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN){
				btn.setBackgroundDrawable(image);
			}else{
				btn.setBackground(image);
			}
		}
		catch (Exception e) {
		}
	}
	
	private void styleButton(Button btn) {
		final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		btn.setGravity(Gravity.CENTER);
		btn.setLayoutParams(params);
		
		// Square buttons a third of the screen wide less both paddings, e.g. a 1080 px screen
		// gives 360 - 30 = 330 px.
		btn.setWidth(screenWidth / 3 - (buttonPadding * 2));
		btn.setHeight(screenWidth /3 - (buttonPadding * 2));
	}

	private void addIndicationButton(Indication ind) {
		Button btn = new Button(context);
		btn.setTextColor(ind.getColor());

		applyIndicationStyle(btn, ind);
		styleButton(btn);
		
		// Each button's listener captures the indication it was built for.
		btn.setOnClickListener(new IndicationClickListener(this, ind));
		
		
		studiesMenu.addView(btn);
	}

	@Override
	public void onResume() {	
		loadContent();
		
		// On the first resume the carousel children may not exist yet, so the null check skips
		// them and ScrollToSelectedListener scrolls after layout instead; the offset centres the
		// child.
		final View selectedView = llMedicines.getChildAt(scrollToIndex);
	    if(selectedView != null)
	        scrollMedicines.scrollTo(selectedView.getLeft()-(selectedView.getWidth()/2), 0);

		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		onSaveInstanceState(new Bundle());
		
		if (!analyticsSent)
			HomeFragment.scrollToTop();
		
	    super.onPause();
	}

	@Override
	public void loadContent() {
		// Grey header with a logo on the right that has no click action.
		HeaderBar.attach(activity.getHeaderLayout())
			.setBackground(getResources().getColor(android.R.color.darker_gray))
			.setRight(R.drawable.roche_logo, null)
			.build();
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_indications;
	}
	
	/**
	 * medicine must be non-null; its name and indications are read here.
	 */
	public static BaseFragment newInstance(Medicine medicine, int scrollToIndex) {
		IndicationsFragment f = new IndicationsFragment();
		Bundle args = new Bundle();
		args.putString(MEDICINE_ID, medicine.getName());
		args.putSerializable(INDICATION, medicine.indications);
		args.putSerializable(MEDICINE, medicine);
        args.putInt(SCROLL_TO, scrollToIndex);
		f.setArguments(args);
		return f;
	}
}
