/*
 * Click handler for the Reload PDF bar that starts a new download in its PdfActivity.
 */
package mobi.ixtevan.rocheiq.utils;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final PdfActivity	activity;
	
	
	ReloadClickListener(PdfActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.downloadPdf();
		
	}

}
