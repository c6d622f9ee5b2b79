/*
 * Builds a dosing questionnaire from a tree of JSON navigation entries and turns the user's
 * answers into a dose. Each level of the tree is shown as buttons and numeric fields in the input
 * layout. A top-level instance reads its level from the `Navigation` argument after a handler
 * post. A nested instance gets its level as a JSON string in its arguments. An end button runs
 * `calculateDose`, which reads the weight and height fields built on that same level, computes an
 * integer dose and opens `DosingResultFragment`; any other button opens a new nested instance for
 * its "child" array with its text added to the title.
 */
package mobi.ixtevan.rocheiq.dosing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFReaderView;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Navigation;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;
import mobi.ixtevan.rocheiq.utils.DensityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DosingFragment extends BackgroundFragment {
	
	Indication indication;
	Therapy therapy;
	Medicine medicine;
	Navigation dosing;
	
	/**
	 * Entries of the current tree level. Each has "type" and "text"; edit fields add "measure",
	 * and buttons may carry "child", "requirement", "appendstring" and "quantity".
	 */
	JSONArray navigationArray = null;
	
	/**
	 * True only when the arguments carried a navigation array. It decides whether buttons are
	 * built straight away in `onPostCreate` or later by `loadDosingData`.
	 */
	private boolean isNested  = false;
	
	LinearLayout rootLayout;
	private TextView indicationView;
	
	private TextView headerView;
	MuPDFReaderView pdfView;
	RelativeLayout.LayoutParams pdfLayoutParams;
	
	/**
	 * Set by `addNavigationButtons` when an edittext entry has measure weight or height, and read
	 * back by `calculateDose`. Both stay null on a level without such a field.
	 */
	private EditText weightInput             = null;
	private EditText heightInput             = null;
	private double weight                   = 0;
	private double height                   = 0;
	private LinearLayout inputLayout;
	private String dosingNote;
	private int dosingAmount;
	
	String title = "";
	private boolean bodyMeasured = false;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			medicine     = (Medicine)   getArguments().getSerializable("medicine");
			indication   = (Indication) getArguments().getSerializable("indication");
			therapy      = (Therapy)    getArguments().getSerializable("therapy");
			title        = getArguments().getString("title");
			dosing       = (Navigation) getArguments().getSerializable("dosing"); 
			
			// `newInstance` stores the array as its `toString()` text, so it is parsed again here.
			// A parse failure skips the rest of this block, leaving `isNested` false and nothing
			// tracked.
			String array = (String)     getArguments().get("navigationarray");
			if (array != null)
				navigationArray = new JSONArray(array);
			
			isNested     = getArguments().getBoolean("isnested");	
	
			// Instances opened from a button pass `internalLink` true, so only the entry screen of
			// a dosing flow is tracked. `indication` must be non-null here.
			if (!getArguments().getBoolean("internalLink", false)) {
				if (therapy != null)
					AnalyticsTracker.trackScreen("Dosing/" + indication.getName() + "/" + therapy.getName());
				else
					AnalyticsTracker.trackScreen("Dosing/" + indication.getName());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		
		setupHeader();
		setupIndicationText();
		
		rootLayout = (LinearLayout)                   findView(R.id.fullLayout);
		inputLayout = (LinearLayout)                  findView(R.id.llinput);
		
		// A nested level already has its array from the arguments. A top-level instance gets its
		// array from `dosing` in `loadDosingData` instead.
		if (isNested)
			addNavigationButtons();
		
		if (pdfView!= null)
			inputLayout.addView(pdfView,pdfLayoutParams);
		
		
		if (!isNested){
			loadDosingData();
		}
	}
	
	void addNavigationButtons(){
		if (navigationArray != null) {
			try {
				for (int i = 0; i < navigationArray.length(); i++) {
					final JSONObject object = navigationArray.getJSONObject(i);
					
					final String type = object.getString("type");
					final String text = object.getString("text");
					
					// Any type containing "button", such as "button" or "buttonend", becomes a
					// button, and this test runs before the edittext check. Entries of any other
					// type are skipped.
					if (type.contains("button")) {
						
						final Button button = new Button(context);
						styleButton(button,text);
						inputLayout.addView(button);
						
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// "buttonend" is a leaf and computes the dose. Any other
									// button needs a "child" array; if it is missing, the
									// `JSONException` is only logged and the screen stays.
									if (type.equalsIgnoreCase("buttonend")) {
										
										calculateDose(object);

									} else {
										// descend into the next level of the dosing tree
										backgroundSource.showFragment(newInstance(indication,therapy,medicine,object.getJSONArray("child"),title+ ", " + text,dosing,true));
									}
								} catch (JSONException e) {
									Log.v("Dosing", "Can't jump!!!");
									e.printStackTrace();
								}
							}
						});
	
					} else if (type.equalsIgnoreCase("edittext")) {
						
						final String measure = object.getString("measure");
						
						final EditText input = new EditText(context);
						input.setSingleLine();
						input.setHint(text);
						inputLayout.addView(input);
						// A field with any other measure is still shown but is not kept, so
						// `calculateDose` never reads it.
						if (measure.equalsIgnoreCase("weight")) {
							input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							weightInput = input;
						} else if (measure.equalsIgnoreCase("height")) {
							
							input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							heightInput = input;

						}
					} 
					
				}
			} catch (JSONException e) {}
		}
	}
	
	/**
	 * Missing keys default to an empty requirement, empty append text and a quantity of zero. A
	 * requirement other than weight or height passes a result of 0, which the result screen shows
	 * as the append text alone.
	 */
	private void calculateDose(JSONObject object) throws JSONException {
		
		String requirement = "";
		String appendString = "";
		double quantity = 0;
		if (object.has("requirement"))
			requirement = object.getString("requirement");
		if (object.has("appendstring"))
			appendString = object.getString("appendstring");
		if (object.has("quantity"))
			quantity = object.getDouble("quantity");
		
		if (requirement.equalsIgnoreCase("weight")){
			
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
			
			try {
				// Empty or non-numeric text throws `NumberFormatException`. The user then sees a
				// toast and stays on this screen.
				weight = Double.valueOf(weightInput.getText().toString());
			} catch (NumberFormatException e){
				Toast.makeText(context, "Please enter a valid body weight", Toast.LENGTH_LONG).show();
				return;
			}
			// Example: 70 kg with a quantity of 8 gives 560. The `(int)` cast then cuts off any
			// fraction, so 560.9 would become 560.
			double dose = weight * quantity;
			backgroundSource.showFragment(DosingResultFragment.newInstance(indication,therapy,medicine,(int)dose,appendString));
			
		} else if (requirement.equalsIgnoreCase("height")){
			
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			// This branch needs both fields on the level, because the body surface area uses
			// weight as well as height.
			imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(heightInput.getWindowToken(), 0);
			
			try {
				weight = Double.valueOf(weightInput.getText().toString());
				height = Double.valueOf(heightInput.getText().toString());
			} catch (NumberFormatException e){
				Toast.makeText(context, "Please enter a valid body weight and height", Toast.LENGTH_LONG).show();
				return;
			}
			
			// body surface area: sqrt(weight * height / 3600), scaled by quantity
			double bsa = weight * height;
			bsa = bsa / 3600;
			bsa = Math.pow(bsa, 0.5);
			bsa = bsa * quantity;
			
			backgroundSource.showFragment(DosingResultFragment.newInstance(indication,therapy,medicine,(int)bsa,appendString));
		} else {
			backgroundSource.showFragment(DosingResultFragment.newInstance(indication,therapy,medicine,0,appendString));
		}
		
	}
	
	@SuppressLint("NewApi")
	private void styleButton(Button btn, String text) {
		
		Drawable drawable = getResources().getDrawable(R.drawable.blue_rectangle_button);
		// `setBackground` only exists from API 16, so older devices use `setBackgroundDrawable`.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			btn.setBackgroundDrawable(drawable);
		} else {
			btn.setBackground(drawable);
		}
		
		btn.setText(text);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btn.setTextColor(getResources().getColor(android.R.color.white));
		// Padding is 5 dp in pixels. That gives 20 dp of vertical padding and 5 dp margins between
		// stacked buttons.
		int pad = DensityUtils.dpToPx(context,5);
		btn.setPadding(pad, pad * 4 , pad, pad * 4);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setMargins(0, pad, 0, pad);
		btn.setLayoutParams(layout);
	}
	
	/**
	 * `dosing` must be non-null for a top-level instance. The children are read and the buttons
	 * added in a later message on the current thread's looper, after `onPostCreate` has returned.
	 */
	private void loadDosingData() {
		dosingNote = dosing.getLabel();
		dosingAmount = dosing.getIndex();
		
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
			
				
				navigationArray = dosing.getChildren();
				
				if (navigationArray != null)
					addNavigationButtons();
			}
		});
		
	}
	
	
	private void setupIndicationText() {
		indicationView = (TextView) findView(R.id.indicationText);
		indicationView.setText(title);
	}
	
	private void setupHeader() {
		headerView = new TextView(context);
		headerView.setBackgroundColor(getResources().getColor(android.R.color.white));
		headerView.setTextColor(getResources().getColor(android.R.color.darker_gray));
		headerView.setText(getResources().getString(R.string.dosing));
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		inputLayout.removeView(pdfView);
	}
	
	/**
	 * The header bar lives in the activity's layout, so this fragment attaches its own header
	 * again each time it resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadContent();
		
		rootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
	}
	
	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_dosing;
	}
	
	/**
	 * Entry point with no array. It yields `isnested` false and `internalLink` false, so the
	 * screen is tracked and its level comes from `dosing`.
	 */
	public static BaseFragment newInstance(Indication indication, Therapy therapy, Medicine medicine, String title, Navigation dosing) {
		return newInstance(indication, therapy, medicine, null, title, dosing, false);
	}
	
	public static BaseFragment newInstance(Indication indication, Therapy therapy, Medicine medicine, JSONArray navigationArray, String title, Navigation dosing, boolean internal) {
		DosingFragment fragment = new DosingFragment();
		Bundle args = new Bundle();
		args.putSerializable("indication", indication);
		args.putSerializable("therapy",    therapy);
		args.putSerializable("medicine",   medicine);
		args.putString("title", title);
		args.putBoolean("internalLink", internal);
		
		// Whether a serialized array is present is what `onCreate` reads back as `isnested`.
		if (navigationArray != null){
			args.putSerializable("navigationarray", navigationArray.toString());
			args.putBoolean("isnested", true);
		}else {
			args.putSerializable("navigationarray",  null);
			args.putBoolean("isnested", false);
		}
		
		args.putSerializable("dosing", dosing);
		
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void loadContent(){
		// The home button on the right asks the background source to reload the menu.
		HeaderBar.attach(activity.getHeaderLayout())
		.setImage(headerView, null)
		.setRight(R.drawable.home, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundSource.reloadMenu();
				
			}
		})
		.setImage(headerView, null)
		.setBackground(getResources().getColor(android.R.color.white))
		.build();
	}
	
}
