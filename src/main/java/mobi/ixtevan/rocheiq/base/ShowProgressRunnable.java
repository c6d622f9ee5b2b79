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
		if(activity.progressDialog2!=null){
			activity.progressDialog2.dismiss();
		}
		ProgressBar p = new ProgressBar(((BaseActivity)activity).context);
		p.setIndeterminate(true);
		Drawable d = ((BaseActivity)activity).getResources().getDrawable(R.anim.loader);
		p.setIndeterminateDrawable(d);
		activity.progressDialog2 = new Dialog(((BaseActivity)activity).context);
		activity.progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		activity.progressDialog2.setCancelable(true);
		activity.progressDialog2.setCanceledOnTouchOutside(false);
		int width = activity.dpToPx(95);
		int height = activity.dpToPx(50);
		activity.progressDialog2.setContentView(p,new ViewGroup.LayoutParams(width, height));
		activity.progressDialog2.show();
		WindowManager.LayoutParams lp = activity.progressDialog2.getWindow().getAttributes();  
        lp.dimAmount=0.0f;  
        activity.progressDialog2.getWindow().setAttributes(lp);  
	}
}
