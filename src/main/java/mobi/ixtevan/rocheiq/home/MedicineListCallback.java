/*
 * Handles the full medicines request. On start it binds the buttons from any cached list. On
 * response it stores the new list, starts the download service once per file name with a receiver
 * that counts completions, records the chart URLs and the image count, and posts a rebuild of the
 * buttons.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.base.RequestListener;
import mobi.ixtevan.rocheiq.response.MedicinesResponse;
import mobi.ixtevan.rocheiq.services.DownloadService;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import com.fendatra.base.ResponseCallback;

import org.apache.http.client.ResponseHandler;

class MedicineListCallback extends RequestListener {

    final HomeFragment home;
    
    public MedicineListCallback(HomeFragment home) {
        super(home.mainActivity, false);
        this.home = home;
    }
    
    public void onResponse(ResponseCallback<String> responseCallback,
            ResponseHandler<String> responseHandler) {
        // Nothing runs once the activity is finishing, not even hiding the progress indicator.
        if (!getActivity().isFinishing()) {
            home.mainActivity.hideProgress();
            MedicinesResponse medicinesResponse = (MedicinesResponse) responseHandler;
            home.medicines = medicinesResponse.getMedicines();
            PrefStore.saveMedicines(home.context, home.medicines);
            ArrayList<String> pdfs = medicinesResponse.getPdfNames();
            medicinesResponse.getApprovalIds();
            // Set before the loop starts any service, so each ImageDownloadReceiver counts down
            // from the full number.
            HomeFragment.pendingDownloads = pdfs.size();
            for (int i = 0; i < pdfs.size(); i++) {

                Intent intent = new Intent(home.context, DownloadService.class);
               
                intent.putExtra("url", pdfs.get(i));
                intent.putExtra("pdffilename", Uri.parse(
                		pdfs.get(i)).getLastPathSegment());
                intent.putExtra("pdfid", 1);
                intent.putExtra("type", "dosing");
                intent.putExtra("receiver", new ImageDownloadReceiver(home, new Handler()));
                home.context.startService(intent);

            }
            home.chartUrls = medicinesResponse.getChartDescriptions();
            // Set before any chart image loads, because ImageLoadCallback counts down from it;
            // chart loads start only after every download has finished.
            HomeFragment.pendingImages = home.chartUrls.size();
            new Handler().post(new MedicineListRefreshRunnable(this));
        }
    }
    
    public void onFailure(ResponseCallback<String> responseCallback) {
        super.onFailure(responseCallback);
    }
    
    public void onStart(ResponseCallback<String> responseCallback) {
        super.onStart(responseCallback);
        if (PrefStore.getMedicines(home.context).size() > 0) {
            home.medicines = PrefStore.getMedicines(home.context);
            new Handler().post(new MedicineCacheRefreshRunnable(this));
        }
    }

}
