/*
 * Runnable that builds and shows a fresh loader dialog on the activity. It replaces any earlier
 * dialog held in loaderDialog, so HideProgressRunnable always dismisses the latest one. The dialog
 * holds only an indeterminate ProgressBar drawn with the loader drawable, and has no title and a
 * transparent window.
 */
package mobi.ixtevan.rocheiq.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import mobi.ixtevan.rocheiq.R;

class ShowProgressRunnable implements Runnable {
	
	final BaseActivity activity;

	ShowProgressRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {		
		// Dismissing the old dialog first stops two loaders from stacking when showProgress is
		// called twice before hideProgress.
		if(activity.loaderDialog!=null){
			activity.loaderDialog.dismiss();
		}
		ProgressBar p = new ProgressBar(activity.context);
		p.setIndeterminate(true);
		Drawable d = activity.getResources().getDrawable(R.anim.loader);
		p.setIndeterminateDrawable(d);
		activity.loaderDialog = new Dialog(activity.context);
		activity.loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Back can close the loader, but a touch outside it can't.
		activity.loaderDialog.setCancelable(true);
		activity.loaderDialog.setCanceledOnTouchOutside(false);
		// The loader is 95 by 50 dp; at density 2.0 that is 190 by 100 px.
		int width = activity.dpToPx(95);
		int height = activity.dpToPx(50);
		activity.loaderDialog.setContentView(p,new ViewGroup.LayoutParams(width, height));
		activity.loaderDialog.show();
		WindowManager.LayoutParams lp = activity.loaderDialog.getWindow().getAttributes();  
        // A dim amount of zero leaves the screen behind the loader undimmed.
        lp.dimAmount=0.0f;  
        activity.loaderDialog.getWindow().setAttributes(lp);  
	}
}
