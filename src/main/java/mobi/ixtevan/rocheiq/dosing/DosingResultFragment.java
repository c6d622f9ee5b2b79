/*
 * Shows a dose computed by `DosingFragment`, given as an int in milligrams plus an append text.
 * The title is built from the medicine, therapy and indication. Arguments are read in `onAttach`,
 * and the views are filled in `onPostCreate`. Two image buttons open approvals and clinical trials
 * for the therapy when there is one, otherwise for the indication. The shared header is rebuilt on
 * each resume.
 */
package mobi.ixtevan.rocheiq.dosing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.ApprovalsFragment;
import mobi.ixtevan.rocheiq.home.HeaderBar;
import mobi.ixtevan.rocheiq.indications.ClinicalTrialsFragment;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Therapy;

public class DosingResultFragment extends BackgroundFragment {
	
	private TextView dosageAmountView;
	private TextView dosingNeededView;
	
	Indication indication;
	Therapy therapy;
	Medicine medicine;
	
	private int result;
	private String appendString;
	private TextView indicationView;
	private TextView headerView;
	
	private ImageButton approvalsButton;
	private ImageButton clinicalTrialsButton;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read here so the values exist before `onPostCreate`. `medicine` and `indication` must be
		// non-null because the title is built from them.
		medicine     = (Medicine)   getArguments().getSerializable("medicine");
		indication   = (Indication) getArguments().getSerializable("indication");
		therapy      = (Therapy)    getArguments().getSerializable("therapy");
		result       = getArguments().getInt("result");
		appendString = getArguments().getString("appendstring");
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		setupHeader();
		setupDosageAmount();
		setupClickListeners();
		setupIndicationText();
	}
	
	private void setupIndicationText() {
		indicationView = (TextView) findView(R.id.indicationText);
		// Gives "description, therapy, indication", or "description, indication" when there is no
		// therapy.
		String title = medicine.getDescription().trim() + ", ";
		if (therapy != null)
			title += therapy.getName() + ", ";
		title += indication.getName();
		indicationView.setText(title);
	}
	
	private void setupDosageAmount() {
		dosageAmountView = (TextView) findView(R.id.dosageAmount);
		dosingNeededView = (TextView) findView(R.id.dosingNeeded);
		
		// Zero comes from a dose with no weight or height requirement, or from a product that
		// truncated to 0. In that case only the append text is shown.
		if (result == 0){
			dosageAmountView.setText(appendString);
		} else {
		
		
			// these indications are also shown as a count of 500 mg tablets
			if (indication.getId() == 13 || indication.getId() == 14 || indication.getId() == 15) {
				dosageAmountView.setText(result + " " + getString(R.string.mg));
				findView(R.id.dosageTablets).setVisibility(View.VISIBLE);
				// The division is done in floating point. Example: 1250 mg gives 2.5 tablets,
				// shown as "2.5 tablets" followed by the append text.
				double tablets = (double) result / 500;
				((TextView)findView(R.id.dosageTablets)).setText(tablets + " tablets" + appendString);
				
				
				
			} else {
				
				// For every other indication the amount, "mg" and the append text share one line.
				dosageAmountView.setText(result + " " + this.getString(R.string.mg) + appendString);
			}
		
		}
	}
	
	private void setupHeader() {
		headerView = new TextView(context);
		headerView.setBackgroundColor(getResources().getColor(android.R.color.white));
		headerView.setTextColor(getResources().getColor(android.R.color.darker_gray));
		headerView.setText(getResources().getString(R.string.dosing));
		
	}

	private void setupClickListeners() {
		
		approvalsButton = ((ImageButton) findView(R.id.approvals));
		clinicalTrialsButton = ((ImageButton) findView(R.id.clinicaltrials));
		
		approvalsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String title = medicine.getDescription().trim() + ", ";
				if (therapy != null)
					title += therapy.getName() + ", ";
				title += indication.getName();
				
				// Approvals for the therapy are used when a therapy is set, otherwise those of the
				// indication. The title is rebuilt the same way as in `setupIndicationText`.
				if (therapy == null)
					backgroundSource.showFragment(ApprovalsFragment.newInstance(indication, medicine,title,indication.approvals));
				else
					backgroundSource.showFragment(ApprovalsFragment.newInstance(indication, medicine,title,therapy.approvals));
				
			}
		});
		
		
		clinicalTrialsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clinical trial categories follow the same therapy-over-indication choice. The
				// therapy is passed along even when it is null.
				if (therapy == null)
					backgroundSource.showFragment(ClinicalTrialsFragment.newInstance(indication,therapy, medicine,indication.categories));
				else
					backgroundSource.showFragment(ClinicalTrialsFragment.newInstance(indication,therapy, medicine,therapy.categories));
				
			}
		});
		
		
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_dosing_result;
	}
		
	@Override
	public void onResume(){
		// Rebuilds the shared header with the logo on the right and no click listener for it.
		loadContent();
		super.onResume();
	}
	
	
	/**
	 * `result` is expected in milligrams, already truncated to an int by the caller.
	 * `appendString` may be empty.
	 */
	public static BaseFragment newInstance(Indication indication, Therapy therapy, Medicine medicine,int result,String appendString) {
		DosingResultFragment fragment = new DosingResultFragment();
		Bundle args = new Bundle();
		args.putSerializable("indication", indication);
		args.putSerializable("therapy",    therapy);
		args.putSerializable("medicine",   medicine);
		args.putInt("result",				result);
		args.putString("appendstring",		appendString);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void loadContent(){
		HeaderBar.attach(activity.getHeaderLayout())
		.setBackground(getResources().getColor(android.R.color.white))
		.setRight(R.drawable.roche_logo,null)
		.setImage(headerView, null)
		.build();
	}
}
