/*
 * Lists the approval documents for an indication, and optionally a therapy, as full-width blue
 * buttons, each opening its PDF. Arguments are packed by the static newInstance overloads and
 * unpacked in onCreate. onPostCreate builds the button list, and onResume rebuilds the shared
 * header with a home button that reloads the menu.
 */
package mobi.ixtevan.rocheiq.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.model.Approval;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;
import mobi.ixtevan.rocheiq.utils.DensityUtils;

import org.json.JSONArray;

public class ApprovalsFragment extends BackgroundFragment {

  private TextView                    titleView;
  private ImageView                   headerImage;
  private RelativeLayout              mainLayout;
  private LinearLayout                inputLayout;
  /**
   * Must be non-null: onCreate reads its name for the analytics path.
   */
  private Indication                  indication;
  /**
   * Null when the screen is opened for an indication alone; it then selects the shorter analytics
   * path.
   */
  private Therapy                     therapy;
  /**
   * Starts empty but is replaced from the arguments in onCreate and possibly from saved state in
   * onPostCreate. A null list from either source makes addApprovalButtons throw; that exception is
   * caught and only logged.
   */
  private ArrayList<Approval>        approvals = new ArrayList<Approval>();
  
  @SuppressLint("NewApi")
@Override
  public void onPostCreate(Bundle savedInstanceState) {
	// Must precede loadContent, which onResume calls after this, so the header gets a built title
	// view.
	setupTitle();
	
    mainLayout = (RelativeLayout) findView(R.id.main);
    inputLayout = (LinearLayout) findView(R.id.llinput);
    headerImage = new ImageView(context);
    headerImage.setImageResource(R.drawable.header_title);
    

    // A saved list takes priority over the one from the arguments, so a recreated screen shows the
    // same buttons.
    if (savedInstanceState != null && savedInstanceState.containsKey("approvals")) {
      this.approvals = (ArrayList<Approval>) savedInstanceState.getSerializable("approvals");      
    }
	populateApprovals();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The keys read here must match those written in the three-argument newInstance overload
    // below.
    indication = (Indication) getArguments().getSerializable("indication");
    therapy = (Therapy) getArguments().getSerializable("therapy");
    approvals = (ArrayList<Approval>) getArguments().getSerializable("approvals");
    if(therapy != null){
    	// Produces paths such as "Approvals/<indication>/<therapy>", or "Approvals/<indication>"
    	// when no therapy was given.
    	AnalyticsTracker.trackScreen("Approvals/" + indication.getName() + "/" + therapy.getName());	
    }else{
    	AnalyticsTracker.trackScreen("Approvals/" + indication.getName());
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.fragment_approvals;
  }

  /**
   * Delegates with a null therapy, and the six-argument overload then adds a null navigation list,
   * so every overload ends in the same argument layout.
   */
  public static BaseFragment newInstance(Indication indication, Medicine medicine, String title, ArrayList<Approval> approvals) {
    return newInstance(indication, null, medicine, title, approvals);
  }

  public static BaseFragment newInstance(Indication indication, Therapy therapy, Medicine medicine, String title, ArrayList<Approval> approvals) {
    return newInstance(indication, therapy, medicine, null, title, approvals);
  }
  public static BaseFragment newInstance(Indication indication, Therapy therapy, Medicine medicine, JSONArray navigationList, String title, ArrayList<Approval> approvals) {
	ApprovalsFragment fragment = new ApprovalsFragment();
    Bundle args = new Bundle();

    args.putSerializable("indication", indication);
    args.putSerializable("therapy", therapy);
    args.putSerializable("medicine", medicine);
    args.putString("title", title);
    // The JSON array is stored as its text form, and isnested records whether a navigation list
    // was passed at all.
    if(navigationList != null){
	    args.putSerializable("navigationarray", navigationList.toString());
	    args.putBoolean("isnested", true);
    }else{
    	args.putSerializable("navigationarray", null);
    	args.putBoolean("isnested", false);
    }
    // The list goes into the bundle as a Serializable, so every Approval in it must be
    // serializable too.
    args.putSerializable("approvals", approvals);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Sets up the title shown in the header bar. It is gray text on white and is built once per
   * onPostCreate.
   */
  private void setupTitle(){
	  titleView = new TextView(context);
	  titleView.setBackgroundColor(getResources().getColor(android.R.color.white));
	  titleView.setTextColor(getResources().getColor(android.R.color.darker_gray));
	  titleView.setText(getResources().getString(R.string.approvals));
  }

  @Override
  public void onResume() {
    super.onResume();
    loadContent();
    // Runs after loadContent, so this white background is applied after the header is set up.
    mainLayout.setBackgroundColor(getResources().getColor(android.R.color.white));    
  }

  private void populateApprovals() {
    addApprovalButtons();
  }

  private void addApprovalButtons() {
	  try {
	    // Adds one button per approval, in list order. The subtitle field serves as the PDF
	    // address, and the PDF id must be a decimal integer string; any exception ends the loop
	    // and keeps the buttons already added.
	    for(int i = 0; i<this.approvals.size(); i++){
	        
	    	String title = this.approvals.get(i).getTitle();
	    	Button button = new Button(context);
	        styleButton(button, title);
	        inputLayout.addView(button);
	        String url = this.approvals.get(i).getSubtitle();
	        int pdfId = Integer.parseInt(this.approvals.get(i).getPdfId());
	        button.setOnClickListener(new ApprovalClickListener(this, url, pdfId));
	    }
	  } catch (Exception e){
		  e.printStackTrace();
	  }
  }

  @SuppressLint("NewApi")
  private void styleButton(Button button, String title) {
    Drawable background = getResources().getDrawable(R.drawable.blue_rectangle_button);

    // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the older
    // setBackgroundDrawable call.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      button.setBackgroundDrawable(background);
    } else {
      button.setBackground(background);
    }

    button.setText(title);
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    button.setTextColor(getResources().getColor(android.R.color.white));

    // One 5dp unit sets all spacing. If dpToPx returns 10, the padding is 10 px left and right and
    // 40 px top and bottom, with a 10 px margin above and below each button.
    int inPixels = DensityUtils.dpToPx(context, 5);
    button.setPadding(inPixels, inPixels * 4, inPixels, inPixels * 4);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, inPixels, 0, inPixels);
    button.setLayoutParams(lp);
  }

  @Override
  public void loadContent() {
	  // The home icon on the right reloads the menu through the background source. Unlike the
	  // other screens' headers, this one sets no left drawer button.
	  HeaderBar.attach(activity.getHeaderLayout())
		  	.setImage(titleView, null)
		  	.setRight(R.drawable.home, new ApprovalsToolbarClickListener(this))
	  		.setImage(titleView, null)
	  		.setBackground(getResources().getColor(android.R.color.white))
	  		.build();
  }
}
