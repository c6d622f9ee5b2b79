/*
 * Handles the app's version check. On start it hides progress and binds any cached medicines. On
 * response it compares the installed app version with the offered one and may show an upgrade
 * dialog. It then takes one of three paths: fetch the full medicine list when none is cached,
 * clear stored preferences and refetch when the data version changed, or rebind the cached list.
 */
package mobi.ixtevan.rocheiq.home;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Handler;

import mobi.ixtevan.rocheiq.base.RequestListener;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.response.VersionInfo;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import com.fendatra.base.ResponseCallback;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;

class VersionCheckCallback extends RequestListener {
    final HomeFragment home;
    /**
     * Where the upgrade buttons send the user; set from the server's answer.
     */
    String storeUrl;
    
    public VersionCheckCallback(HomeFragment home) {
        super(home.mainActivity, false);
        this.home = home;
    }
    
    public void onResponse(ResponseCallback<String> responseCallback, ResponseHandler<String> responseHandler) {
        if(!getActivity().isFinishing()){
            home.mainActivity.hideProgress();
            // The request's response handler must be a VersionInfo, or this cast throws.
            VersionInfo versionInfo = (VersionInfo) responseHandler;
            String newAppVersion = versionInfo.getAppVersion();
            String newDataVersion = versionInfo.getDataVersion();
            storeUrl = versionInfo.getStoreUrl();
            String currentAppVersion = "";
            // If the package is not found, the installed version stays "". Its only part, "", is
            // not digits, so it compares as text below any non-empty offered part, and the dialog
            // may show.
            try {
                currentAppVersion = getActivity().getPackageManager().getPackageInfo("mobi.ixtevan.rocheiq", 0).versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            String currentDataVersion = PrefStore.getDataVersion(home.context);
            // Compared part by part, numbers as numbers. For example, "1.0.9" against "1.0.10"
            // prompts the dialog.
            if(compareVersions(currentAppVersion, newAppVersion) < 0 && versionInfo.isNotify())  {
                //Wrap in dialog                        
                if(versionInfo.isForceUpgrade()){
                    AlertDialog.Builder alert = new AlertDialog.Builder(home.context);
                    alert.setTitle("Upgrade")
                        .setMessage("Upgrade Now")
                        .setPositiveButton("Upgrade Now",new ForceUpgradeListener(this))
                        .setNegativeButton("Later",new UpgradeCancelListener(this))
                        .setCancelable(false);
                    alert.show();
                }else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(home.context);
                    alert.setTitle("Upgrade")
                        .setMessage("Upgrade Now")
                        .setPositiveButton("Upgrade Now",new UpgradeListener(this))
                        .setNegativeButton("Later",null)
                        .setCancelable(false);
                    alert.show();
                }
                
            }
            // No medicines are stored, so the full list is fetched and the cached path below is
            // skipped.
            if(PrefStore.getMedicines(home.context).size()==0){
                ApiRequest.fullMedicinesRequest(home.context)
                        .setListener(new MedicineListCallback(home))
                        .execute(new NameValuePair[0]);    
                return;
            } else if(!currentDataVersion.equals(newDataVersion)) {
                // clearAll drops every stored preference, so the login fields are read first and
                // written back, along with the new data version, before the refetch.
                String username = PrefStore.getUsername(home.context);
                String sessionToken = PrefStore.getSessionToken(home.context);
                String registrationID = PrefStore.getUserId(home.context);
                PrefStore.clearAll(home.context);
                PrefStore.setLoggedIn(home.context, true);
                PrefStore.setUsername(home.context, username);
                PrefStore.setSessionToken(home.context, sessionToken);
                PrefStore.setUserId(home.context, registrationID);
                PrefStore.setDataVersion(home.context, newDataVersion);
                ApiRequest.fullMedicinesRequest(home.context)
                        .setListener(new MedicineListCallback(home))
                        .execute(new NameValuePair[0]);
                return;
            }
            
            
            // Cached data is current; the buttons are rebound after this message, even though
            // onStart may already have bound them.
            home.medicines = PrefStore.getMedicines(home.context);
            new Handler().post(new VersionCheckRefreshRunnable(this));
        }
    }
    
    /**
     * Compares dotted versions part by part: parts made of digits as numbers, others as text. A
     * missing part counts as "0".
     */
    private static int compareVersions(String installed, String offered) {
        // "2.1" against "2.1.0" gives 0, since the missing part counts as "0"; "1.0b" against
        // "1.0a" compares as text and is positive.
        String[] left = installed.split("\\."), right = offered.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0", r = i < right.length ? right[i] : "0";
            // A digit run beyond the range of long makes parseLong throw NumberFormatException,
            // which this method does not catch.
            int result = l.matches("\\d+") && r.matches("\\d+") ? Long.compare(Long.parseLong(l), Long.parseLong(r)) : l.compareTo(r);
            if (result != 0)
                return result;
        }
        return 0;
    }

    public void onStart(ResponseCallback<String> responseCallback) {
        // Cached medicines are bound before the response arrives, so the buttons work while the
        // check runs.
        home.mainActivity.hideProgress();
        if (PrefStore.getMedicines(home.context).size() > 0) {
            home.medicines = PrefStore.getMedicines(home.context);
            new Handler().post(new VersionCacheRefreshRunnable(this));
        }
    }

}
