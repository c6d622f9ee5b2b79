/*
 * Receives DownloadService results for one PdfActivity and carries out the activity's next step on
 * the handler's thread.
 */
package mobi.ixtevan.rocheiq.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.artifex.mupdf.MuPDFCore;

class PdfDownloadReceiver extends ResultReceiver {
	
	final PdfActivity	activity;
	
	
	public PdfDownloadReceiver(PdfActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		
        // Code 8345 opens the downloaded file and shows it, and code 8346 cancels and finishes.
        // Any other code is ignored and leaves the progress dialog up.
        if (resultCode == 8345) {
    		activity.dismissProgressDialog();
    		
			try {
				activity.document = new MuPDFCore(activity.context, activity.context.getFilesDir()+"/"+activity.pdfFileName);
				activity.showPdfView();
				
			} catch (Exception e) {
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();

			}
			
        } else if (resultCode == 8346) {
    		activity.dismissProgressDialog();
    		activity.setResult(Activity.RESULT_CANCELED);
    		activity.finish();
        	
        }
        
	}

}
