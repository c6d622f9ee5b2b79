/*
 * Shows the home menu of medicine buttons and hosts sub-screens in its buttonsMenuLayout
 * container. On first creation it starts a version request whose callbacks fill medicines and call
 * addMedicineButtons; after a restore, the medicines map and the blurred background come from the
 * saved state. The three medicine views slide in one after another through onAnimationEnd, and the
 * last slide starts the blur task if no background exists yet. The static scroll view and download
 * counters are shared with listeners and download callbacks in this package.
 */
package mobi.ixtevan.rocheiq.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.ActivityFragment;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;
import mobi.ixtevan.rocheiq.views.RocheScrollView;

import org.apache.http.NameValuePair;

public class HomeFragment extends ActivityFragment implements
		Animation.AnimationListener {

	private ImageView titleImage;
	public LinkedHashMap<String, Medicine> medicines;
	View avastinView;
	View herceptinView;
	View mabntheraView;
	Animation slideAnimation;
	/**
	 * Cleared by IntroEndRunnable once the drawer intro has played, so this instance does not play
	 * it again.
	 */
	boolean showIntro = true;

	@SuppressLint("NewApi")
	@Override
	public void onPostCreate(Bundle savedInstances) {
		if (savedInstances != null) {
			// The blurred bitmap is restored, so the blur task is not run again.
			background = savedInstances.getParcelable("bgcache");
		}
		scrollView = (RocheScrollView) findView(R.id.main_menu_scrollview);
		scrollView.setListener(new HomeScrollListener(this));
		titleImage = new ImageView(context);
		titleImage.setImageResource(R.drawable.header_title);
		if (savedInstances != null
				&& savedInstances.containsKey("medicines")) {
			medicines = (LinkedHashMap<String, Medicine>) savedInstances
					.getSerializable("medicines");
		}
		avastinView = findView(R.id.avastin);
		herceptinView = findView(R.id.herceptin);
		mabntheraView = findView(R.id.mabthera);
		// A null map means nothing was restored, so the version check decides between cached and
		// fresh medicines.
		if (medicines == null) {
			ApiRequest.versionRequest(context)
					.setListener(new VersionCheckCallback(this)).execute(new NameValuePair[0]);
		} else {
			// A restore skips the slide-in, because addMedicineButtons animates only while the
			// first view is invisible.
			avastinView.setVisibility(View.VISIBLE);
			herceptinView.setVisibility(View.VISIBLE);
			mabntheraView.setVisibility(View.VISIBLE);
			addMedicineButtons();
		}
		setHasOptionsMenu(true);
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
		slideAnimation.setAnimationListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstances) {
		super.onActivityCreated(savedInstances);
		if(showIntro){
			// Opens the drawer one second after creation; IntroStartRunnable closes it again one
			// second later.
			new Handler().postDelayed(new IntroStartRunnable(this), 1000);
		}
	}

	public static void scrollToTop() {
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Static so that scrollToTop and MedicineClickListener reach it without an instance; it holds
	 * the view of the most recently created home fragment.
	 */
	static RocheScrollView scrollView;
	int scrollTarget;

	/**
	 * Each button is found through a resource id named exactly like the medicine, so every
	 * medicine name must match a button id in the layout. i is the key's place in the map's
	 * insertion order.
	 */
	final void addMedicineButtons() {
		Set<String> mediNameSet = medicines.keySet();

		int i = 0;

		for (String mediName : mediNameSet) {
			final Medicine med = medicines.get(mediName);
			int id = context.getResources().getIdentifier(med.getName(), "id",
					context.getPackageName());
			Button medicineButton = (Button) findView(id);
			medicineButton.setOnClickListener(new MedicineClickListener(this, med, i,
					mediNameSet));
			i++;
		}
		// The first view's slide starts the chain in onAnimationEnd; once that view is visible,
		// later calls start nothing.
		if (avastinView.getVisibility() == View.INVISIBLE) {
			avastinView.startAnimation(slideAnimation);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (medicines != null) {
			outState.putSerializable("medicines", medicines);
		}
		if (background != null)
			outState.putParcelable("bgcache", background);
		super.onSaveInstanceState(outState);
	}

	Bitmap background;

	public Bitmap getBackground() {
		return background;
	}

	public void showFragment(BaseFragment f) {
		replaceFragment(f, R.id.buttonsMenuLayout);
	}

	/**
	 * Each replacement goes on the back stack, so back returns to the previous child; reloadMenu
	 * pops them all.
	 */
	public void replaceFragment(BaseFragment f, int id) {
		FragmentTransaction fm = getChildFragmentManager().beginTransaction();
		fm.replace(id, f);
		fm.addToBackStack(null);
		fm.commit();
	}

	@Override
	public int getLayoutId(Bundle savedInstances) {
		return R.layout.fragment_main_menu;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadContent();
	}



	private void blurBackground() {
		new BlurTask(this).execute();
	}


	@Override
	public void loadContent(){
		HeaderBar.attach(activity.getHeaderLayout()).setLeft(R.drawable.menu,
				new MenuClickListener(this))
				.setImage(titleImage, null)
				.setRight(R.drawable.roche_logo, null)
				.setRight(R.drawable.roche_logo, null)
				.setBackground(getResources().getColor(android.R.color.white))
				.build();

	}
	
	public void reloadMenu(){
		 FragmentManager fm = getChildFragmentManager();
		// Pops down to and including the first entry, which leaves the container as it was before
		// the first showFragment; at least one entry must exist.
		fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		loadContent();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.trackScreen("Home");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each slide's end starts the next: first the second view, then the third, which also
		// starts the blur once.
		if (herceptinView.getVisibility() == View.INVISIBLE) {
			avastinView.setVisibility(View.VISIBLE);
			slideAnimation = AnimationUtils.loadAnimation(context,
					R.anim.slide_in);
			slideAnimation.setAnimationListener(this);
			herceptinView.startAnimation(slideAnimation);
			herceptinView.setVisibility(View.VISIBLE);
		} else if (mabntheraView.getVisibility() == View.INVISIBLE) {
			slideAnimation = AnimationUtils.loadAnimation(context,
					R.anim.slide_in);
			slideAnimation.setAnimationListener(this);
			mabntheraView.startAnimation(slideAnimation);
			mabntheraView.setVisibility(View.VISIBLE);
			if (background == null) {
				blurBackground();
			}

		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	public static int pendingDownloads = 0;
	public static int pendingImages = 0;

	ArrayList<String> chartUrls;


}
