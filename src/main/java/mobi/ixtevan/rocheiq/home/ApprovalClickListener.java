/*
 * Click handler for one approval button. It opens PdfActivity with the document's address, numeric
 * PDF id and the type "approvals", all bound when the button is created.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.Intent;
import android.view.View;

import mobi.ixtevan.rocheiq.utils.PdfActivity;

class ApprovalClickListener implements View.OnClickListener {

	final ApprovalsFragment fragment;
	private final String url;
	private final int pdfId;
	
	ApprovalClickListener(ApprovalsFragment fragment, String url, int pdfId) {
		this.fragment = fragment;
		this.url = url;
		this.pdfId = pdfId;
	}

	@Override
	public void onClick(View v) {
	      // PdfActivity reads these extras by the keys "url", "pdfid" and "type", so the key names
	      // must match on both sides.
	      Intent intent = new Intent(fragment.context, PdfActivity.class);
	      intent.putExtra("url", this.url);
	      intent.putExtra("pdfid", this.pdfId);
	      intent.putExtra("type", "approvals");
	      fragment.startActivity(intent);
	}
}
