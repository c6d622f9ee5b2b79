/*
 * Shows a PDF with MuPDF, taking the document from the app's files directory when it is there and
 * otherwise fetching it through DownloadService. The file name is the last path segment of the
 * "url" extra. onCreate either opens the file directly or calls downloadPdf, whose
 * PdfDownloadReceiver opens it when the service reports back. Both paths end in showPdfView, which
 * needs document to be set first. A failed open sets RESULT_CANCELED and finishes, and the Reload
 * bar starts the download again.
 */
package mobi.ixtevan.rocheiq.utils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.MuPDFReaderView;

import java.io.File;

import com.fendatra.util.ui.activity.BaseActivity;
import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.services.DownloadService;

public class PdfActivity extends BaseActivity {

	MuPDFCore	document = null;
	String		pdfFileName = "";
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout stays on screen until the PDF is ready; showPdfView then replaces it with a
		// view built in code.
		setContentView(R.layout.activity_main);
		AnalyticsTracker.trackScreen("PDFView");
		
		Uri uri = Uri.parse(getIntent().getStringExtra("url"));	
		// Example: a url ending in /docs/guide.pdf gives guide.pdf, which is then looked up in the
		// files directory.
		pdfFileName = uri.getLastPathSegment();
		
		File file = new File(context.getFilesDir()+"/"+pdfFileName);
		if (file.exists()) {
			try {
				document = new MuPDFCore(context, context.getFilesDir()+"/"+pdfFileName);
				showPdfView();
				
			} catch (Exception e) {
				setResult(RESULT_CANCELED);
				finish();
			}
			
		} else {
			downloadPdf();
			
		}
		
	}
	
	/**
	 * Always starts the service, even when the file is already on disk, which is what lets Reload
	 * request the PDF again. The extras pass on the url, file name, id (-1 when absent) and type.
	 */
	final void downloadPdf() {
		showProgressDialog("Loading PDF", "Please wait...");
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("url", getIntent().getStringExtra("url"));
		intent.putExtra("pdffilename", pdfFileName);
		intent.putExtra("pdfid", getIntent().getIntExtra("pdfid", -1));
		intent.putExtra("type", getIntent().getStringExtra("type"));
		// The Handler is made on the calling thread, here the UI thread, so the receiver's result
		// runs where it may touch views.
		intent.putExtra("receiver", new PdfDownloadReceiver(this, new Handler()));
		startService(intent);						
		
	}
	
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    dismissProgressDialog();
	    // Releases the open document's core and its file.
	    if (document != null)
	    	document.onDestroy();

	}
	
	final void showPdfView() {
		
		RelativeLayout view = new RelativeLayout(this);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
	    LinearLayout refreshButton = new LinearLayout(this);
	    refreshButton.setId(R.id.refresh_layout);
	    // A bar 110 pixels high across the bottom; its id lets the reader view be placed above it.
	    refreshButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 110));
	    ((RelativeLayout.LayoutParams)refreshButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    refreshButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	    refreshButton.setBackgroundResource(R.drawable.refresh_back);
	    refreshButton.setOnClickListener(new ReloadClickListener(this));
	        
	    ImageView icon = new ImageView(this);
	    icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    icon.setImageResource(R.drawable.refresh);
	    
	    TextView title = new TextView(this);
	    title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    title.setTextColor(Color.WHITE);
	    title.setText("Reload PDF");
	    title.setTextSize(22.0f);
	    title.setPadding(50, 0, 0, 0);

	    refreshButton.addView(icon);
	    refreshButton.addView(title);
		
	    MuPDFReaderView mMuPdfView = new MuPDFReaderView(this);
		mMuPdfView.setAdapter(new MuPDFPageAdapter(this, null, document));
		RelativeLayout.LayoutParams pdfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mMuPdfView.invalidate();
	    pdfParams.addRule(RelativeLayout.ABOVE, R.id.refresh_layout);
		view.addView(mMuPdfView, pdfParams);
		
		view.addView(refreshButton);
	    
	    setContentView(view);		
		
	}


}
